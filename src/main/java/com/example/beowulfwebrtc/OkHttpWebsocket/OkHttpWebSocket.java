/*
 * Keeps one current OkHttp socket and forwards its events to the listener given at construction.
 * connect stores the address and opens it. When the current socket fails, open runs again on the
 * main looper two seconds later with the stored address. disconnect sets a flag that stops both
 * pending and later reopens. Each callback checks that its socket is still the current one, and a
 * clean close by either side does not reopen.
 */
package com.example.beowulfwebrtc.OkHttpWebsocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A websocket that reconnects by itself after a failure until disconnect is called. Events of
 * replaced sockets are dropped.
 */
public class OkHttpWebSocket extends WebSocketListener {
    private static final String TAG = "BWF_OkHttpWebSocket";
    private static final long RECONNECT_DELAY_MS = 2000;
    /**
     * Shared by all instances; the 10-second ping lets OkHttp detect a silent dead connection and
     * report it through onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().pingInterval(10, TimeUnit.SECONDS).build();

    private final OkHttChannelMessage.OkHttpChannelEvent events;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable object, so removeCallbacks can cancel a reopen posted earlier.
     */
    private final Runnable reconnect = this::open;
    private volatile WebSocket webSocket;
    private String name_of_this_socket = "";
    private boolean wasOpen;
    private boolean disconnected;

    public OkHttpWebSocket(OkHttChannelMessage.OkHttpChannelEvent events) {
        this.events = events;
    }

    public String getName_of_this_socket() {
        return name_of_this_socket;
    }

    public synchronized void connect(String uri) {
        name_of_this_socket = uri;
        // Clearing the flags lets a disconnected instance be used again, and removing the pending
        // reopen stops a second open from being scheduled on top of this one.
        wasOpen = false;
        disconnected = false;
        handler.removeCallbacks(reconnect);
        open();
    }

    private synchronized void open() {
        if (disconnected) return;
        // Cancelling before replacing the reference means the old socket's late callbacks fail the
        // identity check and are dropped.
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        Request request;
        try {
            request = new Request.Builder().url(name_of_this_socket).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad address " + name_of_this_socket);
            // A malformed address is reported once with a null socket and schedules no retry,
            // since no socket was assigned.
            events.onFailure(null, e, null, false);
            return;
        }
        webSocket = client.newWebSocket(request, this);
    }

    /**
     * Messages sent before the socket opens are queued by OkHttp; false when there is no socket.
     */
    public synchronized boolean sendMessage(String text) {
        if (webSocket == null) {
            Log.w(TAG, "not connected, dropped: " + text);
            return false;
        }
        return webSocket.send(text);
    }

    public synchronized void disconnect() {
        disconnected = true;
        handler.removeCallbacks(reconnect);
        if (webSocket != null) webSocket.close(1000, "disconnect");
        webSocket = null;
    }

    @Override
    public void onOpen(WebSocket ws, Response response) {
        synchronized (this) {
            if (ws != webSocket) return;
            wasOpen = true;
        }
        events.onOpen(ws, response);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        if (ws == webSocket) events.onMessage(ws, text);
    }

    @Override
    public void onMessage(WebSocket ws, ByteString bytes) {
        if (ws == webSocket) events.onMessage(ws, bytes);
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        // Answers the peer's close frame even for a replaced socket, so OkHttp can finish its
        // close handshake.
        ws.close(1000, null);
        if (ws == webSocket) events.onClosing(ws, code, reason);
    }

    @Override
    public void onClosed(WebSocket ws, int code, String reason) {
        synchronized (this) {
            if (ws != webSocket) return;
            webSocket = null;
        }
        events.onClosed(ws, code, reason);
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, Response response) {
        boolean reopen;
        synchronized (this) {
            if (ws != webSocket) return;
            webSocket = null;
            // Example: the socket drops at time t with disconnected false; open runs at t+2 s, and
            // each further failure schedules another try 2 s after it.
            reopen = wasOpen;
            if (!disconnected) handler.postDelayed(reconnect, RECONNECT_DELAY_MS);
        }
        Log.d(TAG, "failure on " + name_of_this_socket + ": " + t);
        events.onFailure(ws, t, response, reopen);
    }
}
