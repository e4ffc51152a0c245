/*
 * Process-wide singleton, built lazily from MainApp, that holds app state: device id and version
 * info read once at construction, taxi types and the selected type, the current province, the app
 * config, and listener lists for province and config changes. Login state and the TOT link and
 * token go to the PRE_APP preferences file, and the last province id to SHARED_PROVINCE. Promo
 * code, last position, rating, request id and the JSON config go to MainApp's shared preferences.
 * setProvince and setAppDataConfig call their listeners synchronously, and
 * addOnConfigChangedListener also replays the cached config at once.
 */
package com.dorsatia.vntaxi.global.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.global.Constants;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Province;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.models.objects.AppConfigObject;
import com.dorsatia.vntaxi.network.Service.response.ToTAuthData;

import java.util.ArrayList;

public class App {
    public static final String ARG_STATE_LOGIN = "PRE_APP:STATE_LOGIN";
    private static final String ARG_LINK = "ARG_LINK_TOT";
    private static final String ARG_TOKEN = "ARG_TOKEN_TOT";
    private static final String ARG_TOT_BOOKING_ID = "ARG_TOT_BOOKING_ID";
    public static final String PRE_APP = "PRE_APP";

    private static final String ARG_LASTED_POSITION = "ARG_LASTED_POSITION";
    private static final String ARG_RATING_LASTED_ID = "ARG__RATING_LASTED_ID";
    private static final String ARG_RATING_LASTED_NUM_RATE = "ARG__RATING_LASTED_NUM_RATE";

    /**
     * Defaults kept if the package lookup in the constructor fails.
     */
    String version_name = "1.0";
    String version_id = "1";
    Context mContext;
    String android_id;
    ToTAuthData toTAuthData;
    /**
     * Values for the sys argument of saveRequestId; getSystem returns MLO_SYS (0) when nothing is
     * stored.
     */
    public static final int MLO_SYS = 0;
    public static final int TOT_SYS = 1;

    ArrayList<TaxiType> mListTaxiType = new ArrayList<>();

