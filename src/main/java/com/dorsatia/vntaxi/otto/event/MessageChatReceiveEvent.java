/*
 * Carries one received chat message: both texts, sender, recipient, id and send time.
 */
package com.dorsatia.vntaxi.otto.event;

public class MessageChatReceiveEvent {
    public String message;
    public String message_en;
    public String from;
    public String to;
    public long time_sent;
    public String message_id;
}
