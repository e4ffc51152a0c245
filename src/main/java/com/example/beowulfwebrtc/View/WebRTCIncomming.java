/*
 * Shows an incoming WebRTC call as a full-screen activity that can appear over the lock screen,
 * lets the user answer or reject it, and switches to in-call controls with a running timer once
 * media connects. onCreate reads the pending help request and the intent extras, builds an
 * OkHttpWebsocketCallSignal and hands it to the call manager, registers this activity as a
 * listener on BWF_CMM_Protocol_deligate and on the signal, and starts CallService. Answering goes
 * through PickTheCall, which tells the call manager, starts the call to the partner id and
 * connects the signal with a delayed reconnect check. Call-manager callbacks (connected, end,
 * denied) and signal callbacks (timeouts, disconnects) update shared flags and finish the
 * activity. onDestroy then reads those flags to settle the statistics event, tell the call manager
 * about the call if nothing else has, and release the signal, audio manager and service.
 */
package com.example.beowulfwebrtc.View;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.example.beowulfwebrtc.API.StatisticsCallEvent;
import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;
import com.example.beowulfwebrtc.AppRTCAudioManager;
import com.example.beowulfwebrtc.BWBroadcastReciever.ConnectivityChangeReceiver;
import com.example.beowulfwebrtc.Custom.CircleTransform;
import com.example.beowulfwebrtc.DefaultUISetting.CallUISetting;
import com.example.beowulfwebrtc.R;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Call_helpRequest;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Error;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_MessageDef;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol_deligate;
import com.example.beowulfwebrtc.ServiceInstanceCall.CallService;
import com.example.beowulfwebrtc.Signal.OkHttpWebsocketCallSignal;
import com.example.beowulfwebrtc.Signal.Signal;
import com.example.beowulfwebrtc.util.Const;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

