/*
 * Stops the SDK for the current identity. It closes the chat connection first, then posts "stop"
 * with referenceId to the server; the reply is only logged.
 */
package com.example.beowulfwebrtc.API;

import android.util.Log;

import com.example.beowulfwebrtc.MessageTriggling.XMPP.NewChatConnection;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stops the started identity: closes the chat connection and tells the SDK server.
 */
public class stop {
    public void Execute() {
        // The connection is closed before the request is sent and whatever its outcome, since the
        // reply is only logged.
        NewChatConnection.getInstance().disconnect();
        try {
            SDKApplication.callApi("stop", new JSONObject().put("identifier", BWF_CMM_AccountData.referenceId),
                    (code, body) -> Log.d("BWF_stop", "stop " + code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
