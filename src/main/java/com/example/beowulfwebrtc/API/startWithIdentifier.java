/*
 * Starts the SDK under one identifier. Execute posts the identifier to the server's "start"
 * endpoint. On a 200 reply, onStarted stores the chat account, the signalling address and any ICE
 * servers in shared static config, records the call and reference ids, opens the chat connection
 * and reports success. A non-200 status or a reply missing a required field ends in one error
 * notification instead. Settings read before the failing field stay changed; nothing after it
 * runs.
 */
package com.example.beowulfwebrtc.API;

import android.util.Log;

import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;
import com.example.beowulfwebrtc.MessageTriggling.XMPP.BeowulfXMPPConfig;
import com.example.beowulfwebrtc.MessageTriggling.XMPP.NewChatConnection;
import com.example.beowulfwebrtc.PeerSettings.PeerConnectionConfig;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Error;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol_deligate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts this device under an identifier: the SDK server returns its chat account and the
 * signalling address, then the chat connection opens and listeners hear didStartWithIdentifier.
 */
public class startWithIdentifier {
    private final String identifier;

    public startWithIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void Execute() {
        try {
            SDKApplication.callApi("start", new JSONObject().put("identifier", identifier), (code, body) -> {
                try {
                    // A non-200 code is turned into a JSONException so it shares the single error
                    // path below with malformed replies.
                    if (code != 200) throw new JSONException("start failed with " + code);
                    onStarted(new JSONObject(body));
                } catch (JSONException e) {
                    Log.e("startWithIdentifier", e.toString());
                    // Every failure reports this one error code, whether the cause was the status
                    // or a missing field.
                    BWF_CMM_Protocol_deligate.notifiOnError(new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString()));
                }
            });
        } catch (JSONException e) {
            // Only the put calls can throw here; exceptions inside the callback are handled within
            // it.
            throw new IllegalStateException(e);
        }
    }

    private void onStarted(JSONObject account) throws JSONException {
        String chatId = account.getString("chat_id");
        // username falls back to chat_id when absent; chat_url is required and throws if missing.
        BeowulfXMPPConfig.setAccount(account.optString("username", chatId), account.getString("chat_url"));
        PeerConnectionConfig.callingEndPoint = account.getString("signal_url");
        // ice_servers is optional; without it, PeerConnectionConfig.iceServers keeps its previous
        // value.
        JSONArray ice = account.optJSONArray("ice_servers");
        if (ice != null) {
            List<PeerConnection.IceServer> servers = new ArrayList<>();
            for (int i = 0; i < ice.length(); i++) {
                JSONObject server = ice.getJSONObject(i);
                // urls must be a single string. optString gives "" for a missing username or
                // credential.
                servers.add(PeerConnection.IceServer.builder(server.getString("urls"))
                        .setUsername(server.optString("username")).setPassword(server.optString("credential")).createIceServer());
            }
            PeerConnectionConfig.iceServers = servers;
        }
        // These steps run only after every required field has been read, so a bad reply never
        // changes the call and reference ids or opens the connection.
        WebRTCCallInfo.setMyCallId(chatId);
        BWF_CMM_AccountData.referenceId = identifier;
        NewChatConnection.getInstance().connect();
        BWF_CMM_Protocol_deligate.notifiOnStartSucess(identifier);
    }
}
