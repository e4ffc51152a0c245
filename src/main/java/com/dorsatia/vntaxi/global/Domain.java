/*
 * Lazily created singleton that holds the REST API base URL and the socket URL. The API URL is
 * read from PreferenceHelper at construction, falling back to the url_api resource, and setResApi
 * keeps the field and the stored value in step. The socket URL lives in the "Domain" shared
 * preferences file. Whichever instance overload runs first fixes the Context that is kept.
 */
package com.dorsatia.vntaxi.global;

import android.content.Context;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.utils.preference.PreferenceHelper;

public class Domain {

    private static final String SHARED_PRE_DOMAIN = "Domain";

    public static Domain instance() {
        if (ins == null)
            ins = new Domain(MainApp.get());
        return ins;
    }

    public static Domain instance(Context context) {
        if (ins == null)
            ins = new Domain(context);
        return ins;
    }

    /**
     * Not synchronized; the first caller of either instance method creates it.
     */
    static Domain ins;

    public String api;
    public String socket;

    private final Context mContext;
    private String cacheMapUrl;

    Domain(Context context) {
        mContext = context;
        api = PreferenceHelper.getString("domain.KEY_BASE_URL", context.getResources().getString(R.string.url_api));
    }

    public void setSocket(String socket) {
        this.socket = socket;
        MainApp.get().getSharedPreferences(SHARED_PRE_DOMAIN, Context.MODE_PRIVATE).edit().putString("socket_api", socket).apply();
    }

    /**
     * Reads preferences on each call rather than the socket field, falling back to the url_socket
     * resource.
     */
    public String getSocketApi() {
        return MainApp.get().getSharedPreferences(SHARED_PRE_DOMAIN, Context.MODE_PRIVATE)
                .getString("socket_api", MainApp.get().getResources().getString(R.string.url_socket));
    }

    public void setResApi(String api) {
        // Ensures a trailing slash, so "api/v1" becomes "api/v1/". An empty string throws
        // StringIndexOutOfBoundsException.
        if (api.charAt(api.length() - 1) != '/') api += "/";
        this.api = api;
        PreferenceHelper.putString("domain.KEY_BASE_URL", api);
    }

    public String getResApi() {
        return api;
    }

    /**
     * Removes only the stored value; the api field keeps its current text until a new instance is
     * built.
     */
    public void clear() {
        PreferenceHelper.clear("domain.KEY_BASE_URL");
    }

    public void setCacheMapUrl(String link) {
        cacheMapUrl = link;
        PreferenceHelper.putString("CACHE_MAP_URL", link);
    }

    /**
     * Loaded from preferences once and then cached. If the stored value is null, it is read again
     * on each call.
     */
    public String getCacheMapUrl() {
        if (cacheMapUrl == null)
            cacheMapUrl = PreferenceHelper.getString("CACHE_MAP_URL", null);
        return cacheMapUrl;
    }
}
