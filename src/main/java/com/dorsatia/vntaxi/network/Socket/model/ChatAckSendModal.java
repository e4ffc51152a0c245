/*
 * Holds an acknowledgement reply: an integer error code and each message's id and send time.
 */
package com.dorsatia.vntaxi.network.Socket.model;

import java.util.ArrayList;

public class ChatAckSendModal {
    public int error;
    public ArrayList<Data> data;

    public class Data {
        public String message_id;
        public long time_sent;
    }
}
