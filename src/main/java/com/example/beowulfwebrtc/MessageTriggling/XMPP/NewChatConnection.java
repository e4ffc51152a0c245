package com.example.beowulfwebrtc.MessageTriggling.XMPP;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.example.beowulfwebrtc.AppData.ChatAccountData;
import com.example.beowulfwebrtc.BWBroadcastReciever.ConnectivityChangeReceiver;
import com.example.beowulfwebrtc.OkHttpWebsocket.OkHttChannelMessage;
import com.example.beowulfwebrtc.OkHttpWebsocket.OkHttpWebSocket;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol_deligate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * Chat channel that carries call requests and answers between chat ids, over the chat relay
 * websocket (BeowulfXMPPConfig endpoint + "/?id=" + own chat id). A frame is [to, {"message":
 * chat message, "push": base64 push content, "pushTo": identifier}] when sent and [from, ...] when
 * received; received push contents go to BWF_CMM_Protocol_deligate on the main thread.
 */
public class NewChatConnection implements OkHttChannelMessage.OkHttpChannelEvent {
    private static final String TAG = "BWF_NewChatConnection";
    private static NewChatConnection instance;
    private final OkHttpWebSocket socket = new OkHttpWebSocket(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean up;
    private boolean receiverRegistered;

    public static synchronized NewChatConnection getInstance() {
        if (instance == null) {
            instance = new NewChatConnection();
        }
        return instance;
    }

    /**
     * Does nothing while the connection is up or before an identity has started. The connectivity
     * receiver calls it again when the network comes back.
     */
    public synchronized void connect() {
        String chatId = ChatAccountData.GetChatIdWithoutDomain();
        if (up || chatId.isEmpty()) return;
        up = true;
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SDKApplication.getAppContext().registerReceiver(ConnectivityChangeReceiver.getInstance(), filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                SDKApplication.getAppContext().registerReceiver(ConnectivityChangeReceiver.getInstance(), filter);
            }
            receiverRegistered = true;
        }
        socket.connect(BeowulfXMPPConfig.getEndpoint() + "/?id=" + chatId);
    }

    public synchronized void disconnect() {
        up = false;
        socket.disconnect();
        if (receiverRegistered) {
            SDKApplication.getAppContext().unregisterReceiver(ConnectivityChangeReceiver.getInstance());
            receiverRegistered = false;
        }
    }

    /**
     * Sends a chat message and its push content to chat id to; pushTo is the recipient's
     * identifier. Returns whether the frame was queued.
     */
    public boolean SendMessageTo(String message, String to, String pushContent, String pushTo) {
        try {
            JSONObject body = new JSONObject().put("message", new JSONObject(message))
                    .put("push", Base64.encodeToString(pushContent.getBytes(), Base64.NO_WRAP)).put("pushTo", pushTo);
            return socket.sendMessage(new JSONArray().put(to).put(body).toString());
        } catch (JSONException e) {
            Log.e(TAG, "bad message " + message, e);
            return false;
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        synchronized (this) {
            up = true;
        }
        Log.d(TAG, "chat connected");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            String push = new JSONArray(text).getJSONObject(1).optString("push");
            if (!push.isEmpty()) {
                mainHandler.post(() -> BWF_CMM_Protocol_deligate.nofityOnReceivePushContent(push));
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad frame " + text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    @Override
    public synchronized void onClosed(WebSocket webSocket, int code, String reason) {
        up = false;
    }

    @Override
    public synchronized void onFailure(WebSocket webSocket, Throwable t, Response response, boolean reconnect) {
        up = false;
    }
}
