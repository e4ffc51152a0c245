/*
 * Sends one call statistic to the SDK server's "statistics" endpoint. The request id, call id and
 * event are fixed at construction. Each Execute posts them and passes the status code and body to
 * the listener.
 */
package com.example.beowulfwebrtc.API;

import com.example.beowulfwebrtc.SDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one call event of a request to the SDK server.
 */
public class StatisticsCallEvent {
    public enum ENUM_EVENT {
        /**
         * The constant's name is what gets sent, so renaming or respelling a constant changes what
         * the server receives.
         */
        create, start, end, cancel, denied, failed, timeout, invalid, accept, recevie_incoming_push, recevie_push_accept;

        /**
         * The value is the declaration position (create = 0, accept = 8), so reordering or
         * inserting constants changes it.
         */
        public int getVal() {
            return ordinal();
        }
    }

    public interface onResultListender {
        void onResult(int statusCode, String message);
    }

    private final String requestId;
    private final String callId;
    private final ENUM_EVENT event;

    public StatisticsCallEvent(String requestId, String callId, ENUM_EVENT event) {
        this.requestId = requestId;
        this.callId = callId;
        this.event = event;
    }

    public void Execute(onResultListender listener) {
        Execute(null, null, listener);
    }

    /**
     * media ("audio") and type ("webrtc") are left out when null.
     */
    public void Execute(String media, String type, onResultListender listener) {
        try {
            // JSONObject.put with a null value removes the key; that is how a null media or type
            // is left out.
            JSONObject body = new JSONObject().put("request_id", requestId).put("call_id", callId)
                    .put("event", event.name()).put("media", media).put("type", type);
            SDKApplication.callApi("statistics", body, listener::onResult);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
