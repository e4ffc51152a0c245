/*
 * Calls the SDK server's "verify" endpoint for the current reference identity and passes the
 * status code and body to the listener given at construction.
 */
package com.example.beowulfwebrtc.API;

import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK server whether this identity may place a call now; 200 allows it.
 */
public class VerifyBeforeCall {
    public interface onResultListender {
        void onResult(int resultCode, String result);
    }

    private final onResultListender listener;

    public VerifyBeforeCall(onResultListender listener) {
        this.listener = listener;
    }

    public void Execute() {
        try {
            // referenceId is read at call time, so the identity most recently set by a successful
            // start is the one verified.
            SDKApplication.callApi("verify", new JSONObject().put("identifier", BWF_CMM_AccountData.referenceId), listener::onResult);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
