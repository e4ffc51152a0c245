/*
 * Routes SDK events to a shared static list of protocol listeners and turns incoming push payloads
 * into call actions. A push arrives as Base64 text holding JSON whose "type" field picks a path.
 * For "incoming", it checks the request's age, looks up general info for the sender, then raises
 * an incoming call. For "drop", "deny" and "accept", it compares the pushed requestId with the
 * stored help request before ending, denying or connecting the call. Several paths also drive the
 * call manager's incoming and outgoing timers and its gate on accepting new requests.
 */
package com.example.beowulfwebrtc.SDKProtocol;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.example.beowulfwebrtc.API.GetGeneralInfo;
import com.example.beowulfwebrtc.API.StatisticsCallEvent;
import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;
import com.example.beowulfwebrtc.SDKApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares one listener registry and one set
 * of dispatch methods.
 */
public class BWF_CMM_Protocol_deligate {
   public static final String TAG = "SDK_TAGMAILINH";


    /**
     * Listeners are called in the order they were added; contains and remove compare with equals.
     */
    static ArrayList<BWF_CMM_Protocol> listener = new ArrayList<>();

    /**
     * A listener already present, by equals, is not added again, so it gets each dispatched event
     * once per loop.
     */
    public static void AddListener(BWF_CMM_Protocol listener_) {
        if (!listener.contains(listener_)) {
            listener.add(listener_);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public static void RemoveListener(BWF_CMM_Protocol listener_) {
        if (listener.contains(listener_)) {
            listener.remove(listener_);
        }

    }

    /**
     * With no listeners registered, the error is dropped without any other effect.
     */
    public static void notifiOnError(BWF_CMM_Error error) {
        for (BWF_CMM_Protocol listener_ : listener){
            listener_.bwf_cmm_failedWithError(error);
        }
    }

    public static void notifiOnStartSucess(String senderID){

        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_didStartWithIdentifier(senderID);
        }
    }

    public static void notifyOnCalling_CallDidChangeToStateOutgoing(boolean disableMicrophone){
        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_Calling_CallDidChangeToStateOutgoing(disableMicrophone);
        }
    }


