package com.example.beowulfwebrtc.API;

import com.example.beowulfwebrtc.SDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a started identity on the SDK server; a 200 body holds its "chat_id".
 */
public class GetGeneralInfo {
    public interface onResultListener {
        void onResult(int statusCode, String message);
    }

    private final onResultListener listener;

    public GetGeneralInfo(onResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only the identifier is looked up; callers pass empty strings for the optional fields.
     */
    public void Execute(String identifier, String... optional) {
        try {
            SDKApplication.callApi("general-info", new JSONObject().put("identifier", identifier), listener::onResult);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
