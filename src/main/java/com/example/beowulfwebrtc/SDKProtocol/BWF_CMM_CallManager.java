package com.example.beowulfwebrtc.SDKProtocol;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.beowulfwebrtc.API.GetGeneralInfo;
import com.example.beowulfwebrtc.API.StatisticsCallEvent;
import com.example.beowulfwebrtc.API.VerifyBeforeCall;
import com.example.beowulfwebrtc.AppData.ChatAccountData;
import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;
import com.example.beowulfwebrtc.BWBroadcastReciever.NotificationReceiver;
import com.example.beowulfwebrtc.MessageTriggling.XMPP.BeowulfXMPPConfig;
import com.example.beowulfwebrtc.MessageTriggling.XMPP.NewChatConnection;
import com.example.beowulfwebrtc.R;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.Signal.Signal;
import com.example.beowulfwebrtc.View.WebRTCIncomming;
import com.example.beowulfwebrtc.View.WebRTCOutGoing;
import com.example.beowulfwebrtc.util.Const;
import com.example.beowulfwebrtc.util.ForegroundCheckTask;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton whose constructor also creates the shared handler thread, ringtone, vibrator and
 * whole-call timer; almost every other member is static and works on those static fields.
 */
public class BWF_CMM_CallManager {
    /**
     * Created once, inside getInstance, while holding mutex.
     */
    private static BWF_CMM_CallManager instance;
    /**
     * Lock object used only by getInstance, so concurrent first calls cannot both run the
     * constructor.
     */
    private static Object mutex = new Object();

    //use semaphore to block the receive message if the user is already in the incoming call
    static Semaphore semaphore_receive_help_request = new Semaphore(1);
    /**
     * Each semaphore starts with one permit. The shoult...OrBlock methods take a permit without
     * waiting, and the Allow... methods hand one back only when none is free, so repeated releases
     * never push the count above one.
     */
    static Semaphore semaphore_receive_help_respone = new Semaphore(1);
    //this semaphore is used to avoid open multiple activity instance when the incoming call received in the same time
    static Semaphore semaphore_lauch_incomming_call_onece_a_time = new Semaphore(1);

    //handler for managing thread
    static Handler handler = null;
    /**
     * Defaults to 60 000 ms (60 * 1000). getTimeoutInMilsSecond overwrites it with the stored
     * setting each time it is called.
     */
    public static long timeoutInMilsSecond = 60 * 1000;
    //the current call
    static Signal callingSignal = null;

    //count down timer for managing counting time
    static Timer outGoingTimer = null;
    /**
     * Set in StartIncommingTimeOutTimer and cleared in StopTimeOutIncommingTimer, both on the
     * handler thread; outGoingTimer follows the same pattern through its own start and stop
     * methods.
     */
    static Timer inCommingTimer = null;
    /**
     * Built once in the constructor, so its length is the timeout stored when the singleton was
     * first created; later setTimeout calls do not change this timer's length.
     */
    static CountDownTimer entire_call = null;

    /**
     * Runs once, through getInstance. The HandlerThread is named by TAG, and its looper backs the
     * static handler, so every later posted timer action runs in order on that one thread.
     */
    BWF_CMM_CallManager() {
        HandlerThread thread_call = new HandlerThread(TAG);
        thread_call.start();
        handler = new Handler(thread_call.getLooper());
        //create a thread for managing the entire of call function

        //initial the ring tone
        //get file path
        String str_file_path = "android.resource://" + SDKApplication.getAppContext().getPackageName() + "/" + BWF_CMM_CallManager.getIncommingMediaPlayerResource();
        //wrap to uri
        Uri ring_tone_uri = Uri.parse(str_file_path);
        ringtone = RingtoneManager.getRingtone(SDKApplication.getAppContext(), ring_tone_uri);
        //set looping only for API 28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // setLooping is only available from API 28. On older devices the ringtone plays
            // through once per PlaySound call.
            ringtone.setLooping(true);
        }

