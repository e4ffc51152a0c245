/*
 * Builds an outgoing chat message and turns it into a JSONObject. The constructor fills the texts,
 * recipient and request id and stamps the current time. The other fields keep their defaults until
 * a caller reassigns them.
 */
package com.dorsatia.vntaxi.network.Socket.model;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageModal {

    public String message;
    public String message_en;
    /**
     * The defaults for type, lang and user_type are written to the JSON as they stand unless a
     * caller reassigns them before toJSOn.
     */
    public String type = "1";
    public String request_id;
    public String from;
    public String to;
    public long time;
    public String lang = "vi";
    public String user_type = "1";

    public ChatMessageModal(String message, String message_en, String to, String request_id) {
        this.message = message;
        this.message_en = message_en;
        this.to = to;
        this.request_id = request_id;
        // Epoch milliseconds at construction, so the time marks when the object was built, not
        // when it was sent.
        this.time = Calendar.getInstance().getTime().getTime();
    }

    /**
     * Each field is written under a key with the same name, including from, which the constructor
     * never sets. On a JSONException the stack trace is printed and the object built so far is
     * returned.
     */
    public JSONObject toJSOn() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("message_en", message_en);
            json.put("request_id", request_id);
            json.put("type", type);
            json.put("lang", lang);
            json.put("from", from);
            json.put("to", to);
            json.put("time", time);
            json.put("user_type", user_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
