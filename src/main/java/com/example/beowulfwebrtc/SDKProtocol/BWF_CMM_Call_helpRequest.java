package com.example.beowulfwebrtc.SDKProtocol;

import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call request. The caller ("user") asks the callee ("helper") for a call. Push contents (key
 * "type": incoming, accept, deny, drop) are what the other side acts on; chat messages (key "kind")
 * travel with them. Every JSON carries the requestId.
 */
public class BWF_CMM_Call_helpRequest {
    /**
     * Chat id of the caller.
     */
    public String __senderId;
    public String displayLabel;
    /**
     * Media of the call, "audio" or "video".
     */
    public String type = "audio";
    private String receiverId;
    private final String requestId;
    private String optional_avatar_url = "";
    private String push_to_identifier;
    private String countryCode, cityCode, transactionId;
    private boolean roleDriver;
    private volatile boolean cancelledBeforeScreen;

    /**
     * Outgoing request from senderId (own chat id) to receiverId (partner chat id).
     */
    public BWF_CMM_Call_helpRequest(String senderId, String receiverId, String displayLabel, String requestId) {
        this.__senderId = senderId;
        this.receiverId = receiverId;
        this.displayLabel = displayLabel;
        this.requestId = requestId;
    }

    /**
     * Incoming request, from an "incoming" push content. Answers are pushed to the caller's
     * identifier.
     */
    public BWF_CMM_Call_helpRequest(JSONObject push) {
        requestId = push.optString("requestId");
        displayLabel = push.optString("displayLabel");
        type = push.optString("callType", type);
        optional_avatar_url = push.optString("optional_avatar_url");
        push_to_identifier = push.optString("userRefId");
    }

    public void SetCallTransactionInfo(String country_code, String city_code, String transaction_id, boolean role_driver) {
        countryCode = country_code;
        cityCode = city_code;
        transactionId = transaction_id;
        roleDriver = role_driver;
    }

    public void setOptional_avatar_url(String url) {
        optional_avatar_url = url;
    }

    public String getPush_to_identifier() {
        return push_to_identifier;
    }

    public void setPush_to_identifier(String identifier) {
        push_to_identifier = identifier;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getUserChatId() {
        return __senderId;
    }

    public String getReciverId() {
        return receiverId;
    }

    /**
     * True once the request was cancelled or timed out while only its notification existed.
     */
    public boolean isCurrentCallIsCalcelBecauseOfRecieveCancelRequestFromFCMButActivityNotInitYet() {
        return cancelledBeforeScreen;
    }

    public void setCurrentCallIsCalcelBecauseOfRecieveCancelRequestFromFCMButActivityNotInitYet(boolean cancelled) {
        cancelledBeforeScreen = cancelled;
    }

    /**
     * requestTime is in whole seconds; the callee drops pushes older than the call timeout.
     */
    public JSONObject getJSONObjectPushContent(String displayName, String userRefId) {
        return json("type", "incoming", "userRefId", userRefId, "displayLabel", displayName,
                "optional_avatar_url", optional_avatar_url, "callType", type, "requestTime", System.currentTimeMillis() / 1000);
    }

    public JSONObject getJSONObjectFullMessage() {
        return json("kind", "help_request", "senderId", __senderId, "receiverId", receiverId, "displayLabel", displayLabel,
                "callType", type, "country_code", countryCode, "city_code", cityCode, "transaction_id", transactionId,
                "role_driver", roleDriver);
    }

    public JSONObject getHelpResponse(String helperChatId) {
        return json("kind", "help_response", "senderId", helperChatId);
    }

    public JSONObject getHelpDenyIncommingCall(String helperChatId) {
        return json("kind", "help_deny", "senderId", helperChatId);
    }

    public JSONObject getHelpCancelOutGoingCall(String userChatId) {
        return json("kind", "help_cancel", "senderId", userChatId);
    }

    public JSONObject getHelpTimeoutOutGoingCall(String userChatId) {
        return json("kind", "help_timeout", "senderId", userChatId);
    }

    public JSONObject getAcceptPush(String userChatId) {
        return json("type", "accept", "userChatId", userChatId, "helperChatId", WebRTCCallInfo.getMyCallId());
    }

    public JSONObject getDenyPush(String userChatId) {
        return json("type", "deny", "userChatId", userChatId, "message", "");
    }

    public JSONObject getPushDropMessage() {
        return json("type", "drop");
    }

    private JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            object.put("requestId", requestId);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
