/*
 * Checks, on each broadcast, whether the active network is connected, and only then asks the
 * shared NewChatConnection to connect. That call returns at once while the chat connection is up
 * or no chat id exists, so a burst of broadcasts does not start a second connect while one is up.
 */
package com.example.beowulfwebrtc.BWBroadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.beowulfwebrtc.MessageTriggling.XMPP.NewChatConnection;

/**
 * Registered by NewChatConnection while it is in use: when the network comes back, the chat
 * connection is opened again.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    /**
     * Single shared instance, so the object NewChatConnection registers is the same one it later
     * unregisters.
     */
    private static ConnectivityChangeReceiver instance;

    public static synchronized ConnectivityChangeReceiver getInstance() {
        if (instance == null) {
            instance = new ConnectivityChangeReceiver();
        }
        return instance;
    }

    public boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isConnectedToInternet(context)) {
            NewChatConnection.getInstance().connect();
        }
    }
}