    private App(Context context) {
        mContext = context;
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            version_id = this.mContext.getPackageManager().getPackageInfo(MainApp.get().getPackageName(), 0).versionCode + "";
            String versionName = this.mContext.getPackageManager().getPackageInfo(MainApp.get().getPackageName(), 0).versionName + "";
            version_name = versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // TAG is declared further down, but as a static constant it is already set when the
            // constructor runs.
            Log.d(TAG, "Can't get version id");
        }
    }

    public ToTAuthData getToTAuthData() {
        return toTAuthData;
    }

    public void setToTAuthData(ToTAuthData toTAuthData) {
        this.toTAuthData = toTAuthData;
    }

    private static final String TAG = "App";
    private static App instance;

    public boolean isServiceAvailable() {
        return isServiceAvailable;
    }

    /**
     * Changed only by setListTaxiType: true when the list is non-empty, false otherwise.
     */
    private boolean isServiceAvailable = false;

    public static App get() {
        if (instance == null)
            instance = new App(MainApp.get());
        return instance;
    }

    TaxiType mTaxiTypeSelected;

    public void setTaxiTypeSelected(TaxiType mTaxiTypeSelected) {
        this.mTaxiTypeSelected = mTaxiTypeSelected;
    }

    public TaxiType getTaxiTypeSelected() {
        return mTaxiTypeSelected;
    }

    /**
     * A null or empty list marks the service unavailable and clears the selection. Otherwise the
     * first entry becomes selected, replacing any earlier choice. The reference is kept as given,
     * even when null.
     */
    public void setListTaxiType(ArrayList<TaxiType> taxiTypes) {
        if (taxiTypes == null || taxiTypes.size() == 0) {
            isServiceAvailable = false;
            mTaxiTypeSelected = null;
        } else {
            isServiceAvailable = true;
            mTaxiTypeSelected = taxiTypes.get(0);
        }
        this.mListTaxiType = taxiTypes;
        if (taxiTypes != null) {
            for (TaxiType taxiType : taxiTypes) {
                // Each TOT company entry writes its link and token to PRE_APP, so with several
                // such entries the last one wins.
                if (taxiType.isTotCompany()) {
                    String link = taxiType.getApiLink();
                    String tokenAuth = taxiType.getToken();

                    SharedPreferences preferences = mContext.getSharedPreferences(PRE_APP, Context.MODE_PRIVATE);
                    preferences.edit().putString(ARG_LINK, link).apply();
                    preferences.edit().putString(ARG_TOKEN, tokenAuth).apply();
                }
            }
        }
    }

    public ArrayList<TaxiType> getListTaxiType() {
        return mListTaxiType;
    }

    public void setLoginSate(boolean isLogin) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PRE_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ARG_STATE_LOGIN, isLogin);
        editor.apply();
    }

    public boolean getLoginState() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PRE_APP, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ARG_STATE_LOGIN, false);
    }

    public String getAndroidId() {
        return android_id;
    }

    public String getVersionId() {
        return version_id;
    }

    public String getVersionName() {
        return version_name;
    }

    private Province province;

    ArrayList<OnProvinceChangedListener> onProvinceChangedListener = new ArrayList<>();
    ArrayList<OnConfigChangedListener> onConfigChangedListener = new ArrayList<>();

    /**
     * Listeners fire only when the new province differs by equals, and they fire before the field
     * is updated, so getProvince still returns the old value inside the callback. Passing null
     * clears the field but keeps the stored last_province id.
     */
    public void setProvince(Province province) {
        if (this.province == null || !this.province.equals(province)) {
            for (OnProvinceChangedListener listener : onProvinceChangedListener) {
                listener.onProvinceChanged(province);
            }

            SharedPreferences sharedPreferences = MainApp.get().getSharedPreferences("SHARED_PROVINCE", Context.MODE_PRIVATE);
            this.province = province;

            if (this.province != null) {
                sharedPreferences.edit().putInt("last_province", this.province.province_id).apply();
            }
        }
    }

    public Province getProvince() {
        return province;
    }

    public int getLastProvince() {
        SharedPreferences sharedPreferences = MainApp.get().getSharedPreferences("SHARED_PROVINCE", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("last_province", -1);
    }

    public void savePromoCode(String code) {
        // A null or empty code leaves any stored code in place; removePromoCode is the way to
        // clear it.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        SharedPreferences shared = MainApp.get().getShared();
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(Constants.KEY_PROMOTION_CODE, code).apply();
        editor.apply();
    }

    public void removePromoCode() {
        MainApp.get().getShared().edit().remove(Constants.KEY_PROMOTION_CODE).apply();
    }

    public void saveLastedPosition(LatLng latLng) {
        // Stored as "lat,lng" text, which getLastedPosition splits on the comma.
        MainApp.get().getShared().edit().putString(ARG_LASTED_POSITION, latLng.latitude + "," + latLng.longitude).apply();
    }

    public LatLng getLastedPosition() {
        // A fixed default pair is used when nothing is stored; malformed stored text makes
        // parseDouble throw.
        String coor = MainApp.get().getShared().getString(ARG_LASTED_POSITION, "10.777096,106.673515");
        String[] splitLatLng = coor.split(",");

        Double lat = Double.parseDouble(splitLatLng[0]);
        Double lng = Double.parseDouble(splitLatLng[1]);

        return new LatLng(lat, lng);
    }

    public void saveLastedRating(String messageId, int rating) {
        SharedPreferences preferences = MainApp.get().getShared();
        preferences.edit().putString(ARG_RATING_LASTED_ID, messageId).apply();
        preferences.edit().putInt(ARG_RATING_LASTED_NUM_RATE, rating).apply();
    }

    public String getLastedRatingId() {
        SharedPreferences preferences = MainApp.get().getShared();
        return preferences.getString(ARG_RATING_LASTED_ID, "0");
    }

    public int getLastedRatingRate() {
        SharedPreferences preferences = MainApp.get().getShared();
        return preferences.getInt(ARG_RATING_LASTED_NUM_RATE, 0);
    }


    /**
     * Request id and system are written in one edit, and removeRequestId removes both in one edit,
     * so they stay paired.
     */
    public void saveRequestId(String requestId, int sys) {
        SharedPreferences shared = MainApp.get().getShared();
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("MESSAGEID", requestId);
        editor.putInt("SYSTEM", sys);
        editor.apply();
    }

    public String getRequestId() {
        SharedPreferences shared = MainApp.get().getShared();
        return shared.getString("MESSAGEID", null);
    }

    public int getSystem() {
        return MainApp.get().getShared().getInt("SYSTEM", 0);
    }

    public void removeRequestId() {
        SharedPreferences shared = MainApp.get().getShared();
        SharedPreferences.Editor editor = shared.edit();
        editor.remove("MESSAGEID");
        editor.remove("SYSTEM");
        editor.apply();
    }

    public void clearIdRequest() {
        removeRequestId();
    }

    public boolean isFavouriteAddressStored() {
        SharedPreferences shared = MainApp.get().getShared();
        return shared.getBoolean("ARG_ADDRESS_STORED", false);
    }

    public void favouriteStored() {
        SharedPreferences shared = MainApp.get().getShared();
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("ARG_ADDRESS_STORED", true).apply();
    }

    private AppConfigObject appConfig;

    /**
     * A null config is ignored. If the previous config has lockApp above 0, its lock and
     * account-deletion values are copied onto the new one, so once positive the lock carries into
     * every later config. The result is cached, saved as JSON and passed to every listener.
     */
    public void setAppDataConfig(AppConfigObject config) {
        if (config != null) {
            // May load the previous config from preferences if none is cached yet.
            AppConfigObject oldConfig = getAppConfig();
            if (oldConfig != null) {
                if (oldConfig.getLockApp() > 0) {
                    config.setLockApp(oldConfig.getLockApp());
                    config.setAppDeletion(oldConfig.getAccountDeletion());
                }
            }
            appConfig = config;
            SharedPreferences shared = MainApp.get().getShared();
            shared.edit().putString("KEY_APP_CONFIG", AppConfigObject.toJson(config)).apply();
            for (OnConfigChangedListener listener : onConfigChangedListener) {
                listener.onConfigChanged(config);
            }
        }
    }


    public boolean isPaymentEnable() {
        // Checks only the cached field, not getAppConfig, so it stays false until a config has
        // been set or loaded.
        return appConfig != null && appConfig.getTokenizationPayment() != null && appConfig.getTokenizationPayment().getShowEnabled();
    }

    public AppConfigObject getAppConfig() {
        // Loaded lazily from stored JSON; if fromJson yields null, the next call reads preferences
        // again.
        if (appConfig == null) {
            SharedPreferences shared = MainApp.get().getShared();
            String s = shared.getString("KEY_APP_CONFIG", null);
            appConfig = AppConfigObject.fromJson(s);
        }
        return appConfig;
    }

    public void addOnProvinceChangedListener(OnProvinceChangedListener listener) {
        onProvinceChangedListener.add(listener);
    }

    public void removeProvinceChangedListener(OnProvinceChangedListener listener) {
        onProvinceChangedListener.remove(listener);
    }

    /**
     * A new listener receives the cached config at once if there is one; this does not load from
     * preferences first.
     */
    public void addOnConfigChangedListener(OnConfigChangedListener listener) {
        onConfigChangedListener.add(listener);
        if (appConfig != null) {
            listener.onConfigChanged(appConfig);

        }
    }

    public void removeConfigChangedListener(OnConfigChangedListener listener) {
        onConfigChangedListener.remove(listener);
    }

    public interface OnProvinceChangedListener {
        void onProvinceChanged(Province province);
    }

    public interface OnConfigChangedListener {
        void onConfigChanged(AppConfigObject appConfig);
    }

    /**
     * Clears the province without notifying listeners, so the next setProvince call fires them
     * whatever value it passes, null included.
     */
    public void removeProvince() {
        this.province = null;
    }
}
