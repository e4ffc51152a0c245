/*
 * Wraps one Socket.IO client socket, built when the object is created, using the configured socket
 * address, the user's token and phone as query parameters, and a websocket-only transport.
 * Connect, emit, listener registration and state checks all pass through to that socket. Each of
 * them does nothing when the socket is null, which happens after destroy or when the address
 * cannot be parsed. Emit drops events silently while the socket is not connected, so callers must
 * connect and wait for the connect event first.
 */
package com.dorsatia.vntaxi.network.Socket;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class SocketManager {
    /**
     * Set as a side effect of every getServerSocket call, so it holds the address of the most
     * recently built socket.
     */
    public static String BaseURL;

    private static String TAG = "SocketManager";
    /**
     * The field initializer runs getServerSocket, which assigns mSocket itself and then returns
     * that same socket, so no connection is attempted yet.
     */
    private Socket mSocket = getServerSocket();

    /**
     * Get Server Socket
     *
     * @return Server Socket
     */

    private Socket getServerSocket() {
        IO.Options opts;
        BaseURL = MainApp.get().domainIns.getSocketApi();
        try {
            opts = new IO.Options();
            String query = "token=" + UserManager.getInstance().getToken() + "&phone=" + UserManager.getInstance().getPhone();
            opts.query = query;
            // forceNew gives each SocketManager its own connection rather than sharing a cached
            // one for the same address.
            opts.forceNew = true;
            opts.reconnection = true;
            opts.reconnectionAttempts = 2000;
            opts.secure = true;
            opts.path = "/v1/socket.io";
            opts.transports = new String[]{"websocket"};
            // 5 * 60000 ms = 300000 ms, a five-minute connection timeout.
            opts.timeout = 5 * 60000;
            mSocket = IO.socket(BaseURL, opts);
        } catch (URISyntaxException e) {
            // On a malformed address mSocket stays null, so every method below becomes a no-op
            // instead of throwing.
            e.printStackTrace();
        }
        return mSocket;
    }

    /**
     * Connect to Socket Server
     */
    public void connect() {
        // Skipped when already connected, so repeated connect calls are harmless.
        if (mSocket != null && !mSocket.connected()) {
            mSocket.connect();
            Log.d(TAG, "Action Connect socket");
        }
    }

    /**
     * Disconnect Socket
     */
    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    /**
     * Emit Socket
     *
     * @param event Event Name
     * @param data  Data To Emit
     * @param ack   Acknowledge
     */
    public void emit(String event, JSONObject data, Ack ack) {
        // No queueing: an event emitted while disconnected is lost and its ack never runs.
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit(event, data, ack);
        }
    }

    /**
     * Listener on Socket
     *
     * @param event    Event Name
     * @param listener Listener
     */
    public void on(String event, Emitter.Listener listener) {
        if (mSocket != null) {
            mSocket.on(event, listener);
        }
    }

    /**
     * Return Socket is connected or not
     *
     * @return connect state
     */
    public boolean isConnect() {
        if (mSocket != null) {
            return mSocket.connected();
        }
        return false;
    }

    //Destroy Socket
    public void destroy() {
        if (mSocket != null) {
            mSocket.close();
            // Clearing the reference makes later calls no-ops; reconnecting needs a new
            // SocketManager.
            mSocket = null;
        }
    }

}