public class WebRTCIncomming extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener,
        BWF_CMM_Protocol, Signal.CurrentCallingProcess, Signal.CallingSignalInterface
{


    Button bt_cancel_end_call, bt_answer_call;

    /**
     * Holds one permit that is only taken with tryAcquire and never released in this class, so
     * PickTheCall does its work at most once per activity even if the answer button, the headset
     * key and auto-accept all fire.
     */
    Semaphore sem_pick_call = new Semaphore(1);

    /**
     * Becomes true only in the connected callback; it decides between denying and ending the call,
     * and whether onDestroy records end or failed.
     */
    boolean isCallConnected = false;

    private long lastClickTime = 0;

    Chronometer current_call_timer;

    ConstraintLayout cl_speaker_mic;

    ImageButton ib_mic;
    ImageButton ib_speaker;

    LinearLayout pre_view_cam;

    TextView tv_calling_alias;

    ImageView iv_partner_avatar;



    private AppRTCAudioManager audioManager = null;

    /**
     * Starts true, so the first audio route is the speakerphone; onToggleSpeaker flips it and
     * applies the route again.
     */
    boolean isSpeakerEnable = true;

    View v_margin;

    /**
     * Raw resource id of the ringtone from the call manager; 0 skips building the ringtone in
     * onCreate.
     */
    int media_player_id = BWF_CMM_CallManager.getIncommingMediaPlayerResource();
    /**
     * Static, so one Ringtone object is shared by every instance of this activity and outlives
     * each of them.
     */
    static Ringtone ringtone;

    /**
     * Set when the end callback reports call_cancel; onDestroy then does not deny or end the call
     * itself.
     */
    boolean callIsCancel = false;
    /**
     * Set once the call has been answered; onDestroy uses it to record a later timeout as failed.
     */
    boolean isCallAcceptCall = false;

    boolean isCallerDeniedCall = false;

    Signal callingSignal;

    /**
     * Guards the connected callback so its one-time work runs only for the first connected
     * notification.
     */
    boolean isStreamingAlready = false;

    /**
     * Set in onCreate and cleared in onDestroy, so isInstance reports whether an incoming-call
     * screen is alive.
     */
    static WebRTCIncomming instance;

    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullscreenRenderer;

    /**
     * Filled with the default display size in onCreate; onTouch uses it to keep the dragged
     * preview on screen.
     */
    final DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Distance from the finger to the preview's left margin, taken on ACTION_DOWN so a drag keeps
     * the grab point under the finger; _yDelta does the same for the top margin.
     */
    private int _xDelta;

    private int _yDelta;

    private View _root;

    TextView caller_identify, tv_calling_status;
    /**
     * Read from the AUTO_ACCEPT extra; when true, onCreate answers the call by itself through
     * PickTheCall.
     */
    public boolean auto_accept_call = false;

    public String displayName = "";

    public static boolean isInstance(){
        return instance != null;
    }

    boolean isVideoCall = false;

    String str_call_to = "";

    String avatarUrl="";

    /**
     * Follows the signal channel state reported by onConnectToSignalSuccess and
     * onConnectToSignalFail; the reconnect check only reconnects while it is false.
     */
    boolean isConnectedToChannel = false;

    //handler for the delayed signal reconnect attempt
    final Handler connectHandle = new Handler();

    /**
     * The pending reconnect check posted by setupTimerForReconnect, kept so it can be removed once
     * the signal connects or the activity is destroyed.
     */
    Runnable connectRunnable = null;




    /**
     * Sets up the ringing screen in a fixed order: window flags and listener first, then the
     * request checks, views and extras, ringtone, permissions, the signal, the audio manager,
     * optional auto-accept, and finally the cancelled-request check and CallService.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // These window flags turn the display on, keep it on and show the activity over the
        // keyguard, so an incoming call is visible on a locked phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Registering this early lets call-manager callbacks such as end or denied reach the
        // activity from here on; onDestroy removes the listener.
        BWF_CMM_Protocol_deligate.AddListener(this);

        BWF_CMM_CallManager.CancelIncommingNotification();


        instance = this;


        setContentView(R.layout.activity_web_rtcincomming);

        // Without a pending help request there is no call to show. finish only schedules the
        // close, so the rest of onCreate still runs and onDestroy later releases what it set up.
        if(BWF_CMM_AccountData.getHelpRequest() == null) {
            finishThisActivity();
        }

        //get request
        BWF_CMM_Call_helpRequest request = BWF_CMM_AccountData.getHelpRequest();
        boolean isSomethingWrong = false;
        if(request != null){
            // A request that reports itself as already cancelled closes the screen at once.
            isSomethingWrong = request.isCurrentCallIsCalcelBecauseOfRecieveCancelRequestFromFCMButActivityNotInitYet();
        }
        if(isSomethingWrong){
            Log.d("TERMINATE", "incommingCall is cancel");
            finishThisActivity();
        }

        // The avatar is loaded as a square half the screen width; a 1080-pixel-wide display gives
        // 1080 * 5 / 10 = 540.
        width = getResources().getDisplayMetrics().widthPixels * 5 / 10;

        iv_partner_avatar = findViewById(R.id.iv_partner_avatar);
        tv_calling_alias = findViewById(R.id.tv_calling_alias);

        tv_calling_status = findViewById(R.id.tv_calling_status);

        SetpartnerAvatarWithResourceId(CallUISetting.getIncommingCallAvatarID());

        Intent intent = getIntent();

        if (intent != null) {
            // The default of true applies only when the extra exists but is not a boolean; with no
            // extra, isVideoCall stays false.
            if (intent.hasExtra("VIDEO_CALL")) {
                isVideoCall = intent.getBooleanExtra("VIDEO_CALL", true);
            }
            if (intent.hasExtra("CALL_TO_ALIAS")) {
                str_call_to = getIntent().getStringExtra("CALL_TO_ALIAS");
                tv_calling_alias.setText(str_call_to);
            }

            if (intent.hasExtra("PARTNER_AVATAR")) {
                avatarUrl = getIntent().getStringExtra("PARTNER_AVATAR");
                SetpartnerAvatarWithUrl(avatarUrl);
            }

            if(intent.hasExtra("EXTRA_DISPLAY_NAME")){
                displayName = intent.getStringExtra("EXTRA_DISPLAY_NAME");
            }

            Log.d("INCOMMING_CALL", avatarUrl + " -- " +displayName);
        }


        // Removes the incoming-call notification by its id, since the full-screen UI now shows the
        // call.
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(Const.INCOMMING_CALL_NOTIFICATION);

        getWindowManager().getDefaultDisplay().getMetrics(metrics);



        pipRenderer = findViewById(R.id.pip_video_view);
        fullscreenRenderer =findViewById(R.id.fullscreen_video_view);

        pre_view_cam = findViewById(R.id.pre_view_cam);

        _root = findViewById(R.id.video_frame);

        pre_view_cam.setOnTouchListener(this);

        if(getIntent().hasExtra("AUTO_ACCEPT")){
            auto_accept_call = getIntent().getBooleanExtra("AUTO_ACCEPT", false);
        }

        WakeScreenUp();

        if(media_player_id != 0) {
            final String pkgName = SDKApplication.getAppContext().getPackageName();
            Uri notify = Uri.parse("android.resource://" + pkgName + "/" + media_player_id);

            ringtone = RingtoneManager.getRingtone(SDKApplication.getAppContext(), notify);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }

        }

        cl_speaker_mic = findViewById(R.id.cl_speaker_mic);

        ib_mic = findViewById(R.id.ib_mic);
        ib_speaker = findViewById(R.id.ib_speaker);

        ib_mic.setOnClickListener(this);
        ib_speaker.setOnClickListener(this);


        checkAndRequestCallPermissions();

        bt_cancel_end_call = findViewById(R.id.bt_cancel_end_call);
        bt_answer_call = findViewById(R.id.bt_answer_call);

        bt_cancel_end_call.setOnClickListener(this);
        bt_answer_call.setOnClickListener(this);

        v_margin = findViewById(R.id.v_margin);

        current_call_timer = findViewById(R.id.current_call_timer);

        tv_calling_alias = findViewById(R.id.tv_calling_alias);
        caller_identify = findViewById(R.id.caller_identify);


        String QRstr = WebRTCCallInfo.getQrAlias();
        // String.matches takes QRstr as a regular expression, so an empty QRstr matches the empty
        // string and the identifier label keeps its layout text.
        if(!"".matches(QRstr)){
            caller_identify.setText(QRstr);
        }

        // The display name replaces the CALL_TO_ALIAS text set earlier; an empty or missing name
        // clears the alias label.
        if (TextUtils.isEmpty(displayName)) {
            tv_calling_alias.setText("");
        } else {
            tv_calling_alias.setText(displayName);
        }

        // The activity is both the signal's calling-process and call listener, so timeouts and
        // connection results from the signal come back to the overrides below.
        callingSignal = new OkHttpWebsocketCallSignal(WebRTCIncomming.this,null, null, false);
        callingSignal.registerCurrentCallingProcess(this);
        callingSignal.addSignalCallListener(this);
        BWF_CMM_CallManager.getInstance().setCallingSignal(callingSignal);

        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        audioManager = AppRTCAudioManager.create(getApplicationContext());

        // Device-change events are forwarded to onAudioManagerDevicesChanged.
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice selectedAudioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                onAudioManagerDevicesChanged(selectedAudioDevice, availableAudioDevices);
            }
        });

        audioManager.setDefaultAudioDevice(isSpeakerEnable ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE);


        // Auto-accept waits until here because PickTheCall needs callingSignal, which is created
        // above.
        if (true == auto_accept_call) {
            PickTheCall();
        }

        // If the call manager says the speaker is not the default, one toggle moves the route to
        // the earpiece and the icon is updated to match; runOnUiThread runs the update at once,
        // since onCreate is already on the UI thread.
        if(!BWF_CMM_CallManager.isIsSpeakerIsDefault()) {
            boolean isEnable = onToggleSpeaker();
            if (isEnable){
                WebRTCIncomming.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_white);
                    }
                });
            }else{
                WebRTCIncomming.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_off);
                    }
                });
            }
        }
        // Normal mode while ringing; the connected callback switches to in-communication mode.
        audioManager.setCommunicationMode(AudioManager.MODE_NORMAL);



        //Thuc hien kiem tra requestId hien tai
        BWF_CMM_Call_helpRequest currentRequest = BWF_CMM_AccountData.getHelpRequest();
        if(currentRequest !=null) {
            BWF_CMM_CallManager.getInstance();
            // The current request id is recorded first, then the screen closes if the call manager
            // has already marked that id as cancelled. matches tests the whole id against
            // requestIdWasCancel taken as a regular expression.
            String requestIdWasCancel = BWF_CMM_CallManager.getCurrentRequestIdWasCancel();
            String incommingCallId = currentRequest.getRequestId();
            SDKApplication.addCallIdToList(incommingCallId);
            if (incommingCallId.matches(requestIdWasCancel)) {
                Log.d("DUMMY_CALL", "Close");
                finishThisActivity();
            }
        }




        // CallService gets the SERVICE_INCOMMING extra; onDestroy stops it again if it is still
        // running.
        Intent i = new Intent(this, CallService.class);
        i.putExtra("SERVICE_INCOMMING", "SERVICE_INCOMMING");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(i);

        BWF_CMM_CallManager.SetSoundOrVibrateOrNA();

    }



    int width = 0;



    public void SetpartnerAvatarWithResourceId(final int resourceId){
    }



    /**
     * Loads the avatar on the UI thread into a circle of width by width pixels; a null or empty
     * url leaves the current image. If loading fails, the configured default avatar resource is
     * applied instead.
     */
    public void SetpartnerAvatarWithUrl(final String url){
        if(url !=null&& !url.isEmpty()) {
            WebRTCIncomming.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Picasso.get().load(url)
                            .resize(width, width)
                            .transform(new CircleTransform())
                            .centerInside()
                            .into(iv_partner_avatar, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(Exception e) {
                                    e.toString();
                                    Log.d("SETAVATAR", e.toString() + url);
                                    // dau vao mẫu, dau ra mặc định trong truong hop ko the load avatar
                                    WebRTCIncomming.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SetpartnerAvatarWithResourceId(CallUISetting.getIncommingCallAvatarID());
                                        }
                                    });
                                }
                            });
                }
            });
        }
    }

    /**
     * If the screen is off, takes a full wake lock that turns the screen on and a partial lock
     * that keeps the CPU running. Each lock releases itself after 10000 ms (10 s), and the
     * lock-screen window flags are added again.
     */
    public void WakeScreenUp() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean p = pm.isScreenOn();
        if (!p) {
            PowerManager.WakeLock wl;
            wl = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE, "android:wake");
            wl.acquire(10000); //top-level lock to wake the SCREEN and keep the CPU NOTE: The android:wake and android:cpu tag is just a tag. You can write anything you like

            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "android:cpu");
            wl.acquire(10000); //second-level lock to keep the CPU going NOTE: Same as above, anything you want to write
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    /**
     * Tears the call down and settles its statistics event. The listeners, signal, audio manager
     * and service are released here whatever ended the call.
     */
    @Override
    protected  void onDestroy(){
        super.onDestroy();

        // The call manager is told here only when nothing else already did: no failed, timeout or
        // denied event, no hang-up button press and no caller cancel. For example, removing the
        // task while it is still ringing leaves all of those unset, so denyIncomingCall is sent.
        if(BWF_CMM_AccountData.getCurrent_event() != StatisticsCallEvent.ENUM_EVENT.failed &&
                BWF_CMM_AccountData.getCurrent_event() != StatisticsCallEvent.ENUM_EVENT.timeout &&
                BWF_CMM_AccountData.getCurrent_event() != StatisticsCallEvent.ENUM_EVENT.denied &&
                !click_btn && !callIsCancel
        ) {
            if (false == isCallConnected) {
                BWF_CMM_CallManager.denyIncomingCall();
            } else {
                BWF_CMM_CallManager.endCurrentCall();
            }
        }

        ((OkHttpWebsocketCallSignal)callingSignal).Cleanup();


        // Drops a reconnect check still queued, so it cannot call connect after the signal is
        // cleaned up.
        if(connectRunnable != null) {
            connectHandle.removeCallbacks(connectRunnable);
        }

        // A connected call ends as end, while an end event without a connection is recorded as
        // failed. Example: webRTC_call_close arriving before media connected sets end, which
        // becomes failed here.
        if(true == isCallConnected){
            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.end);
        }else {
            StatisticsCallEvent.ENUM_EVENT current_event = BWF_CMM_AccountData.getCurrent_event();
            if(StatisticsCallEvent.ENUM_EVENT.end == current_event){
                //end ma ko co connect sinh ra loi
                BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.failed);
            }

        }

        //lam cho no co end, failed or denial
        if(true == isCallAcceptCall && BWF_CMM_AccountData.getCurrent_event() == StatisticsCallEvent.ENUM_EVENT.timeout){
            // An answered call that then timed out is counted as failed rather than timeout.
            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.failed);
        }

        // Detaching both listeners before the stream closes keeps late signal callbacks from
        // reaching this finished activity.
        callingSignal.removeSignalCallListener(this);
        callingSignal.removeCurrentCallingProcess(this);

        callingSignal.setStreaming(false);

        // Stopping the audio manager and setting it to null also makes onToggleSpeaker leave the
        // flag unchanged afterwards.
        if (audioManager != null) {
            // Restore previously stored audio states.
            audioManager.stop();
            audioManager = null;
        }
        BWF_CMM_CallManager.getInstance().ClearCallingSignal();
        BWF_CMM_Protocol_deligate.RemoveListener(this);

        // Lets the call manager take new requests and responses again, then clears the call
        // duration and the incoming-call state.
        BWF_CMM_CallManager.AllowToReceiveRequest();
        BWF_CMM_CallManager.AllowToReceiveRespone();

        BWF_CMM_CallManager.resetDurationCall();
        BWF_CMM_CallManager.ReleaseIncommingCall();

        callingSignal.CloseStream();

        BWF_CMM_CallManager.StopVibarateAndSoundThePhone();

        // After this, isInstance reports false.
        instance = null;

        //dừng Service
        if(CallService.isInstance()){
            CallService.getInstance().stopSelf();
        }

        Log.d("TERMINATE_CALL", "on destroy incomming : ------ ");

        // Cancel and timeout events are not submitted; any other final event, such as end, failed
        // or denied, is sent with the audio and webrtc tags.
        StatisticsCallEvent.ENUM_EVENT current_event = BWF_CMM_AccountData.getCurrent_event();
        if (current_event.getVal() == StatisticsCallEvent.ENUM_EVENT.cancel.getVal() ||
                current_event.getVal() == StatisticsCallEvent.ENUM_EVENT.timeout.getVal()) {

        } else
        //rai event
        BWF_CMM_AccountData.SubmitEvent("audio", "webrtc", new StatisticsCallEvent.onResultListender() {
            @Override
            public void onResult(int code, String message) {

            }
        });



    }

    /**
     * Answers the call once: stops ringing and vibration, tells the call manager, starts calling
     * the partner id from WebRTCCallInfo, turns the hang-up button into End call and connects the
     * signal with the own call id.
     */
    public void PickTheCall(){
        if (true != sem_pick_call.tryAcquire()) {
            return;
        }

        isCallAcceptCall = true;
        BWF_CMM_CallManager.StopVibarateAndSoundThePhone();
        // This shows the answer button and status line, but the runnable below hides the answer
        // button again, and both run in this order, so the result is the status line plus a single
        // End call button.
        UIUpdateWhenClickAcceptButton();
        BWF_CMM_CallManager.acceptIncomingCall();

        String mediaPartnerId = WebRTCCallInfo.getMyPartnerCallId();
        String mediaAddress = WebRTCCallInfo.getMyCallId();

        callingSignal.startToCallWithPartnerId(mediaPartnerId, false);

        Log.d("PICKCALLXXX", mediaPartnerId + "   __  " + mediaAddress);

        WebRTCIncomming.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_answer_call.setVisibility(View.GONE);
                v_margin.setVisibility(View.GONE);
                bt_cancel_end_call.setText("End call");
            }
        });


        // connectWebRTC also arms the 9-second reconnect check.
        connectWebRTC(mediaAddress);
    }


    /**
     * On API 21 and up, finishAndRemoveTask also removes the task from the recent-apps list; older
     * devices only finish.
     */
    public void finishThisActivity(){
        Log.d("FINISH___", "finishThisActivity");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            finishAndRemoveTask();
        }
        else
        {
            finish();
        }
    }


    /**
     * Set by the hang-up button. It tells onDestroy the call manager has already been told about
     * this call.
     */
    boolean click_btn = false;



    /**
     * Handles the four buttons by id; every clicked view then plays the image_click scale
     * animation.
     */
    @Override
    public void onClick(View v) {

        if(R.id.bt_cancel_end_call == v.getId()){
            // click_btn is set before the call manager is told, so onDestroy does not deny or end
            // the call a second time.
            click_btn = true;
            if(!isCallConnected) {
                 BWF_CMM_CallManager.denyIncomingCall();
            }else {
                BWF_CMM_CallManager.endCurrentCall();
            }
            // Disabling the button blocks a second tap while the activity is closing.
            v.setEnabled(false);
            finishThisActivity();
        }

        if(R.id.bt_answer_call == v.getId()){
            PickTheCall();
            v.setEnabled(false);
        }

        if(R.id.ib_mic == v.getId()){
            // onToggleMic returns the new mic state: the white icon shows the mic on, the off icon
            // shows it muted.
            boolean isMicEnable = callingSignal.onToggleMic();
            if(isMicEnable){
                ib_mic.setImageResource(R.drawable.ic_mic_white);
            }else {
                ib_mic.setImageResource(R.drawable.ic_microphone_off);
            }
        }

        if(R.id.ib_speaker == v.getId()){
            boolean isEnable = onToggleSpeaker();
            if (isEnable){
                WebRTCIncomming.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_white);
                    }
                });
            }else{
                WebRTCIncomming.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_off);
                    }
                });
            }
        }

        Animation scale_at_first_4s = AnimationUtils.loadAnimation(this, R.anim.image_click);
        v.startAnimation(scale_at_first_4s);



        SystemClock.elapsedRealtime();
    }



    /**
     * Flips the speaker flag, applies the matching route and returns the new flag. With no audio
     * manager, as after onDestroy, the flag is left alone and its current value is returned.
     */
    public boolean onToggleSpeaker() {
        if(audioManager != null) {
            isSpeakerEnable = !isSpeakerEnable;
            audioManager.setDefaultAudioDevice(isSpeakerEnable ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE);
        }
        return isSpeakerEnable;
    }

    /**
     * A denied call closes the screen; onDestroy then reads the current event to decide what to
     * report.
     */
    @Override
    public void bwf_cmm_Call_Denied(String callKey, String type) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

        finishThisActivity();
    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateOutgoing(String callKey, boolean video) {

    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateOutgoing(boolean video) {

    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateReceivedIncomingCallFrom(String callKey, boolean video, String name) {
    }



    /**
     * Shows the answer button, spacer and status line; PickTheCall hides the answer button and
     * spacer again right after.
     */
    public void UIUpdateWhenClickAcceptButton(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_answer_call.setVisibility(View.VISIBLE);

                v_margin.setVisibility(View.VISIBLE);
                tv_calling_status.setVisibility(View.VISIBLE);
            }
        });
    }

    //Connect finish
    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateConnected(String callKey, boolean video) {

        // Only the first connected notification counts: it marks the call connected, stops the
        // ringing and the incoming timeout timer, records and submits the start event, shows the
        // in-call controls and puts audio into communication mode.
        if(isStreamingAlready != true) {
            isCallConnected = true;
            BWF_CMM_CallManager.StopVibarateAndSoundThePhone();
            BWF_CMM_CallManager.getInstance().StopTimeOutIncommingTimer();

            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.start);

            //rai event
            BWF_CMM_AccountData.SubmitEvent("audio", "webrtc", new StatisticsCallEvent.onResultListender() {
                @Override
                public void onResult(int code, String message) {

                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UIUpdateAfterConnectionEstablish();
                }
            });



            audioManager.setCommunicationMode(AudioManager.MODE_IN_COMMUNICATION);

            isStreamingAlready = true;

        }
    }

    /**
     * Hides the answer row and status, shows the mic and speaker controls and the timer, and sets
     * the chronometer base to the current elapsed time so it reads 00:00 at connection.
     */
    public void UIUpdateAfterConnectionEstablish(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cl_speaker_mic.setVisibility(View.VISIBLE);
                current_call_timer.setVisibility(View.VISIBLE);
                bt_answer_call.setVisibility(View.GONE);
                v_margin.setVisibility(View.GONE);
                tv_calling_status.setVisibility(View.GONE);

                current_call_timer.setBase(SystemClock.elapsedRealtime());
                current_call_timer.start();
            }
        });
    }

    /**
     * A timeout error closes the screen only when its description names the current request id, so
     * a timeout for another request leaves this screen open. Any other end always closes the
     * screen after recording the event that matches the error code.
     */
    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateEnd(long duration, BWF_CMM_Error error) {

        if(error != null && error.getCode() == BWF_CMM_Error.enum_error_code.timeout.getVal()){
            //truong hop tu thoat do timeout

            //get incomming callId
            BWF_CMM_Call_helpRequest currenrHelpRequest = BWF_CMM_AccountData.getHelpRequest();
            String incommingRequestId = currenrHelpRequest.getRequestId();

            //incommming was timeout
            String incommingWasTimeoutRequestId = error.getDescription();
            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.timeout);
            Log.d("CHANGE_STATE_END", "Timeout with requestId: " + incommingWasTimeoutRequestId);
            // The timed-out id is used as a regular expression that must match the whole current
            // id.
            if(incommingWasTimeoutRequestId.matches(incommingRequestId)){
                Log.d("CHANGE_STATE_END", "Timeout with requestId: " + incommingWasTimeoutRequestId + " match current Id: " + incommingRequestId);
                finishThisActivity();
            }else{
                Log.d("CHANGE_STATE_END", "Timeout with requestId: " + incommingWasTimeoutRequestId + " NO MATCHING -------- current Id: " + incommingRequestId);
            }
        }else{
            // With a null error, code_err stays -1, no event changes and the screen still closes.
            int code_err = -1;
            String currentCallWillBecomeOver = "";
            if (error != null){
                currentCallWillBecomeOver = error.getDescription();
                code_err = error.getCode();

                // call_cancel sets both isCallerDeniedCall and callIsCancel; deny_incomming_call
                // records denied, and webRTC_call_close records end, which onDestroy turns into
                // failed if the call never connected.
                if(code_err == BWF_CMM_Error.enum_error_code.call_cancel.getVal()){
                    isCallerDeniedCall = true;
                }

                if(error.getCode() == BWF_CMM_Error.enum_error_code.deny_incomming_call.getVal()){
                    BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.denied);
                }else if(error.getCode() == BWF_CMM_Error.enum_error_code.call_cancel.getVal()){
                    callIsCancel = true;
                }else if(error.getCode() == BWF_CMM_Error.enum_error_code.webRTC_call_close.getVal()){
                    //end ==> hang up
                    BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.end);
                }
            }
            Log.d("CHANGE_STATE_END", "Current call is over(" + " duration:" + duration + "|" + currentCallWillBecomeOver +"|"
                    +code_err);
            finishThisActivity();
            // finish does not run onDestroy at once, so callingSignal is still set when restarting
            // is turned off here.
            callingSignal.setNeedToRestartCall(false);
        }
    }

    @Override
    public void bwf_cmm_receivePushContent(String pushContent) {

    }

    @Override
    public void bwf_cmm_generatePushContent(String title, String message, BWF_CMM_MessageDef.bwf_cmm_push_content_type pushContentType) {

    }

    @Override
    public void bwf_cmm_receivePushContent(String title, String message, BWF_CMM_MessageDef.bwf_cmm_push_content_type pushContentType) {

    }

    @Override
    public void bwf_cmm_didStartWithIdentifier(String identifier) {
    }

    @Override
    public void bwf_cmm_failedWithError(BWF_CMM_Error error) {
    }

    /**
     * Plays the shared ringtone only when it exists and the call manager's shouldPlay_for_in flag
     * is set; looping is set again on API 28 and up.
     */
    public void PlaySound(){
        if(ringtone != null && true == BWF_CMM_CallManager.shouldPlay_for_in) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
    }


    /**
     * Collects whichever of CALL_PHONE, RECORD_AUDIO and CAMERA are not granted and asks for them
     * in one request with code 0; when all are granted, no request is made.
     */
    private void checkAndRequestCallPermissions() {
        int recordAudioPermission, cameraRecorderPermission,
                callPhonePermission;
        List<String> list = new ArrayList<>();

        //record permission
        recordAudioPermission = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, this.getPackageName());

        //camera permission
        cameraRecorderPermission = getPackageManager().checkPermission(Manifest.permission.CAMERA, this.getPackageName());

        callPhonePermission = getPackageManager().checkPermission(Manifest.permission.CALL_PHONE,  this.getPackageName());
        if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CALL_PHONE);
        }

        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }

        if (cameraRecorderPermission != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }

        if (list.size() > 0) {
            String[] permissions = list.toArray(new String[list.size()]);
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    /**
     * Capture resumes whenever the screen comes back and is stopped in onStop, so it is paused
     * while the activity is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callingSignal.ResumeCapture();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(callingSignal != null){
            callingSignal.ResumeCapture();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(callingSignal != null){
            callingSignal.StopCapture();
        }
    }

    /**
     * Drags the preview by rewriting its ConstraintLayout margins from raw screen coordinates.
     * Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        int h = pre_view_cam.getHeight();

        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // Example: a finger down at raw x 300 over a left margin of 100 gives _xDelta 200;
                // moving to raw x 350 then sets the left margin to 150, so the view moves the same
                // 50 pixels.
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;

                // Clamps the view's current position to the display size in metrics; with a
                // 1080-pixel-wide display and a 300-pixel-wide preview, an x above 780 is pulled
                // back to 780.
                if (view.getX() < 0.0f) {
                    view.setX(0.0f);
                }

                if (view.getY() < 0.0f) {
                    view.setY(0.0f);
                }

                if (view.getX() + pre_view_cam.getWidth() > metrics.widthPixels) {
                    view.setX(metrics.widthPixels - pre_view_cam.getWidth());
                }

                if (view.getY() + pre_view_cam.getHeight() > metrics.heightPixels) {
                    view.setY(metrics.heightPixels - pre_view_cam.getHeight());
                }

                view.setLayoutParams(layoutParams);
                break;
        }
        // Invalidating the root redraws the frame after each event.
        _root.invalidate();
        return true;
    }

    /**
     * Back is swallowed, so it cannot dismiss the call screen.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onNewConnection(String token) {

    }

    /**
     * Failing to connect at all is final: the event becomes failed and the screen closes.
     */
    @Override
    public void onTimeoutConnecting() {

        Log.d("INCOMMING___", "time out  -> fail");
        BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.failed);
        finishThisActivity();
    }

    /**
     * Ready, offer/answer and ICE timeouts are not final here; each one asks the signal to restart
     * the peer.
     */
    @Override
    public void onTimeoutReady() {
        this.restartPeerProcess();
    }

    @Override
    public void onTimeoutOfferAnswer() {
        this.restartPeerProcess();
    }

    @Override
    public void onTimeoutIceCandidate() {
        this.restartPeerProcess();
    }



    @Override
    public void onConnected() {

    }

    @Override
    public void onReconnect(String token) {

    }

    /**
     * A dropped signal ends the call screen whenever a signal exists.
     */
    @Override
    public void onDisconnected(String reason) {
        if(callingSignal != null) {
            finishThisActivity();
        }
    }

    @Override
    public void onCallClosed(String token) {

    }

    @Override
    public void onCallAccepted(String token) {

    }

    @Override
    public void onCallRejected(String token) {

    }

    @Override
    public void onOfferReceived(String token, JSONObject remoteSdp) {

    }

    @Override
    public void onAnswerReceived(String token, JSONObject remoteSdp) {

    }

    @Override
    public void onIceCandidateReceived(String token, JSONObject remoteSdp) {

    }

    /**
     * The headset hook answers the call, and PickTheCall ignores repeats. Every key press is
     * reported as handled, so the activity's default key handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle key codes.
        if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
            PickTheCall();
        }
        return true;
    }

    /**
     * Posts a one-shot check 9000 ms later: if the device is online and the channel has not
     * reported success, connect is called again with the same token. When the device is offline at
     * that moment, nothing is retried, because the runnable is not posted again.
     */
    public void setupTimerForReconnect(String token){
         connectRunnable  = new Runnable() {
            @Override
            public void run() {
                Log.d("CONNECT_WEBRTC", "Try to connect to webRTC signal");
                if(ConnectivityChangeReceiver.getInstance().isConnectedToInternet(SDKApplication.getAppContext())){
                    Log.d("CONNECT_WEBRTC", "network alive----channel "+ isConnectedToChannel);
                    if(!isConnectedToChannel){
                        Log.d("OkHttpSignal", "reconnecty");
                        WebRTCIncomming.this.callingSignal.connect(token);
                    }else{
                        Log.d("CONNECT_WEBRTC", "connect signal success");
                    }

                    destroyTimerForReconnect();
                }
            }
        };

        connectHandle.postDelayed(connectRunnable, 9000);
    }

    /**
     * Removes the pending check, if any; it does nothing when no check was ever posted.
     */
    public void destroyTimerForReconnect()  {
        if(connectHandle!=null && connectRunnable != null) {
            Log.d("CONNECT_WEBRTC", "destroyTimerForReconnect");
            connectHandle.removeCallbacks(connectRunnable);
        }
    }



    /**
     * Connects the signal with the given token and arms the delayed reconnect check; PickTheCall
     * passes the own call id from WebRTCCallInfo.
     */
    public void connectWebRTC(String token){
        Log.d("THREAD_NAME", Thread.currentThread().getName());

        callingSignal.connect(token);
        setupTimerForReconnect(token);
    }

    /**
     * A successful connection cancels the pending check before it fires.
     */
    @Override
    public void onConnectToSignalSuccess() {
        destroyTimerForReconnect();
        isConnectedToChannel = true;
    }

    /**
     * A failure only clears the flag, so the pending check will still try to reconnect when it
     * fires.
     */
    @Override
    public void onConnectToSignalFail() {
        isConnectedToChannel = false;
    }

    /**
     * ICE staying disconnected for a period closes the call screen.
     */
    @Override
    public void onIceDisconnectedOnAPeriodOfTime() {
        Log.d("ICE_DISCONENCT", "diconncet");
        finishThisActivity();
    }


    /**
     * Does nothing once callingSignal is null.
     */
    public void restartPeerProcess(){
        if(this.callingSignal != null){
            this.callingSignal.restartPeer();
        }
    }

    /**
     * Called when audio device is changed or available audio devices are changed.
     */
    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
    }
}
