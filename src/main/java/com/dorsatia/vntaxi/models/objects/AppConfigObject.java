/*
 * Holds the app-wide configuration read from JSON. Its lock_app code decides whether the app is
 * blocked: 0 for none, 1 for the pandemic block, and 999 while the account is being deleted.
 * Getters turn the raw integer and string flags into booleans, counts and display text.
 * AppDeleting and setAppDeletion change the lock state on a config instance and then call save.
 * save writes the whole object back as JSON under KEY_APP_CONFIG, and fromJson on that stored
 * string rebuilds it.
 */
package com.dorsatia.vntaxi.models.objects;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.response.AccountDeletion;
import com.dorsatia.vntaxi.utils.parsing.JsonUtils;

public class AppConfigObject {
    public static final String KEY_APP_CONFIG = "KEY_APP_CONFIG";
    public static final int NONE_BLOCK = 0;
    public static final int BLOCK_APP_PANDEMIC = 1;
    public static final int BLOCK_ACCOUNT_DELETING = 999;
    /**
     * Set only through blockAppDeleting or setAppDeletion; unlike the server fields, it carries no
     * SerializedName.
     */
    private AccountDeletion accountDeletion;
    @SerializedName("lock_app")
    int lock_app;
    @SerializedName("chat_enabled")
    int chatEnable;
    @SerializedName("adv_home_icon")
    int advHomeIcon;

    @SerializedName("hotline_support")
    String hotline_support;

    @SerializedName("open_mcc_card_url")
    String openMccCardULR;
    @SerializedName("tokenization_payment")
    TokenizationPayment TokenizationPayment;

    @SerializedName("client_delete_time")
    String client_delete_time;

    @SerializedName("status1_interval")
    int status1Interval;

    @SerializedName("status2_interval")
    String status2Interval;

    /**
     * Treats client_delete_time as seconds: it divides by 60 to get minutes, shows minutes below
     * 60, and otherwise shows whole hours by integer division. For example, "5400" gives 90
     * minutes, shown as 1 hour. A null or non-numeric value returns an empty string.
     */
    public String getClientDeleteTime() {
        try {
            int deleteTime = Integer.parseInt(client_delete_time) / 60;
            if (deleteTime < 60) {
                return deleteTime + " " + MainApp.get().getString(R.string.time_minutes);
            } else {
                return deleteTime / 60 + " " + MainApp.get().getString(R.string.time_hour);
            }
        } catch (Exception err) {
            return "";
        }
    }

    /**
     * Marks the config returned by App.get() as deleting, persists it and returns that same
     * instance.
     */
    public static AppConfigObject AppDeleting(AccountDeletion deleting) {
        AppConfigObject app_config = App.get().getAppConfig();
        app_config.blockAppDeleting(deleting);
        app_config.save();
        return app_config;
    }

    private void blockAppDeleting(AccountDeletion deleting) {
        this.accountDeletion = deleting;
        lock_app = BLOCK_ACCOUNT_DELETING;
    }

    public AccountDeletion getAccountDeletion() {
        return accountDeletion;
    }

    public int getStatus1Interval() {
        return status1Interval;
    }

    /**
     * Defaults to 10 when the field is absent; a non-numeric string throws NumberFormatException
     * here.
     */
    public int getStatus2Interval() {
        return status2Interval != null ? Integer.parseInt(status2Interval) : 10;
    }

    public boolean isHasHomeIcon() {
        return advHomeIcon == 1;
    }

    public boolean getChatEnable() {
        return chatEnable == 1;
    }

    /**
     * True for any positive code, so both the pandemic block and the deleting state count as
     * locked.
     */
    public boolean isAppLocked() {
        return lock_app > 0;
    }

    public boolean isDeleting() {
        return lock_app == BLOCK_ACCOUNT_DELETING;
    }

    public int getLockApp() {
        return lock_app;
    }

    public String getOpenMccCardULR() {
        return openMccCardULR;
    }

    public TokenizationPayment getTokenizationPayment() {
        return TokenizationPayment;
    }

    public String hotline() {
        return hotline_support;
    }

    public void setLockApp(int lockApp) {
        this.lock_app = lockApp;
    }

    /**
     * A null argument resets the lock to NONE_BLOCK but leaves any earlier accountDeletion in
     * place; both branches save.
     */
    public void setAppDeletion(AccountDeletion data) {
        if (data != null) {
            setLockApp(AppConfigObject.BLOCK_ACCOUNT_DELETING);
            this.accountDeletion = data;
            save();
        } else {
            setLockApp(AppConfigObject.NONE_BLOCK);
            save();
        }
    }

    public class TokenizationPayment {
        @SerializedName("show_enabled")
        int showEnabled;

        @SerializedName("system_auto_force")
        int system_auto_force;

        public boolean getShowEnabled() {
            return showEnabled == 1;
        }

        public int getSystemAutoDisabled() {
            return system_auto_force;
        }

    }

    public static String toJson(AppConfigObject object) {
        return JsonUtils.toJson(object);
    }

    public static AppConfigObject fromJson(String token) {
        return JsonUtils.parsingObject(token, AppConfigObject.class);
    }

    /**
     * Any exception while serializing or writing is swallowed, and the method returns this either
     * way so calls can be chained.
     */
    public AppConfigObject save() {
        try {
            MainApp.get().getShared().edit().putString(KEY_APP_CONFIG, toJson(this)).apply();
        } catch (Exception ignore) {

        }
        return this;
    }
}
