/*
 * Keeps the signed-in user's profile and access token in memory and persists both to one private
 * SharedPreferences file. The profile is stored as Gson JSON under ARG_USER and the token under
 * ARG_TOKEN. getInstance lazily builds one shared instance bound to MainApp.get(). Each getter
 * reloads its value from preferences when the cached copy is missing, so values survive a process
 * restart. The profile accessors go through getUser and return "", 0 or false when no profile is
 * stored. clearCache writes a null profile and an empty token.
 */
package com.dorsatia.vntaxi.global.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.UserInfo;

public class UserManager {

    private static final String PRE_USER_MANAGER = "PRE_USER_MANAGER";
    private static final String ARG_USER = "ARG_USER";
    private static final String ARG_TOKEN = "ARG_TOKEN";
    Context mContext;

    String token = "";
    public UserManager(Context context) {
        mContext = context;
    }


    public void setToken(String token) {
        SharedPreferences pre = mContext.getSharedPreferences(PRE_USER_MANAGER, Context.MODE_PRIVATE);
        pre.edit().putString(ARG_TOKEN, token).apply();
        this.token = token;
    }

    public String getToken() {
        // An empty token counts as unset, so after clearCache stores "" every call re-reads
        // preferences and gets "" back.
        if (token == null || token.equals("")) {
            SharedPreferences pre = mContext.getSharedPreferences(PRE_USER_MANAGER, Context.MODE_PRIVATE);
            token = pre.getString(ARG_TOKEN, "");
        }
        return this.token;
    }

    UserInfo mUser;
    static UserManager instance;

    public static UserManager getInstance() {
        if(instance == null) instance = new UserManager(MainApp.get());
        return instance;
    }

    public void setUser(UserInfo user) {
        this.mUser = user;
        saveInfo(user);
    }

    public String getFullname() {
        if (getUser() == null) return "";
        return getUser().getFullname();
    }

    public String getAvatar() {
        if (getUser() == null) return "";
        return getUser().getAvatar();
    }

    public int isTester() {
        if (getUser() == null) return 0;
        // The tester flag arrives as a string, so "1" becomes 1; a value that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getUser().getIsTester());
    }

    public boolean enableFreeCall() {
        if (getUser() == null) return false;
        return getUser().getEnableFreeCall();
    }

    /**
     * A second token kept only in memory. It is never written to preferences and is separate from
     * the token field.
     */
    private String tmpToken;

    /**
     * apply() writes asynchronously. The in-memory mUser has already been set by setUser, so reads
     * right after a save still see the new profile.
     */
    private void saveInfo(UserInfo user) {
        SharedPreferences prf = mContext.getSharedPreferences(PRE_USER_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putString(ARG_USER, new Gson().toJson(user));
        editor.apply();
    }

    public String getPhone() {
        return (getUser() != null ? getUser().getPhone() : "");
    }

    public UserInfo getUser() {
        if(mUser == null) {
            SharedPreferences prf = mContext.getSharedPreferences(PRE_USER_MANAGER, Context.MODE_PRIVATE);
            // With nothing stored the default is "", and Gson turns empty input into null. mUser
            // then stays null and the next call reads preferences again.
            mUser = new Gson().fromJson(prf.getString(ARG_USER, ""), UserInfo.class);
        }
        return mUser;
    }

    public String getClientId() {
        return (getUser() != null ? getUser().getClientId() : "");
    }

    public void clearCache(){
        // Persists the JSON text "null", which reads back as a null profile, so the profile
        // accessors fall back to their empty results.
        setUser(null);
        setToken("");
    }

    public void setTempToken(String token) {
        this.tmpToken = token;
    }

    public String getTmpToken() {
        return tmpToken;
    }
}
