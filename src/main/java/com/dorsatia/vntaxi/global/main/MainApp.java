/*
 * Sets up process-wide services at start-up and exposes helpers that other code reaches through
 * the static get(). onCreate stores itself as the singleton, builds the dependency graph and
 * injects its own fields, then hands the injected font config to view inflation, installs a global
 * RxJava error handler and opens the local Realm database. It also gathers request metadata
 * (company, phone, language, device and version ids, province) into one JSON object. It keeps the
 * current and previous Firebase token in preferences and forwards activity resume and pause events
 * to the audio call manager.
 */
package com.dorsatia.vntaxi.global.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tot.audiocalltot.TOTAudioCallManager;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.dagger.di.TaxiClientGraphComponent;
import com.dorsatia.vntaxi.global.Constants;
import com.dorsatia.vntaxi.global.Domain;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.company.Company;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.otto.BusProvider;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.utils.Utils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.net.SocketException;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class MainApp extends MultiDexApplication {

    private static final String TAG = "MainApp";

    @Inject
    CalligraphyConfig mCalligraphyConfig;

    private static MainApp instance;

    /**
     * Returns null until onCreate has run; Company.instance() and getFirebaseAnalytics depend on
     * it being set.
     */
    public static MainApp get() {
        return instance;
    }

    public Domain domainIns;
    /**
     * Built once in onCreate and handed out through component().
     */
    static TaxiClientGraphComponent graph;

    /**
     * Initialized with the object because attachBaseContext, which uses it, runs before onCreate.
     */
    LocalizationApplicationDelegate mLocalizationApplicationDelegate = new LocalizationApplicationDelegate();


    @Inject
    FirebaseAnalytics mFirebaseAnalytics;


    /**
     * On a JSONException from any put the stack trace is printed and null is returned instead of a
     * partial object; a null value such as an absent phone simply leaves that key out.
     */
    public JSONObject getAllAppInfo() {
        JSONObject obj = new JSONObject();
        try {
            Company company = Company.instance();
            obj.put("company", company.getCompanyId());
            obj.put("phone", getPhone());
            obj.put("language", get().getCurrentLanguage().getLanguage());
            obj.put("android_id", App.get().getAndroidId());
            obj.put("apptype_id", company.getAppType());
            obj.put("service_id", company.getServiceId());
            obj.put("version_id", App.get().getVersionId());
            obj.put("province_id", MainApp.instance.getProvinceId());

            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String companyId() {
        return getString(R.string.company_id);
    }

    public String getPhone() {
        return UserManager.getInstance().getPhone();
    }

    public int tester(){
        return UserManager.getInstance().isTester();
    }

    public Locale getCurrentLanguage() {
        return getResources().getConfiguration().locale;
    }

    public String getAndroidId() {
        return App.get().getAndroidId();
    }

    public String getServiceId() {
        return Company.instance().getServiceId();
    }

    public String getAppType() {
        return Company.instance().getAppType();
    }

    public String getVersionId() {
        return App.get().getVersionId();
    }

    public App getApp() {
        return App.get();
    }

    public Company getCompany() {
        return Company.instance();
    }


    public TaxiType getCurrentVehicleType() {
        return App.get().getTaxiTypeSelected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that Company.instance() and other callers of get() work during the steps
        // below.
        instance = this;
        this.domainIns = Domain.instance(this);
        buildGraphComponent();
        // Injection needs the graph built above and must come before initCalligraphy, which reads
        // the injected mCalligraphyConfig.
        MainApp.component().inject(this);
        initCalligraphy();
        errorRxHandler();
        initRealm();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Stands in for the process lifecycle: each activity's resume and pause reach the observer.
            final LocalLifecycleObserver observer = new LocalLifecycleObserver();
            // Only activities that are lifecycle owners get the observer, and all of them share
            // the same one, so a resume or pause of any of them toggles the same flag.
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof LifecycleOwner) ((LifecycleOwner) a).getLifecycle().addObserver(observer); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Realm.getDefaultInstance().close();
    }

    private void initRealm() {
        Realm.init(this);
        // deleteRealmIfMigrationNeeded makes Realm delete the stored file and lose its local data,
        // rather than migrate, when the schema no longer matches.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("app.realm")
                .schemaVersion(190615)
                .deleteRealmIfMigrationNeeded()
                .build();
        // Opens an instance once with this config before it becomes the default.
        Realm.getInstance(config);
        Realm.setDefaultConfiguration(config);
    }

    // Swallows undelivered Rx errors; an unhandled HTTP 401 signals the user is no longer authenticated
    private void errorRxHandler() {
        RxJavaPlugins.setErrorHandler(e -> {
            if (Utils.isDebug()) {
                Log.e("API_ERROR", String.valueOf(e.getMessage()));
            }
            // Undeliverable wrappers are unwrapped so the checks below test the real cause.
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            // The handler never rethrows, so these early returns and any other type not matched
            // below are all dropped without a crash.
            if ((e instanceof IOException) || (e instanceof SocketException)) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                return;
            }
            if (e instanceof IllegalStateException) {
                return;
            }
            // Only a 401 that reached an unhandled onError posts UnAuthenticateEvent; an
            // HttpException with code 500, for example, is ignored.
            if (e instanceof OnErrorNotImplementedException) {
                if (((OnErrorNotImplementedException) e).getCause() instanceof HttpException) {
                    if (((HttpException) ((OnErrorNotImplementedException) e).getCause()).code() == 401) {
                        BusProvider.get().post(new UnAuthenticateEvent());
                        return;
                    }
                }
            }
        });
    }

    private void buildGraphComponent() {
        graph = TaxiClientGraphComponent.Initializer.init(this);
    }

    public static TaxiClientGraphComponent component() {
        return graph;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public String getCompanyId() {
        return Company.instance().getCompanyId();
    }

    public String getProvinceId() {
        // Falls back to the last stored province when none is selected; either value is turned
        // into text with String.valueOf.
        if (App.get().getProvince() == null) {
            return String.valueOf(App.get().getLastProvince());
        } else {
            return String.valueOf(App.get().getProvince().province_id);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The default language must be set before the delegate wraps the base context on the next
        // line.
        setupLanguageSupport(base);
        super.attachBaseContext(mLocalizationApplicationDelegate.attachBaseContext(base));
        // MultiDex.install needs the base context already attached, so it comes after
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    private void setupLanguageSupport(Context context) {
        // A device language of Vietnamese selects "vi"; any other, French for example, falls back
        // to "en".
        if (Locale.getDefault().getLanguage().equals(new Locale("vi").getLanguage())) {
            mLocalizationApplicationDelegate.setDefaultLanguage(context, "vi");
        } else {
            mLocalizationApplicationDelegate.setDefaultLanguage(context, "en");
        }
    }

    public void saveFireBaseToken(String token) {
        SharedPreferences pre = getSharedPreferences("FireBaaseToken", MODE_PRIVATE);
        // getToken still returns the previous value here, so it is copied to LastTokenFirebase
        // before the new token replaces it; on the first save the copied value is "". Swapping the
        // two writes would store the new token under both keys.
        pre.edit().putString("LastTokenFirebase", getToken()).apply();
        pre.edit().putString("TokenFirebase", token).apply();
    }

    public String getToken() {
        // Returns "" when no token has been saved.
        return getSharedPreferences("FireBaaseToken", MODE_PRIVATE).getString("TokenFirebase", "");
    }

    public String getOldToken() {
        return getSharedPreferences("FireBaaseToken", MODE_PRIVATE).getString("LastTokenFirebase", "");
    }

    private void initCalligraphy() {
        CalligraphyInterceptor calligraphyInterceptor = new CalligraphyInterceptor(mCalligraphyConfig);

        ViewPump.init(ViewPump
                .builder()
                .addInterceptor(calligraphyInterceptor)
                .build());
    }

    /**
     * Requires onCreate to have run, since both instance and the injected field are set there.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return instance.mFirebaseAnalytics;
    }

    public String getNameApp() {
        return getString(R.string.app_name);
    }



    public SharedPreferences getShared(){
        return getSharedPreferences(Constants.PRE_CONSTANCE, MODE_PRIVATE);
    }


    /**
     * Logs the user out locally: the token becomes null while the temp token becomes an empty
     * string, and the shared Domain is cleared.
     */
    public void cleanUserData() {
        App.get().setLoginSate(false);
        UserManager.getInstance().setUser(null);
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setTempToken("");
        Domain.instance().clear();
    }

    /**
     * Maps ON_RESUME to setResume(true) and ON_PAUSE to setResume(false); every other event is
     * ignored.
     */
    private static class LocalLifecycleObserver implements LifecycleEventObserver {

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_RESUME:
                    Log.d(TAG, "onResume");
                    TOTAudioCallManager.getInstance().setResume(true);
                    break;
                case ON_PAUSE:
                    Log.d(TAG, "onPause");
                    TOTAudioCallManager.getInstance().setResume(false);
                    break;
            }
        }
    }


}
