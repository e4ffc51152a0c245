/*
 * Declares the one chat-sending call that TaxiSocket provides over the socket.
 */
package com.dorsatia.vntaxi.network.Socket;

public interface ChatHelper {
    void sendMessage(String message, String msgOther, String to, String messageId);
}
