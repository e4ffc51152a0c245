/*
 * Singleton that connects the user to the BWF calling SDK for voice calls with drivers.
 * startWithIdentify builds the instance once. The constructor sets the API key, timeout, ringtones
 * and default avatar and registers protocolListener, and then the user is registered under an id
 * built from phone and full name. callToIdentify stores the driver name and message id and places
 * the call. The SDK then fires callbacks on protocolListener, which open the outgoing or incoming
 * call screen with the stored driver name and avatar, and which pass generated push content to a
 * listener that sends it through TaxiApiService. destroy stops the SDK, removes the listener and
 * clears the instance, so a later start builds a new one.
 */
package com.dorsatia.vntaxi.services.call.bwf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.beowulfwebrtc.API.startWithIdentifier;
import com.example.beowulfwebrtc.API.stop;
import com.example.beowulfwebrtc.DefaultUISetting.CallUISetting;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol_deligate;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BWFModule {
    private startWithIdentifier _identifyInstance;
    private static BWFModule _instance;
    private String TAG = BWFModule.class.getSimpleName();
    public OnGeneratePushContentListener onGeneratePushContentListener;

    public interface OnGeneratePushContentListener {
        void generatePushContent(String message, String type);
    }

    /**
     * Returns null until startWithIdentify has run, and null again once destroy's teardown has
     * finished.
     */
    public static BWFModule getInstance() {
        return _instance;
    }

    /**
     * Falls back to MainApp when neither startWithIdentify nor callToIdentify has stored a
     * context.
     */
    public Context getContext() {
        return mContext == null ? MainApp.get() : mContext;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    String driverAvatar;

    public void setOnGeneratePushContentListener(OnGeneratePushContentListener onGeneratePushContentListener) {
        this.onGeneratePushContentListener = onGeneratePushContentListener;
    }

    String driverName;

    /**
     * Field initializers run before this body, so apiKey, protocolListener and defaultAvatar are
     * already set when they are configured and registered here.
     */
    public BWFModule() {
        BWF_CMM_CallManager.configureWithApiKey(apiKey); //app't api key
        BWF_CMM_CallManager.setTimeout(60);

        onListenner();
        setupSound();
        setAvatarDefault();
    }

    private void setAvatarDefault() {
        CallUISetting.setIncommingCallAvatarID(defaultAvatar);
        CallUISetting.setOutGoingCallAvatarID(defaultAvatar);
    }

    public static void setupSound() { // -> option setting
        BWF_CMM_CallManager.shouldPlaySoundForIncomingCall(true); //true:enable , false: disable
        BWF_CMM_CallManager.shouldPlaySoundForOutgoingCall(true); //true:enable , false: disable
        BWF_CMM_CallManager.setCustomCallingSoundPathForOutgoingCall(R.raw.ringtone_outcomming); //custom sound, you must add custom sound in raw directory
        BWF_CMM_CallManager.setCustomCallingSoundPathForIncomingCall(R.raw.ringtone_incomming);

    }

    final int defaultAvatar = R.drawable.ic_avatar_140x140;

    /**
     * With no driver avatar, the outgoing screen is launched through the overload that takes no
     * avatar. The incoming screen always receives driverAvatar, even when it is empty.
     */
    private BWF_CMM_Protocol protocolListener = new BWFReference() {
        @Override
        public void callDidChangeToStateOutgoing() {
            if (TextUtils.isEmpty(driverAvatar))
                BWF_CMM_CallManager.LauchOutgoingCall(false, driverName, getContext());
            else
                BWF_CMM_CallManager.LauchOutgoingCall(false, driverName, driverAvatar, getContext());
        }

        @Override
        public void onGeneratePushContentListener(String message, String type) {
            if (onGeneratePushContentListener != null) {
                onGeneratePushContentListener.generatePushContent(message, type);
            }
        }

        @Override
        public void callDidChangeToStateReceivedIncomingCallFrom(String identifier, boolean isVideoCall, String odlCaller) {
            BWF_CMM_CallManager.LauchIncommingCall(driverName, driverAvatar, getContext());
        }
    };
    String apiKey = "YOUR_BWF_API_KEY";
    private Context mContext;

    private void onListenner() {
        BWF_CMM_Protocol_deligate.AddListener(protocolListener);
    }

    /**
     * Only the first call builds and registers the instance. Later calls return the existing
     * instance and ignore the new context. The id has the form "client_" + phone + "_" + full
     * name.
     */
    public static BWFModule startWithIdentify(Context mContext) {
        if (BWFModule._instance == null) {
            BWFModule._instance = new BWFModule();
            _instance.mContext = mContext;
            String phone = UserManager.getInstance().getPhone();
            String bfwRegisterId = "client_" + phone + "_" + UserManager.getInstance().getUser().getFullname();

            BWFModule._instance._identifyInstance = new startWithIdentifier(bfwRegisterId);
            _instance.setOnGeneratePushContentListener(new OnGeneratePushContentListener() {
                @Override
                public void generatePushContent(String message, String type) {
                    Log.d("generatePushContent", message + " | " + type);
                    // Once set, the message id is reused for every push. If callToIdentify has not
                    // supplied one, it is built a single time from App values and then kept.
                    if (TextUtils.isEmpty(_instance.mMessageId)) {
                        _instance.mMessageId = "" + (App.get().getRequestId() + App.get());
                    }
                    // subscribe() with no handlers starts the request and discards its result.
                    TaxiApiService.sendAlertNotify(_instance.mMessageId, phone, message).subscribe();
                }
            });
            BWFModule._instance._identifyInstance.Execute();
        }
        return BWFModule._instance;
    }

    private String mMessageId;

    /**
     * The callee id is built from the driver's id and name; for example, driverId "42" and name
     * "Binh" give "driver_42_Binh". The driverName stored here is what the call screens show
     * later.
     */
    public void callToIdentify(Context context, String driverId, String driverName, String messageId, String message) {
        mMessageId = messageId;
        mContext = context;
        String cmmId = driverId + "_";

        String bfwRegisterId = "driver_" + cmmId + driverName;
        this.driverName = driverName;
        BWF_CMM_CallManager.voiceCallTo(bfwRegisterId, UserManager.getInstance().getFullname(), UserManager.getInstance().getAvatar(), "vn", message, messageId, false);
    }

    /**
     * just("") emits once, and observeOn moves doOnNext to the main thread. Teardown therefore
     * happens after this method returns, and getInstance stays non-null until it runs.
     */
    public static void destroy() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    new stop().Execute();
                    if (BWFModule.getInstance() != null) {
                        BWF_CMM_Protocol_deligate.RemoveListener(BWFModule.getInstance().protocolListener);
                    }
                    BWFModule._instance = null;
                }).subscribe();

    }
}