    /**
     * Listeners hear of the denial first, then the call manager singleton ends the call and its
     * notification, so the teardown always follows the callbacks.
     */
    public static void notifyOnCallDenied(String reason,String rejectMessage){
        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_Call_Denied(reason,rejectMessage);
        }
        Log.d("TIMEOUT___","deny notification");
        BWF_CMM_CallManager.getInstance().EndCallAndNotification();


    }


    public static void notifyOnGeneratePushContent(String title, String body, BWF_CMM_MessageDef.bwf_cmm_push_content_type type){
        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_generatePushContent(title,body,type);
        }
    }
    /**
     * The decoded text reaches listeners only after the JSON parses and the type handling
     * finishes; a stale "incoming" request returns early and skips that final loop.
     */
    public static void nofityOnReceivePushContent(String content) {


        try {
            // On malformed Base64 this call throws IllegalArgumentException, which the outer catch
            // absorbs.
            byte[] data = Base64.decode(content, Base64.DEFAULT);
            String base64Content = new String(data);
            Log.d("FIREBASE_BODY_STRING",base64Content);

            try {
                // A JSONException here or from any getString below jumps past the listener loop,
                // so malformed or incomplete payloads are never forwarded.
                JSONObject js = new JSONObject(base64Content);
                if (!js.isNull("type")){
                    String type = js.getString("type");
                    // matches needs the whole type string to fit the pattern; with plain letters
                    // it acts as an exact comparison. The type values differ, so at most one of
                    // the branches below runs.
                    if (type.matches("incoming")){
                        String userRefId= "";
                        String optional_avatar_url = "";
                        String requestId="";


                            // When requestTime is absent or null the age check is skipped and the
                            // request goes on to the lookup.
                            if (!js.isNull("requestTime")){
                                // requestTime may carry a fractional part, e.g. 1700000000.25
                                // is read as 1700000000 whole seconds, whether it arrives as a
                                // JSON number or as a string.
                                long requestTime = js.getLong("requestTime");

                                // Math.abs makes times in the future count as well. For example,
                                // requestTime 1000 with now at 1030 seconds gives 30, and so does
                                // requestTime 1060.
                                long timeFromNow = Math.abs( requestTime - (System.currentTimeMillis() / 1000L));
                                // The timeout is held in milliseconds, so 45000 becomes 45
                                // seconds. An age of 30 passes, 50 is rejected, and exactly 45
                                // passes because the test is strictly greater.
                                long valid_interval_Second = BWF_CMM_CallManager.getTimeoutInMilsSecond()/1000L;

                                if (timeFromNow > valid_interval_Second){
                                    Log.d("FIREBASE_BODY_STRING", "Access try fail --> " + timeFromNow + ">" + valid_interval_Second);
                                    Log.d("FIREBASE_BODY_STRING", "\n");
                                    return;
                                }else {
                                    Log.d("FIREBASE_BODY_STRING", "Access try success ------>" + timeFromNow + "<" + valid_interval_Second);

                                }
                            }

                        // Missing or null fields leave these as empty strings, and the empty
                        // values are still sent to the lookup and the statistics report.
                        if (!js.isNull("userRefId")){
                            userRefId = js.getString("userRefId");
                        }
                        if (!js.isNull("optional_avatar_url")){
                            optional_avatar_url = js.getString("optional_avatar_url");
                        }

                        if (!js.isNull("requestId")){
                            requestId = js.getString("requestId");
                        }

                        // The anonymous callback can only capture final values, hence these copies
                        // of the avatar URL and the push JSON.
                        final String finalOptional_avatar_url = optional_avatar_url;
                        final JSONObject final_js_push=js;
                        // Only this lookup's callback can raise the incoming call. The statistics
                        // report below does not depend on the lookup's result.
                        new GetGeneralInfo(new GetGeneralInfo.onResultListener() {
                            @Override
                            public void onResult(int code, String result) {
                                Log.d("GetGeneralInfo", "______" + code);

                                // Any code other than 200 ends in the get-chat-id-fail error, as
                                // does a 200 whose body lacks chat_id or does not parse.
                                if (code == 200) {
                                    Log.d("GetGeneralInfo", "2000");
                                    // When the call manager refuses new requests, a 200 result is
                                    // dropped quietly, with no help request stored and no error
                                    // raised.
                                    if (BWF_CMM_CallManager.shoultAcceptMsgRequestOrBlock()) {
                                        // The help request is built from the whole push JSON and
                                        // stored globally; the help request's sender id is then
                                        // replaced by the chat_id from the lookup response.
                                        BWF_CMM_Call_helpRequest helpRequest = new BWF_CMM_Call_helpRequest(final_js_push);
                                        BWF_CMM_AccountData.setHelpRequest(helpRequest);
                                        Log.d("GetGeneralInfo", result);

                                        try {
                                            JSONObject res = new JSONObject(result);
                                            if (!res.isNull("chat_id")) {
                                                String chat_id = res.getString("chat_id");
                                                BWF_CMM_AccountData.getHelpRequest().__senderId = chat_id;

                                                // The chat_id also becomes the partner call id, and
                                                // the help request's display label becomes the QR
                                                // alias, for use by later call steps.
                                                WebRTCCallInfo.setMyPartnerCallId(chat_id);

                                                WebRTCCallInfo.setQrAlias(BWF_CMM_AccountData.getHelpRequest().getDisplayLabel());
                                                //launch incomming call
                                                BWF_CMM_Call_helpRequest currentRedInfo = BWF_CMM_AccountData.getHelpRequest();
                                                if (currentRedInfo != null) {
                                                    // The incoming call is raised with an empty sender
                                                    // id and audioOnly false, and its request id comes
                                                    // from the stored help request.
                                                    notifyOnIncommingCall(currentRedInfo.getDisplayLabel(), "", false, finalOptional_avatar_url, BWF_CMM_AccountData.getHelpRequest().getRequestId());
                                                }
                                            } else {
                                                BWF_CMM_Error error2 = new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString());
                                                notifiOnError(error2);
                                            }
                                        } catch (JSONException e) {
                                            BWF_CMM_Error error2 = new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString());
                                            notifiOnError(error2);
                                            e.printStackTrace();

                                        }
                                    }
                                } else {
                                    BWF_CMM_Error error2 = new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getVal(), BWF_CMM_Error.enum_error_code.cannot_start_framework_get_chat_id_fail.getString());
                                    notifiOnError(error2);

                                }
                            }
                        }).Execute(userRefId, "", "", "");

                                                // The receive event is reported with the parsed
                                                // requestId, possibly empty, but only on API 23 and
                                                // later. Any failure is printed and ignored, so
                                                // reporting never blocks call handling.
                                                try {
                            String callId = WebRTCCallInfo.getMyCallId();

                            StatisticsCallEvent statisticsCallEvent = new StatisticsCallEvent(requestId,callId, StatisticsCallEvent.ENUM_EVENT.recevie_incoming_push);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                statisticsCallEvent.Execute(new StatisticsCallEvent.onResultListender() {
                                    @Override
                                    public void onResult(int status, String result) {

                                    }
                                });
                            }

                        } catch (Exception e) {
                            System.out.print(e.toString());
                        }

                    }
                    // The pushed id is marked as cancelled even when no help request is stored or
                    // the ids differ. The call is ended only when the pushed id equals the current
                    // request id.
                    if(type.matches("drop")){
                        if (!js.isNull("requestId")){
                            String requestIdNeedCancel = js.getString("requestId");
                            BWF_CMM_CallManager.getInstance().setCurrentRequestIdWasCancel(requestIdNeedCancel);
                            if (BWF_CMM_AccountData.getHelpRequest() != null){
                                String requestId = BWF_CMM_AccountData.getHelpRequest().getRequestId();
                                Log.d("DROP_MESS",js.toString() + " __ " + requestIdNeedCancel + " == " + requestId);
                                if (requestIdNeedCancel.equals(requestId)){
                                    BWF_CMM_Error error = new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.cancel_current_outgoing_call.getVal(), BWF_CMM_Error.enum_error_code.cancel_current_outgoing_call.getString());
                                    // Reason 0 with a cancel error takes the non-timeout branch of
                                    // notifyOnEndedCall, which stops the incoming timer and
                                    // cancels the notification.
                                    notifyOnEndedCall(0,error);
                                }
                            }
                        }
                    }

                    // A deny is acted on only when the push has a requestId and a help request is
                    // stored. The message defaults to empty, and the reason passed on is always
                    // empty.
                    if (type.matches("deny")){
                        if (!js.isNull("requestId")) {
                            String requestIdNeedDenied = js.getString("requestId");
                            if (BWF_CMM_AccountData.getHelpRequest() != null) {
                                String requestId = BWF_CMM_AccountData.getHelpRequest().getRequestId();
                                Log.d("DENY_MESS",js.toString() + " __ " + requestIdNeedDenied + " == " + requestId);

                                String deniedMsg = "";
                                if (!js.isNull("message")){
                                    deniedMsg = js.getString("message");
                                }

                                // The outgoing timeout timer stops only when the denied id
                                // matches the current help request.
                                if (BWF_CMM_AccountData.getHelpRequest() != null) {
                                    if (requestIdNeedDenied.equals(requestId)) {
                                        // The timer is stopped and the request gate reopened
                                        // before notifyOnCallDenied, which ends the call and
                                        // notification after telling listeners.
                                        BWF_CMM_CallManager.StopTimeOutOutGoingTimer();
                                        BWF_CMM_CallManager.AllowToReceiveRequest();
                                        notifyOnCallDenied("",deniedMsg);
                                    }
                                }
                            }
                        }
                    }

                    // If requestId is missing, the id stays empty, no call state changes, and the
                    // empty id is still reported to statistics.
                    if (type.matches("accept")){

                        String requestIdNeedBeAccept = "";
                        String helperChatId = "";
                        if (!js.isNull("requestId")){
                            requestIdNeedBeAccept = js.getString("requestId");
                            if (!js.isNull("helperChatId")){
                                helperChatId = js.getString("helperChatId");
                            }
                            if (BWF_CMM_AccountData.getHelpRequest() != null){
                                String requestId = BWF_CMM_AccountData.getHelpRequest().getRequestId();
                                Log.d("ACCEPT_MESS",js.toString() + " __ " + requestIdNeedBeAccept + " == " + requestId);
                                if (requestId.equals(requestIdNeedBeAccept)){
                                    // The move to the outgoing state, with the microphone not
                                    // disabled, and the stop of the outgoing timer both depend on
                                    // the call manager's gate. The incoming timer stops on any id
                                    // match.
                                    if (BWF_CMM_CallManager.shoultAcceptMsgResponeOrBlock()){
                                        notifyOnCalling_CallDidChangeToStateOutgoing(false);
                                        BWF_CMM_CallManager.StopTimeOutOutGoingTimer();
                                    }
                                    BWF_CMM_CallManager.getInstance().StopTimeOutIncommingTimer();
                                }
                            }
                        }
                        try {
                            String callId = WebRTCCallInfo.getMyCallId();
                            StatisticsCallEvent statisticsCallEvent = new StatisticsCallEvent(requestIdNeedBeAccept,callId, StatisticsCallEvent.ENUM_EVENT.recevie_push_accept);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                statisticsCallEvent.Execute(new StatisticsCallEvent.onResultListender() {
                                    @Override
                                    public void onResult(int status, String result) {

                                    }
                                });
                            }

                        } catch (Exception e) {

                            System.out.print(e.toString());
                        }
                    }

                }
                // The decoded text, not the original Base64, is passed to every listener after the
                // type handling.
                for (BWF_CMM_Protocol listener_:listener){
                    listener_.bwf_cmm_receivePushContent(base64Content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e){
            // undecodable push content is ignored
        }

    }

    /**
     * This is the two-argument form of the outgoing callback; it carries the receiver id and the
     * flag.
     */
    public static void notifyOnOutGoingCall(String receiverID,boolean disableSendingData){
        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_Calling_CallDidChangeToStateOutgoing(receiverID,disableSendingData);
        }
    }


    public static void notifyOnConnectedCall(String senderID,boolean disableReceiveData){
        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_Calling_CallDidChangeToStateConnected(senderID,disableReceiveData);
        }
    }

    /**
     * Each duplicate request id returns before the timer starts, so a repeated push neither shows
     * a call nor restarts the timeout.
     */
    public static void notifyOnIncommingCall(String myDisplayLabel, String senderID, boolean audioOnly, final String avatarurl,String requestId){
        Log.d("INCOMMING__", "notify in comming calll" + avatarurl + "  request id= " + requestId);
        JSONArray jsonArray = SDKApplication.getJSONArrayCallId();

        // Each entry is compared by its "ID" field. An entry without one throws, is logged, and
        // the scan goes on.
        for(int i = 0;i<jsonArray.length();i++){
            try {
                String id = jsonArray.getJSONObject(i).getString("ID");
                if (requestId.equals(id)) {
                    Log.d("INCOMMING__",requestId + "exist on system ");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // With no listeners the call manager launches the incoming-call UI itself. With listeners,
        // they are told only when a help request is stored; otherwise nobody is told but the timer
        // still starts.
        if (listener.size() == 0) {
            BWF_CMM_CallManager.LauchIncommingCall(myDisplayLabel,avatarurl, SDKApplication.getAppContext());
        }else if (BWF_CMM_AccountData.getHelpRequest() != null) {
            for (BWF_CMM_Protocol listener_ : listener) {
                listener_.bwf_cmm_Calling_CallDidChangeToStateReceivedIncomingCallFrom(senderID, audioOnly, myDisplayLabel);
            }
        }
        // The incoming timeout timer is keyed by this request id, which notifyOnEndedCall later
        // compares on timeout.
        BWF_CMM_CallManager.getInstance().StartIncommingTimeOutTimer(requestId);

    }

    /**
     * There are three cases. A timeout error carries the request id in its description and ends
     * the call only if that id matches the current help request. Any other error stops the
     * incoming timer and cancels the notification. A null error only cancels the notification.
     */
    public static void notifyOnEndedCall(long reason,BWF_CMM_Error error){
        if(error != null) {
            if (error.getCode() == BWF_CMM_Error.enum_error_code.timeout.getVal()){
                String requestId = error.getDescription();
                if (requestId.equals(BWF_CMM_AccountData.getHelpRequest().getRequestId())){
                    Log.d("TIMEOUT___", "TIMOUT currentIncomming call with request id : " + requestId + "match " + BWF_CMM_AccountData.getHelpRequest().getRequestId());
                    BWF_CMM_CallManager.getInstance().EndCallAndNotificationBecauseOfTimeOut();
                   BWF_CMM_CallManager.getInstance().StopTimeOutIncommingTimer();
                }
            }else {
                BWF_CMM_CallManager.getInstance().StopTimeOutIncommingTimer();
                BWF_CMM_CallManager.CancelIncommingNotification();
            }
        }else {
            BWF_CMM_CallManager.CancelIncommingNotification();



        }

        // The request gate reopens in every case, including a timeout for a non-matching request,
        // before listeners hear of the end.
        BWF_CMM_CallManager.AllowToReceiveRequest();
        if (error != null) {

            Log.d("DROP_MESS", "END Call" + listener.size() + "change to end call  " + error.getCode() + "  -- " + " " + error.getDescription());
        }
        for (BWF_CMM_Protocol listener_:listener){
            listener_.bwf_cmm_Calling_CallDidChangeToStateEnd(reason,error);
        }

    }

}
