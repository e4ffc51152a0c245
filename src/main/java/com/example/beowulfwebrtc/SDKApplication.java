package com.example.beowulfwebrtc;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.beowulfwebrtc.network.JsonAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * SDK-wide state: the host's application context, the API key, the SDK server and the request ids
 * already shown as incoming calls. Settings live in the "BWF_CMM_CallManager" preferences; the SDK
 * server base URL is their "API_URL" string.
 */
public class SDKApplication {
    private static final String PREFS = "BWF_CMM_CallManager";
    private static final String API_URL = "API_URL";
    private static final String CALL_IDS = "CALL_ID_LIST";
    private static final int MAX_CALL_IDS = 50;
    private static Method currentApplication;
    private static volatile String api_key = "";

    /**
     * The SDK is not the host's Application class, so it asks the framework for the running
     * application.
     */
    public static Context getAppContext() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Context) currentApplication.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }

    public static void setApi_key(String key) {
        api_key = key;
    }

    /**
     * POSTs body to API_URL + "/" + path with the API key header; the callback runs on the main
     * thread with the status code and body.
     */
    public static void callApi(String path, JSONObject body, JsonAPI.JsonCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("api-key", api_key);
        JsonAPI.getInstance().post(headers, prefs().getString(API_URL, "") + "/" + path, body, callback, null);
    }

    /**
     * Entries are {"ID": requestId}, oldest first.
     */
    public static JSONArray getJSONArrayCallId() {
        try {
            return new JSONArray(prefs().getString(CALL_IDS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static synchronized void addCallIdToList(String requestId) {
        JSONArray old = getJSONArrayCallId();
        JSONArray ids = new JSONArray();
        for (int i = Math.max(0, old.length() - MAX_CALL_IDS + 1); i < old.length(); i++) {
            ids.put(old.opt(i));
        }
        try {
            ids.put(new JSONObject().put("ID", requestId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString(CALL_IDS, ids.toString()).apply();
    }

    private static SharedPreferences prefs() {
        return getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
