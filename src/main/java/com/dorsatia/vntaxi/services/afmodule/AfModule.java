/*
 * Singleton wrapper around the AppsFlyer SDK that captures app-open attribution and reports
 * purchases. get() creates the single instance. init(app) stores the Application and registers the
 * conversion listener with the key from resources. start() then begins tracking with that stored
 * Application. When an app-open attribution arrives, its "clickid" becomes the transaction id and
 * is pushed to every registered token listener, and its "media_source" becomes the partner.
 * purchase() logs an af_purchase event that carries both values, so it reports nothing until a
 * click id has been received.
 */
package com.dorsatia.vntaxi.services.afmodule;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.dorsatia.vntaxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfModule {

    /**
     * Listeners are notified in registration order whenever a new click id arrives.
     * addAfTokenListener keeps out nulls and equal duplicates.
     */
    List<AFTokenUpdatedListener> afTokenListeners = new ArrayList<>();
    static AfModule _instance;

    private Application _app;

    private String _transactionId;

    private String _partner;


    /**
     * Clears the token listeners and stops the SDK only if it is still running. It reads _instance
     * and its _app, so get().init(...) must have run first.
     */
    public static void destroy() {
        _instance.afTokenListeners.clear();
        if (!AppsFlyerLib.getInstance().isStopped())
            AppsFlyerLib.getInstance().stop(true, _instance._app);
    }

    public interface AFTokenUpdatedListener {
        void onUpdated(String afToken);

    }

    public void addAfTokenListener(AFTokenUpdatedListener listener) {
        if (listener != null && !afTokenListeners.contains(listener)) {
            afTokenListeners.add(listener);
        }
    }

    private AfModule() {
    }

    public static AfModule get() {
        if (_instance == null) {
            _instance = new AfModule();
        }
        return _instance;
    }

    public String getTransactionId() {
        return _transactionId;
    }

    public String getPartner() {
        return _partner;
    }

    /**
     * Must run before start(), purchase() and destroy(), because each of them uses the Application
     * stored here. Returns this so calls can be chained, as in AfModule.get().init(app).start().
     */
    public AfModule init(Application app) {
        _app = app;
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                // Listeners hear only about a click id that is present. A callback without
                // "clickid" keeps the previous transaction id and notifies no one.
                if (attributionData.containsKey("clickid")) {
                    _transactionId = attributionData.get("clickid");
                    for (int i = 0; i < afTokenListeners.size(); i++) {
                        afTokenListeners.get(i).onUpdated(_transactionId);
                    }
                }
                // The partner is updated separately from the click id, so a purchase can carry a
                // null partner if the attribution had a click id but no media source.
                if (attributionData.containsKey("media_source")) {
                    _partner = attributionData.get("media_source");
                }
                for (String attrName : attributionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().init(app.getString(R.string.appsflayer_key), conversionDataListener, app);
        return this;
    }

    public void start() {
        AppsFlyerLib.getInstance().start(_app);
    }

    public void purchase(String orderId) {
        // No event is sent unless there is both an order id and a click id. Null and "" both count
        // as empty for either value.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(_transactionId)) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_param_1", _transactionId);
        eventValue.put("af_param_2", _partner);
        eventValue.put("af_order_id", orderId);
        // Revenue is sent as 0 in VND, so the event records the order and its attribution, not an
        // amount.
        eventValue.put("af_revenue", 0);
        eventValue.put("af_currency", "VND");

        AppsFlyerLib.getInstance().logEvent(_app, "af_purchase", eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("LOG_TAG", "AppsFlyerLib - onSuccess");

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
