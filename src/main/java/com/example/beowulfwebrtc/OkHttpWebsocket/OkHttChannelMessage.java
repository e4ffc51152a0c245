package com.example.beowulfwebrtc.OkHttpWebsocket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * Events of an OkHttpWebSocket, delivered on OkHttp's threads.
 */
public interface OkHttChannelMessage {
    interface OkHttpChannelEvent {
        void onOpen(WebSocket webSocket, Response response);

        void onMessage(WebSocket webSocket, String text);

        void onMessage(WebSocket webSocket, ByteString bytes);

        void onClosing(WebSocket webSocket, int code, String reason);

        void onClosed(WebSocket webSocket, int code, String reason);

        /**
         * reconnect is true when the socket had been open before this failure, so the next
         * onOpen comes from an automatic reconnect.
         */
        void onFailure(WebSocket webSocket, Throwable t, Response response, boolean reconnect);
    }
}