        //initial the entire of call timeout
        //start with millisecond in future, and countdown interval
        entire_call = new CountDownTimer(BWF_CMM_CallManager.getTimeoutInMilsSecond(), 1000) {
            // Only logs the remaining whole seconds; for example, 59 500 ms left logs "in:59".
            public void onTick(long millisUntilFinished) {
                Log.d("STOP_CALL_IN", "in:" + millisUntilFinished / 1000);
            }

            // Runs when the whole-call countdown expires. It takes no action without a stored help
            // request. Otherwise it reports an ended call with a timeout error that carries the
            // request id as its second argument. It stops no other timer and does not reset the
            // duration.
            public void onFinish() {
                //release call if it is outgoing or incoming
                BWF_CMM_Call_helpRequest request = (BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest();
                if (request == null) return;
                String requestid = request.getRequestId();
                //notify error to user
                BWF_CMM_Protocol_deligate.notifyOnEndedCall(BWF_CMM_CallManager.getDurationInSecond(), new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.timeout.getVal(), requestid));
            }
        };
        //get vibrator instance from system service
        vibrator = (Vibrator) SDKApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /***
     * start the timeout for call
     */
    public void startTimeoutEntireCall() {
        // Posting keeps the start ordered with the stop and the other timer actions queued on the
        // same handler thread.
        if (handler != null) {
            Log.d("OUTGIINGCALL", "not null");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //start counting for timeout
                    entire_call.start();
                }
            });
        } else {
            Log.d("OUTGIINGCALL", "handle null");
        }
    }

    /***
     * stop counting for entire call
     */
    public void stopTimeoutEntireCall() {
        // The cancel is posted as well, so a stop issued right after a start is applied after that
        // start has run.
        if (handler != null) {
            Log.d("OUTGIINGCALL", "not null");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //cancel the timeout counting
                    if (entire_call != null)
                        entire_call.cancel();
                }
            });
        } else {
            Log.d("OUTGIINGCALL", "handle null");
        }
    }

    /**
     * The first call builds the singleton, and with it the handler thread. The application context
     * must already be available, because the constructor reads preferences and system services.
     */
    public static BWF_CMM_CallManager getInstance() {
        synchronized (mutex) {
            if (instance == null) {
                instance = new BWF_CMM_CallManager();
            }
            return instance;
        }
    }

    //store the timeout
    private static String TIMEOUT_SETTING = "TIMEOUT_SETTING";
    /**
     * Name of the private SharedPreferences file that holds the timeout and both ringtone resource
     * ids.
     */
    private static String APPNAME_REF = "BWF_CMM_CallManager";

    /**
     * save timeout for a call
     */
    public static void setTimeout(long timeout) {
        // The argument is in seconds and is stored in milliseconds; for example, 30 becomes 30
        // 000. commit writes synchronously. The static field picks up the new value on the next
        // getTimeoutInMilsSecond call.
        timeout *= 1000;
        Log.d("TIMEOUT_SET", timeout + "");
        SharedPreferences.Editor edit = SDKApplication.getAppContext().getSharedPreferences(APPNAME_REF, Context.MODE_PRIVATE).edit();
        edit.putLong(TIMEOUT_SETTING, timeout);
        edit.commit();
    }

    /**
     * get the timeout in millisecond
     *
     * @return
     */
    public static long getTimeoutInMilsSecond() {
        // Falls back to the current static value (initially 60 000) when nothing is stored, then
        // caches the result back into the static field.
        long timeout = SDKApplication.getAppContext().getSharedPreferences(APPNAME_REF, Context.MODE_PRIVATE).getLong(TIMEOUT_SETTING, timeoutInMilsSecond);
        timeoutInMilsSecond = timeout;
        Log.d("TIMEOUT_GET", timeoutInMilsSecond + "");
        return timeoutInMilsSecond;
    }

    /**
     * Holds a single request id that was marked as cancelled; showNotification compares the shown
     * request against it. It starts as an empty string.
     */
    static String currentRequestIdWasCancel = "";
    /**
     * Guards both reads and writes of currentRequestIdWasCancel across threads.
     */
    static Object currentRequestWasCancelLock = new Object();


    /**
     * Replaces any earlier id, so only the most recently cancelled request is remembered.
     */
    public static void setCurrentRequestIdWasCancel(String requestid) {
        //remove previous instance
        synchronized (currentRequestWasCancelLock) {
            currentRequestIdWasCancel = requestid;
        }
    }

    public static String getCurrentRequestIdWasCancel() {
        //get previous instance
        synchronized (currentRequestWasCancelLock) {
            return currentRequestIdWasCancel;
        }
    }

    /**
     * Returns the launch permit only when none is free. This also makes the method harmless to
     * call when no launch is pending.
     */
    public static void ReleaseIncommingCall() {
        //allow to other request
        if (semaphore_lauch_incomming_call_onece_a_time.availablePermits() <= 0) {
            semaphore_lauch_incomming_call_onece_a_time.release(1);
        }
    }

    /**
     * call to
     */
    public static void voiceCallTo(String to_identifier, String nameWillDisplayonPartner, String urlAvatarWillDisplayOnPartner, String countryCode, String cityCode, String transactionId, boolean isRoleDriver) {
        //take the request semaphore
        BWF_CMM_CallManager.shoultAcceptMsgRequestOrBlock();

        // The boolean from shoultAcceptMsgRequestOrBlock is not checked, so dialing goes ahead
        // either way. A permit taken there keeps incoming requests blocked until
        // AllowToReceiveRequest returns it. The dialed identifier is saved as the partner
        // reference before any network work.
        BWF_CMM_AccountData.partnerReferenceId = to_identifier;
        // A fresh random request id ties this call to its help request and its outgoing timeout.
        // Both timers start right after the verify request is launched, without waiting for its
        // result, so they count from the moment of dialing.
        String requestid = UUID.randomUUID().toString();
        final String uuid_request_id = requestid;
        //parse global alias to chat id
        new VerifyBeforeCall(new VerifyBeforeCall.onResultListender() {
            @Override
            public void onResult(int resultCode, String result) {
                // Only HTTP-style code 200 continues. Any other code stops both timers and reports
                // that the chat id could not be obtained.
                if (200 == resultCode) {
                    Log.d("SDK_TAG" + "MAILINH", "verify before call success");
                    final String uuid_request_id_af = uuid_request_id;
                    // Resolves the dialed identifier to a chat id. The response body must be JSON
                    // with a non-null "chat_id" field.
                    new GetGeneralInfo(new GetGeneralInfo.onResultListener() {
                        @Override
                        public void onResult(int statusCode, String message) {
                            if (statusCode == 200) {
                                try {
                                    JSONObject object = new JSONObject(message);
                                    if (!object.isNull("chat_id")) {
                                        String chatid = object.getString("chat_id");
                                        String my_id = WebRTCCallInfo.getMyCallId();
                                        // String.matches treats my_id as a regular expression that
                                        // must cover the whole chat id; for plain alphanumeric ids
                                        // this works as an equality test.
                                        if (chatid.matches(my_id)) {//call to yourshelf
                                            BWF_CMM_Protocol_deligate.notifiOnError(new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.can_not_call_to_yourshelf.getVal(), BWF_CMM_Error.enum_error_code.can_not_call_to_yourshelf.getString()));
                                        } else {//call
                                            // The caller's own id is the part of the XMPP username
                                            // before '@'; for example, "alice@host" gives "alice".
                                            BWF_CMM_Call_helpRequest request = new BWF_CMM_Call_helpRequest(BeowulfXMPPConfig.getUsername().split("@")[0], chatid, nameWillDisplayonPartner, uuid_request_id_af);//using this xmpp id to respone
                                            request.SetCallTransactionInfo(countryCode, cityCode, transactionId, isRoleDriver);
                                            //set avatar url
                                            request.setOptional_avatar_url(urlAvatarWillDisplayOnPartner);
                                            //set push identify
                                            request.setPush_to_identifier(to_identifier);
                                            //save this request
                                            BWF_CMM_AccountData.setHelpRequest(request);

                                            //push the call to user
                                            JSONObject json_push = BWF_CMM_AccountData.getHelpRequest().getJSONObjectPushContent(nameWillDisplayonPartner, BWF_CMM_AccountData.referenceId);
                                            // The push is not sent here. It is passed to the host
                                            // app through notifyOnGeneratePushContent, tagged as
                                            // an outgoing-call push.
                                            pushMessageToIdentifier(json_push.toString(), to_identifier, BWF_CMM_MessageDef.bwf_cmm_push_content_type.BWF_CMM_PushContentTypeOutgoingCall);

                                            //call xmpp send this meassage to user
                                            {
                                                //get push contact
                                                String push_to_identifier = ((BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest()).getPush_to_identifier();
                                                // The full call message goes over the chat
                                                // connection to the resolved chat id, carrying the
                                                // same push text and push identifier as a fallback.
                                                NewChatConnection.getInstance().SendMessageTo(BWF_CMM_AccountData.getHelpRequest().getJSONObjectFullMessage().toString(), chatid, json_push.toString(), push_to_identifier);
                                            }
                                            //begin to create call
                                            {
                                                // Records the create event for statistics. The
                                                // submit result is ignored, so a statistics failure
                                                // does not affect the call.
                                                BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.create);
                                                BWF_CMM_AccountData.SubmitEvent("audio", "webrtc", new StatisticsCallEvent.onResultListender() {
                                                    @Override
                                                    public void onResult(int statusCode, String message) {

                                                    }
                                                });
                                            }
                                            //save partner call id
                                            WebRTCCallInfo.setMyPartnerCallId(chatid);
                                            // Saves the partner's chat id and clears the QR alias
                                            // before the host app is told that the outgoing call
                                            // has started.
                                            WebRTCCallInfo.setQrAlias("");
                                            BWF_CMM_Protocol_deligate.notifyOnOutGoingCall(to_identifier, false);

                                        }
                                    } else {//chat id fail
                                        // The response parsed but had no usable chat_id.
                                        BWF_CMM_Protocol_deligate.notifiOnError(new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString()));
                                    }
                                } catch (JSONException e) {
                                    // The response body was not valid JSON; this reports the same
                                    // error as a missing chat_id.
                                    BWF_CMM_Protocol_deligate.notifiOnError(new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString()));
                                    e.printStackTrace();
                                }
                            } else {
                                // The lookup returned a status other than 200.
                                BWF_CMM_Protocol_deligate.notifiOnError(new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString()));
                            }
                        }
                    }).Execute(to_identifier, "", "", "");
                } else {
                    // Verification failed, so the outgoing and whole-call timers started at the
                    // end of voiceCallTo are stopped through posted cancels.
                    BWF_CMM_CallManager.StopTimeOutOutGoingTimer();
                    BWF_CMM_CallManager.getInstance().stopTimeoutEntireCall();
                    BWF_CMM_Protocol_deligate.notifiOnError(new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString()));
                }
            }
        }).Execute();
        //start the count timer for out going call
        BWF_CMM_CallManager.getInstance().StartOutgoingTimeOutTimer(uuid_request_id);
        //start call timeout
        BWF_CMM_CallManager.getInstance().startTimeoutEntireCall();
    }

    /**
     * setCallingSignal
     */
    //keey change the calling signal to get the lastest instance of current call
    public void setCallingSignal(Signal instance) {
        // Replaces the reference without disconnecting or releasing the previous Signal; use
        // ClearCallingSignal for that.
        callingSignal = instance;
    }

    /**
     * ClearCallingSignal
     */
    public void ClearCallingSignal() {
        // Disconnects and then releases, and sets the field to null, so a second call does
        // nothing.
        if (callingSignal != null) {
            callingSignal.disconnect();
            callingSignal.release();
            callingSignal = null;
        }
    }

    /**
     * set transaction info of the current request
     */
    public void SetCallTransactionInfo(String country_code, String city_code, String transaction_id, boolean role_driver) {
        // Applies only to an existing stored request. When no call is in progress the arguments
        // are dropped.
        BWF_CMM_Call_helpRequest request = (BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest();
        if (request != null) {
            request.SetCallTransactionInfo(country_code, city_code, transaction_id, role_driver);
        }
    }

    /**
     * speaker manager
     */
    public static boolean isSpeakerIsDefault = false;

    public static void setIsSpeakerIsDefault(boolean isspeakerIsDefault) {
        isSpeakerIsDefault = isspeakerIsDefault;
    }

    public static boolean isIsSpeakerIsDefault() {
        return isSpeakerIsDefault;
    }

    /**
     * setCustomCallingSoundPath
     */
    private static int outgoingMediaPlayerResource = 0;
    private static int incommingMediaPlayerResource = 0;
    /**
     * Preference keys for the ringtone resource ids stored in the APPNAME_REF file.
     */
    private static final String OUTGOING_RESOURCE_MEDIA = "OUTGOING_RESOURCE_MEDIA";
    private static final String INCOMMING_RESOURCE_MEDIA = "INCOMMING_RESOURCE_MEDIA";

    public static int getOutgoingMediaPlayerResource() {
        // The assignment expression returns the stored id. The last cached value is the default
        // when nothing is stored, and the result is cached again for the next call.
        return outgoingMediaPlayerResource = SDKApplication.getAppContext().getSharedPreferences(APPNAME_REF, Context.MODE_PRIVATE).getInt(OUTGOING_RESOURCE_MEDIA, outgoingMediaPlayerResource);
    }

    public static int getIncommingMediaPlayerResource() {
        // Works like the outgoing getter. The constructor calls this to pick the ringtone, so a
        // change takes effect only when the singleton is next built.
        return incommingMediaPlayerResource = SDKApplication.getAppContext().getSharedPreferences(APPNAME_REF, Context.MODE_PRIVATE).getInt(INCOMMING_RESOURCE_MEDIA, incommingMediaPlayerResource);
    }

    public static void setCustomCallingSoundPathForOutgoingCall(int customCallingSoundPath) {
        // Commits to preferences before updating the cache, so a restart still sees the new id.
        SharedPreferences.Editor edit = SDKApplication.getAppContext().getSharedPreferences(APPNAME_REF, Context.MODE_PRIVATE).edit();
        edit.putInt(OUTGOING_RESOURCE_MEDIA, customCallingSoundPath);
        edit.commit();
        outgoingMediaPlayerResource = customCallingSoundPath;
    }

    public static void setCustomCallingSoundPathForIncomingCall(int customCallingSoundPath) {
        SharedPreferences.Editor edit = SDKApplication.getAppContext().getSharedPreferences(APPNAME_REF, Context.MODE_PRIVATE).edit();
        edit.putInt(INCOMMING_RESOURCE_MEDIA, customCallingSoundPath);
        edit.commit();
        incommingMediaPlayerResource = customCallingSoundPath;
    }


    /**
     * HandleLauchIntent
     */
    //close the launcher activity if it is started on top of an existing task
    public static void HandleLauchIntent(Activity callingActivity) {
        // Finishes the activity only when all four checks pass: it is not the task root, and its
        // intent has the LAUNCHER category and a non-null MAIN action. This matches a launcher
        // start that landed on top of an existing task.
        if (!callingActivity.isTaskRoot() && callingActivity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && callingActivity.getIntent().getAction() != null && callingActivity.getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            callingActivity.finish();
        }
    }

    /**
     * acceptIncomingCall
     */
    public static void acceptIncomingCall() {
        // Requires a stored help request, because the cast result is used without a null check.
        String chatid = WebRTCCallInfo.getMyCallId();
        BWF_CMM_Call_helpRequest request = (BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest();
        String push_to = request.getPush_to_identifier();
        // Builds the response with this device's chat id and sends it to the request's user chat
        // id, which is the caller.
        JSONObject object = request.getHelpResponse(chatid);
        String user_with = request.getUserChatId();

        JSONObject object_push = request.getAcceptPush(user_with);
        // The send result is only logged; the accept continues even if sending failed.
        boolean sendresult = NewChatConnection.getInstance().SendMessageTo(object.toString(), user_with, object_push.toString(), push_to);
        Log.d("ACCEPT", "Result" + (sendresult) + "  " + object.toString());
        //begin to accept call
        WebRTCCallInfo.setMyPartnerCallId(request.getUserChatId());
        WebRTCCallInfo.setQrAlias("");
        //call to submit the accept of call
        {
            try {
                String myid = WebRTCCallInfo.getMyCallId();
                // The accept event is submitted only on API 23 and above. Any exception while
                // building or running it is printed and otherwise ignored.
                StatisticsCallEvent event = new StatisticsCallEvent(request.getRequestId(), myid, StatisticsCallEvent.ENUM_EVENT.accept);
                //SDK version 23 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    event.Execute(new StatisticsCallEvent.onResultListender() {
                        @Override
                        public void onResult(int statusCode, String message) {
                        }
                    });
                }
            } catch (Exception e) {
                System.out.print(e.toString());
            }
        }
    }

    /**
     * denyIncomingCall
     */
    public static void denyIncomingCall() {
        //stop timer timeout for our incoming/outgoing call
        BWF_CMM_CallManager.StopTimeOutOutGoingTimer();
        // Both timers are stopped by posted cancels, so a timer that is already firing can still
        // run. The own id here comes from ChatAccountData rather than from the XMPP username.
        BWF_CMM_CallManager.StopTimeOutIncommingTimer();
        String my_call_id = ChatAccountData.GetChatIdWithoutDomain();
        BWF_CMM_Call_helpRequest request = (BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest();
        // Like accept, this requires a stored help request; the deny message and push are
        // addressed to the caller's user chat id.
        JSONObject object = request.getHelpDenyIncommingCall(my_call_id);
        String user_with = request.getUserChatId();

        JSONObject object_push = request.getDenyPush(user_with);
        String push_to = request.getPush_to_identifier();
        boolean sendresult = NewChatConnection.getInstance().SendMessageTo(object.toString(), user_with, object_push.toString(), push_to);
        // The ended-call notice is sent whatever the send result was, with the duration measured
        // before it is reset.
        Log.d("DENY_CALL", "Result" + (sendresult) + "  " + object.toString());
        //notify end call to manager
        BWF_CMM_Protocol_deligate.notifyOnEndedCall(BWF_CMM_CallManager.getDurationInSecond(), new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.deny_incomming_call.getVal(), BWF_CMM_Error.enum_error_code.deny_incomming_call.getString()));
        //reset duration
        BWF_CMM_CallManager.resetDurationCall();
    }

    /**
     * cancelCurrentCall
     */
    public static void cancelCurrentCall() {
        // The outgoing timer is stopped even when no request exists; the whole-call countdown is
        // not touched here.
        BWF_CMM_CallManager.StopTimeOutOutGoingTimer();
        String my_call_id = BeowulfXMPPConfig.getUsername().split("@")[0];
        // With no stored request there is nothing to cancel, so no message is sent and no
        // notification is made.
        if (BWF_CMM_AccountData.getHelpRequest() == null) {
            return;//do nothing
        }
        BWF_CMM_Call_helpRequest request = (BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest();
        JSONObject object = request.getHelpCancelOutGoingCall(my_call_id);

        String push_to = request.getPush_to_identifier();

        // A cancel goes to the request's receiver id, while accept and deny address the user chat
        // id.
        String send_to = request.getReciverId();
        //generate push content
        JSONObject push = request.getPushDropMessage();
        //send push
        //wrap content to push
        pushMessageToIdentifier(push.toString(), push_to, BWF_CMM_MessageDef.bwf_cmm_push_content_type.BWF_CMM_PushContentTypeCancelOutgoingCallWithoutConnected);

        // This reads the same push identifier as push_to again and passes it along with the chat
        // message.
        String push_to_identifier = ((BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest()).getPush_to_identifier();
        boolean sendresult = NewChatConnection.getInstance().SendMessageTo(object.toString(), send_to, push.toString(), push_to_identifier);
        // resetDurationCall runs before notifyOnEndedCall, so getDurationInSecond sees timeStamp 0
        // and reports 0 for a cancelled call.
        Log.d("END_CALL", object.toString() + "to " + send_to + "result: " + sendresult);
        //reset duration call
        resetDurationCall();
        ///notify to manager
        BWF_CMM_Protocol_deligate.notifyOnEndedCall(BWF_CMM_CallManager.getDurationInSecond(), new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cancel_current_outgoing_call.getVal(), BWF_CMM_Error.enum_error_code.cancel_current_outgoing_call.getString()));
    }

    /**
     * timeoutCurrentOutgoingCall
     */
    public static void timeoutCurrentOutgoingCall(String request_id) {
        // Called on the outgoing Timer's own thread when the wait expires. The stop is posted to
        // the handler thread and only clears the timer reference.
        Log.d("TIMMER__", "timer outgoing call");
        //stop the timer before do anything
        BWF_CMM_CallManager.StopTimeOutOutGoingTimer();

        String my_call_id = BeowulfXMPPConfig.getUsername().split("@")[0];
        BWF_CMM_Call_helpRequest request = (BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest();
        // If the request is already gone, nothing is sent or notified.
        if (request == null) return;
        JSONObject object = request.getHelpTimeoutOutGoingCall(my_call_id);

        String push_to = request.getPush_to_identifier();

        // Like cancel, the timeout message goes to the receiver id, with a drop push tagged as an
        // outgoing timeout.
        String send_to = request.getReciverId();

        //generate push content
        JSONObject push = request.getPushDropMessage();
        //send push
        //wrap content to push
        pushMessageToIdentifier(push.toString(), push_to, BWF_CMM_MessageDef.bwf_cmm_push_content_type.BWF_CMM_PushContentTypeTimeoutOutgoingCallWithoutConnected);

        String push_to_identifier = request.getPush_to_identifier();
        // After sending, the ended-call notice carries the timer's request id as the error's
        // second argument, and then the duration is reset.
        NewChatConnection.getInstance().SendMessageTo(object.toString(), send_to, push.toString(), push_to_identifier);

        //notify error
        BWF_CMM_Protocol_deligate.notifyOnEndedCall(BWF_CMM_CallManager.getDurationInSecond(), new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.timeout.getVal(), request_id));
        //reset duration call
        resetDurationCall();
    }

    /**
     * timeoutCurrentIncommingCall
     */
    public static void timeoutCurrentIncommingCall(String requestID) {
        // Runs on the incoming Timer's thread. It frees the request permit so a new incoming call
        // can be accepted, then reports the timeout and resets the duration; it does not cancel
        // the notification itself.
        Log.d("TIMEOUT___", "TIMOUT currentIncomming call with request id : " + requestID);
        //make the application accept new request
        BWF_CMM_CallManager.AllowToReceiveRequest();
        //notify error
        BWF_CMM_Protocol_deligate.notifyOnEndedCall(BWF_CMM_CallManager.getDurationInSecond(), new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.timeout.getVal(), requestID));
        //reset duration call
        resetDurationCall();
    }

    /**
     * endCurrentCall
     */
    public static void endCurrentCall() {
        //end the current call only when there is a call
        if (callingSignal != null) {
            // The restart flag is turned off first, so the close, disconnect and release that
            // follow end the call. The field keeps its reference afterwards.
            callingSignal.setNeedToRestartCall(false);
            Log.d("TERMINATE_CALL", "Send End call signal");
            callingSignal.sendClosedcall();
            callingSignal.disconnect();
            callingSignal.release();
        }
    }

    /**
     * switch the camera captured video source.
     */
    public static void switchPreviewCamera() {
        //switch camera only when there is a call
        if (callingSignal != null) {
            // Does nothing when no call is active.
            callingSignal.SwitchCamera();
        }
    }
    /**
     * duration of the call
     */
    //duration count
    static long timeStamp = 0;//the start time of the call

    static public void startDurationCall() {
        // Stores whole seconds since the epoch.
        timeStamp = System.currentTimeMillis() / 1000;
    }

    static public long getDurationInSecond() {
        // For example, a start at 1000 s and a reading at 1065 s gives 65. When the call was never
        // started, or was reset, the result is 0.
        return timeStamp != 0 ? System.currentTimeMillis() / 1000 - timeStamp : 0;
    }

    static public void resetDurationCall() {
        // Zero marks "no call timing", which getDurationInSecond reports as 0.
        timeStamp = 0;
    }

    /**
     * Check shoul play sound or not for outgoing call
     */
    public static boolean shouldPlay_for_out = true;

    public static void shouldPlaySoundForOutgoingCall(boolean should) {
        // Setter for the outgoing sound flag; the flag starts as true.
        shouldPlay_for_out = should;
    }

    public static boolean shouldPlay_for_in = true;

    public static void shouldPlaySoundForIncomingCall(boolean should) {
        // PlaySound checks this flag, so false silences the incoming ringtone but not the
        // vibration.
        shouldPlay_for_in = should;
    }

    /**
     * configureWithApiKey
     */
    public static void configureWithApiKey(String apikey) {
        // Stores the key in SDKApplication for the request classes to use.
        SDKApplication.setApi_key(apikey);
    }

    /**
     * Also names the handler thread created in the constructor.
     */
    private static final String TAG = "SDK_TAGBWF_CMM_CallManager";

    /**
     * PushMessage
     */
    //using the CMM api for generate accepted push content before send it to other platform
    public static void PushMessage(String data_message, String toIdentifier) {
        // Logs the content and forwards it to the host app with a null content type.
        Log.d("ME_PUSH", "base64: " + data_message + " to: " + toIdentifier);
        //execute the received push content
        BWF_CMM_Protocol_deligate.notifyOnGeneratePushContent(data_message, toIdentifier, null);
    }

    /**
     * pushMessageToIdentifier
     */
    public static void pushMessageToIdentifier(String content, String toIdentifier, BWF_CMM_MessageDef.bwf_cmm_push_content_type contentType) {
        // Same forwarding as PushMessage, but tagged with the given content type so the host app
        // can tell the push kinds apart.
        BWF_CMM_Protocol_deligate.notifyOnGeneratePushContent(content, toIdentifier, contentType);
    }

    /**
     * LauchIncommingCall
     */
    public static void LauchIncommingCall(String display_label, String avatar_url, Context activity_context) {
        Log.d("INCOMMING___", "call imcommimg function " + display_label + "  -  " + avatar_url);
        // tryAcquire never waits. A second launch while one is still being decided is dropped
        // without any notice.
        if (semaphore_lauch_incomming_call_onece_a_time.tryAcquire()) {
            //the incomming call is already running so we do not use to create a new instance
            if (WebRTCIncomming.isInstance()) {
                Log.d("INCOMMING___", "LAUNCHED");
                return;
            }
            Log.d("INCOMMING___", "Start to LAUNCH");
            // onPostExecute runs on the main thread after the foreground check finishes in the
            // background.
            ForegroundCheckTask backgroundCheck = new ForegroundCheckTask() {
                @Override
                protected void onPostExecute(Boolean isOnForeGround) {
                    super.onPostExecute(isOnForeGround);
                    // In the foreground, the incoming-call activity opens directly with the
                    // caller's name and avatar.
                    if (true == isOnForeGround()) {
                        Intent intent = new Intent(activity_context, WebRTCIncomming.class);
                        intent.putExtra("EXTRA_DISPLAY_NAME", display_label);
                        intent.putExtra("PARTNER_AVATAR", avatar_url);
                        //config for running activity outside of an activity
                        if (!(activity_context instanceof Activity)) {
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK; the EXCLUDE_FROM_RECENTS flag keeps the call
                            // screen out of the recent-apps list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        }
                        activity_context.startActivity(intent);
                    } else {
                        //send the notification
                        createNotificationChannel();
                        // In the background, the channel is ensured first, then a full-screen
                        // heads-up notification is posted.
                        BWF_CMM_CallManager.showNotification(display_label, avatar_url);
                    }
                    // The permit is released after either branch, so the next launch is accepted
                    // once this one has been handled.
                    BWF_CMM_CallManager.semaphore_lauch_incomming_call_onece_a_time.release();
                }
            };
            // The foreground check runs against the application context, not the caller's context.
            backgroundCheck.execute(SDKApplication.getAppContext());
        }
    }

    /**
     * Cancel the incoming call notification
     */
    public static void CancelIncommingNotification() {
        // Removes the incoming-call notification by its fixed id and then stops the ringtone and
        // vibration.
        NotificationManager notificationManager = (NotificationManager) SDKApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Const.INCOMMING_CALL_NOTIFICATION);

        if (notificationManager != null) {
            notificationManager.cancel(Const.INCOMMING_CALL_NOTIFICATION);
        }
        //stop vibrate and sound ring...
        StopVibarateAndSoundThePhone();
    }

    /**
     * manage the handheld device volume
     */
    static Ringtone ringtone;
    /**
     * Both are set only in the constructor, so they stay null until getInstance has run.
     */
    static Vibrator vibrator;
    /**
     * Shared by createNotificationChannel and the notification builder, so both refer to the same
     * channel.
     */
    private static final String CHANNEL_ID = "BEOWULF_NOTIFICATION_CHANNEL";
    private static final String NAME = "xxxx";
    private static final String DESCRIPTION = "xxxxxxx";

    /**
     * The ringer mode decides the alert: normal plays the ringtone, vibrate starts the vibration,
     * and silent or any other mode does nothing.
     */
    public static void SetSoundOrVibrateOrNA() {
        AudioManager am = (AudioManager) SDKApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp", "Silent mode");
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp", "Normal mode");
                PlaySound();
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp", "Vibrate mode");
                VibarateThePhone();
                break;
            default:
                Log.i("MyApp", "default");
                break;
        }
    }

    /**
     * StopVibarateAndSoundThePhone
     */
    public static void StopVibarateAndSoundThePhone() {
        // Null checks allow this to run before the singleton exists.
        if (vibrator != null)
            vibrator.cancel();
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /**
     * PlaySound
     */
    public static void PlaySound() {
        // Plays only when a ringtone was built and incoming sound is enabled.
        if (ringtone != null) {
            if (shouldPlay_for_in)
                ringtone.play();
        }
    }

    /**
     * VibarateThePhone
     */
    public static void VibarateThePhone() {
        // The pattern means 0 ms wait, 400 ms on, 500 ms off, 400 ms on, which is 1300 ms per
        // cycle. Repeat index 0 loops from the start until cancel is called.
        long[] mVibratePattern = new long[]{0, 400, 500, 400};
        if (vibrator != null)
            vibrator.vibrate(mVibratePattern, 0);//play the vibrate in given frequency
    }

    /**
     * StopVibarateThePhone
     */
    public static void StopVibarateThePhone() {
        // Requires getInstance to have run, since vibrator is assigned only in the constructor.
        vibrator.cancel();
    }

    /**
     * showNotification
     */
    private static void showNotification(final String displayLabel, final String avatar_url) {
        //initial setting for the sound mode of system
        SetSoundOrVibrateOrNA();
        // Sound or vibration starts before the notification is built, so the alert begins even if
        // building the notification takes time.
        RemoteViews contentView = new RemoteViews(SDKApplication.getAppContext().getPackageName(), R.layout.notification_custom);
        //check if this alarm is video call
        String type = BWF_CMM_AccountData.getHelpRequest().type;
        // Needs a stored request. A type containing "video" adds a suffix and swaps the accept
        // icon; for example, "Ann" becomes "Ann(video)".
        if (type.contains("video")) {
            contentView.setTextViewText(R.id.message, ((BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest()).displayLabel + "(video)");
            contentView.setImageViewResource(R.id.btnAccept, R.drawable.phone_pickup_video);
        } else {
            contentView.setTextViewText(R.id.message, ((BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest()).displayLabel);

        }
        // NEW_TASK is needed because the activity is started from a notification rather than from
        // an activity.
        Intent fullScreenIntent = new Intent(SDKApplication.getAppContext(), WebRTCIncomming.class);
        fullScreenIntent.putExtra("EXTRA_DISPLAY_NAME", displayLabel);
        fullScreenIntent.putExtra("PARTNER_AVATAR", avatar_url);
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_UPDATE_CURRENT overwrites the extras of a matching earlier PendingIntent with
        // request code 0, so the newest caller's name and avatar are shown.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(SDKApplication.getAppContext(), 0,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The buttons broadcast to NotificationReceiver: accept uses request code 54321 and deny
        // uses 12345.
        contentView.setOnClickPendingIntent(R.id.btnAccept, onAcceptNotificationClick(displayLabel, avatar_url));
        contentView.setOnClickPendingIntent(R.id.btnDenied, onDismissNotificationClick(displayLabel));

        // The same view serves the collapsed, expanded and heads-up layouts. A swipe-away fires
        // the same dismiss broadcast as the deny button, and the full-screen intent is flagged
        // high priority.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(SDKApplication.getAppContext(), CHANNEL_ID)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.beowulficon)
                        .setCustomBigContentView(contentView)
                        .setCustomContentView(contentView)
                        .setCustomHeadsUpContentView(contentView)
                        .setDeleteIntent(onDismissNotificationClick(displayLabel))
                        .setFullScreenIntent(fullScreenPendingIntent, true);

        Notification notification = mBuilder.build();
        NotificationManager notificationManager =
                (NotificationManager) SDKApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        //check if user got cancel notification and auto end the call (in case Pingdorm notification)
        String request_id = getCurrentRequestIdWasCancel();

        // The notification is posted first. If the shown request id equals the remembered
        // cancelled id, the call and notification are then ended at once through a broadcast.
        notificationManager.notify(Const.INCOMMING_CALL_NOTIFICATION, notification);
        Log.d("NOTIFICATIONXXX", "show nowwwwwwwwith id: " + ((BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest()).getRequestId());
        if (((BWF_CMM_Call_helpRequest) BWF_CMM_AccountData.getHelpRequest()).getRequestId().matches(request_id)) {
            Log.d("NOTIFICATIONXXX", "End notification: " + request_id);
            EndCallAndNotification();
        }

        // Only when the screen is off, it takes a screen wake lock and a CPU wake lock, each with
        // a 10 000 ms timeout, so both release themselves after 10 s.
        PowerManager pm = (PowerManager) SDKApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }

    /**
     * createNotificationChannel
     */
    private static void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification appear as a heads-up. Creating a channel with
            // an id that already exists leaves its importance as it was.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, NAME, importance);
            channel.setDescription(DESCRIPTION);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) SDKApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * EndCallAndNotificationBecauseOfTimeOut
     */
    public static void EndCallAndNotificationBecauseOfTimeOut() {
        // Asks NotificationReceiver, using code 11223, to end the call after a timeout.
        Log.d("TIMOUT_END", "End notification because the time is out");
        Intent intent = new Intent(SDKApplication.getAppContext(), NotificationReceiver.class);
        intent.putExtra("REQUEST_CODE_EXTRA", 11223);
        SDKApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * EndCallAndNotification
     */
    public static void EndCallAndNotification() {
        // Uses the same code, 12345, as the dismiss action, and adds DENY_FROM_CALLER so the
        // receiver can tell a caller-side end from a user dismissal.
        Log.d("TIMOUT_END", "End notification");
        Intent intent = new Intent(SDKApplication.getAppContext(), NotificationReceiver.class);
        intent.putExtra("REQUEST_CODE_EXTRA", 12345);
        intent.putExtra("DENY_FROM_CALLER", true);
        SDKApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * onDismissNotificationClick
     */
    private static PendingIntent onDismissNotificationClick(String displayLabel) {
        // Serves both the deny button and the notification's delete intent, so both actions reach
        // the receiver the same way.
        Intent dismissIntent = new Intent(SDKApplication.getAppContext(), NotificationReceiver.class);
        dismissIntent.putExtra("REQUEST_CODE_EXTRA", 12345);
        dismissIntent.putExtra("EXTRA_DISPLAY_NAME", displayLabel);
        // The request code is the REQUEST_CODE_EXTRA value.
        // PendingIntent matching ignores extras, so this code is what keeps the dismiss and accept
        // broadcasts from sharing one PendingIntent.
        PendingIntent I = PendingIntent.getBroadcast(SDKApplication.getAppContext(), 12345, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return I;
    }

    /**
     * onAcceptNotificationClick
     */
    private static PendingIntent onAcceptNotificationClick(String displayLabel, String avatar_url) {
        // The accept broadcast carries the avatar as well, so the receiver can open the call
        // screen with full caller details.
        Intent acceptIntent = new Intent(SDKApplication.getAppContext(), NotificationReceiver.class);
        acceptIntent.putExtra("REQUEST_CODE_EXTRA", 54321);
        acceptIntent.putExtra("EXTRA_DISPLAY_NAME", displayLabel);
        acceptIntent.putExtra("PARTNER_AVATAR", avatar_url);
        PendingIntent I = PendingIntent.getBroadcast(SDKApplication.getAppContext(), 54321, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return I;
    }

    /**
     * LauchOutgoingCall
     */
    public static void LauchOutgoingCall(boolean videoCall, String call_to_alias, Context callingActivity) {
        // Same as the four-argument overload, with an empty avatar url.
        LauchOutgoingCall(videoCall, call_to_alias, "", callingActivity);
    }

    /**
     * LauchOutgoingCall
     */
    public static void LauchOutgoingCall(boolean videoCall, String call_to_alias, String optional_avatar_url, Context callingActivity) {
        Log.d("OUTGOINGCall", call_to_alias + optional_avatar_url);
        // Unlike LauchIncommingCall, this adds no FLAG_ACTIVITY_NEW_TASK, so the context passed in
        // should be an Activity.
        Intent i = new Intent(callingActivity, WebRTCOutGoing.class);
        i.putExtra("VIDEO_CALL", videoCall);
        i.putExtra("CALL_TO_ALIAS", call_to_alias);
        i.putExtra("PARTNER_AVATAR", optional_avatar_url);
        callingActivity.startActivity(i);
    }

    /**
     * AllowToReceiveRequest
     */
    //allow to acept new incoming call
    public static void AllowToReceiveRequest() {
        // Gives the request permit back only when none is free, so the count stays at most one.
        if (semaphore_receive_help_request.availablePermits() <= 0) {
            semaphore_receive_help_request.release(1);
        }
    }

    /**
     * Returns at once: true when it took the free permit, false when another request already holds
     * it.
     */
    public static boolean shoultAcceptMsgRequestOrBlock() {
        //accquired the semaphore if can do or block others while processing
        boolean result = semaphore_receive_help_request.tryAcquire();
        Log.d("ACCEPT_REQUEST_", "result " + result);
        return result;
    }

    /**
     * AllowToReceiveRespone
     */
    public static void AllowToReceiveRespone() {
        // Counterpart of AllowToReceiveRequest for the response semaphore.
        if (semaphore_receive_help_respone.availablePermits() <= 0) {
            semaphore_receive_help_respone.release(1);
        }
    }

    /**
     * Non-blocking, like the request version; a false result means a response is already being
     * handled.
     */
    public static boolean shoultAcceptMsgResponeOrBlock() {
        //accquired the semaphore if can do or block others while processing
        return semaphore_receive_help_respone.tryAcquire();
    }

    /**
     * Out going count time out timer
     */
    //started when an outgoing call is made and fires after waiting for $timeout
    public static void StartOutgoingTimeOutTimer(final String requestid) {
        // The timeout is read when the posted task runs. The TimerTask runs on the Timer's own
        // daemon thread, not on the handler thread.
        Log.d("OUTGIINGCALL", "StartOutgoingTimeOutTimer " + requestid);
        if (handler != null) {
            Log.d("OUTGIINGCALL", "not null");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //create timer to count for timeout
                    outGoingTimer = new Timer(true);
                    // With the default 60 000 ms, this fires after 60 s. It ends the outgoing call
                    // and then clears any incoming notification and ringing.
                    outGoingTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //end the outgoing call and remove the notification of incomming call
                            BWF_CMM_CallManager.timeoutCurrentOutgoingCall(requestid);
                            BWF_CMM_CallManager.CancelIncommingNotification();
                        }
                    }, BWF_CMM_CallManager.getTimeoutInMilsSecond());

                }
            });
        } else {
            Log.d("OUTGIINGCALL", "handle null");
        }
    }

    /**
     * StopTimeOutOutGoingTimer
     */
    public static void StopTimeOutOutGoingTimer() {
        // Clearing the reference lets a later start create a fresh Timer. When no timer exists the
        // posted task does nothing.
        if (handler != null) {
            Log.d("OUTGIINGCALL", "StopTimeOutOutGoingTimer not nll");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (outGoingTimer != null) {
                        outGoingTimer.cancel();
                        outGoingTimer = null;
                    }
                }
            });
        }
    }

    /**
     * incomming_call countdown timer
     */
    //will be trigger directly after received the incoming call and released after waiting for $timeout
    public static void StartIncommingTimeOutTimer(final String requestid) {
        // Logs the timeout in effect, then schedules, on the handler thread, a daemon Timer that
        // ends the incoming call after that many milliseconds.
        Log.d("TIMEOUT___", "start timeout " + BWF_CMM_CallManager.getTimeoutInMilsSecond());
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("TIMEOUT___", "start timeout run...");
                    //create timer to count for timeout
                    inCommingTimer = new Timer(true);
                    // Runs once on the Timer thread after the timeout; for example, after 60 s by
                    // default.
                    inCommingTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //end the incoming call on timeout
                            BWF_CMM_CallManager.timeoutCurrentIncommingCall(requestid);
                        }
                    }, BWF_CMM_CallManager.getTimeoutInMilsSecond());
                }
            });
        } else {
            Log.d("TIMEOUT___", "handler is null");
        }
    }


    /**
     * StopTimeOutIncommingTimer
     */
    public static void StopTimeOutIncommingTimer() {
        // Cancels and clears the incoming timer on the handler thread; it does nothing when no
        // timer is pending or the handler is null.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (inCommingTimer != null) {
                        Log.d("TIMEOUT___", "cancel timeout !!!!!!");
                        inCommingTimer.cancel();
                        inCommingTimer = null;
                    }
                }
            });
        }
    }

    /**
     * SetMyCallId
     */
    public static void SetMyCallId(String myCallId) {
        // Stores this device's call id in WebRTCCallInfo, where accept and the self-call check
        // read it.
        WebRTCCallInfo.setMyCallId(myCallId);
    }
}
