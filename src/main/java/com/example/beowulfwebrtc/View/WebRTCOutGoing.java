/*
 * Runs the screen for an outgoing audio or video call. It rings, routes audio and starts a calling
 * signal, then drives the call through callbacks from the SDK protocol and from that signal. When
 * the protocol reports the outgoing state, Stream starts the call to the partner and connects the
 * signal, with a single connectivity check queued 9000 ms later. The first connected callback
 * stops the ringtone, records a start event and shows the in-call controls. End, timeout, ICE-loss
 * and disconnect callbacks close the activity, and onDestroy cancels or ends the call if needed,
 * settles the statistics event, tears down audio and signal, and submits the event.
 */
package com.example.beowulfwebrtc.View;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.example.beowulfwebrtc.BWBroadcastReciever.NotificationReceiver;
import com.example.beowulfwebrtc.Custom.CircleTransform;
import com.example.beowulfwebrtc.DefaultUISetting.CallUISetting;
import com.example.beowulfwebrtc.R;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Error;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_MessageDef;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol_deligate;
import com.example.beowulfwebrtc.ServiceInstanceCall.CallService;
import com.example.beowulfwebrtc.Signal.OkHttpWebsocketCallSignal;
import com.example.beowulfwebrtc.Signal.Signal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

public class WebRTCOutGoing extends AppCompatActivity   implements View.OnClickListener ,View.OnTouchListener,BWF_CMM_Protocol, Signal.CurrentCallingProcess, Signal.CallingSignalInterface  {
    Signal callingSignal;
    boolean callDenied=false;
    /**
     * Becomes true only in the first connected callback and never goes back. It decides whether
     * the end button and onDestroy cancel or end the call, and whether HangupOutgoingCall
     * broadcasts.
     */
    boolean isCallConnected=false;
    private long lastClickTime = 0;

    private AppRTCAudioManager audioManager = null;
    /**
     * Starts true, so onCreate first routes audio to the speaker phone. onToggleSpeaker flips it,
     * and its value is what the speaker icon shows.
     */
    boolean isSpeakerEnable = true;
    /**
     * Static reference to the most recently created activity, assigned at the start of onCreate.
     */
    static WebRTCOutGoing instance;
    /**
     * Static and shared by every instance of this screen. onCreate builds it only when a resource
     * id is set, PlaySound plays it, and StopVibarateAndSoundThePhone stops it and sets it back to
     * null.
     */
    static Ringtone ringtone;
    /**
     * Raw resource id of the outgoing ring sound, read from the call manager when the activity is
     * constructed; 0 means no ringtone is created.
     */
    int media_player_id=BWF_CMM_CallManager.getOutgoingMediaPlayerResource();
    boolean isVideoCall = false;
    //---------------------------------------UI--------------
    Button bt_cancel_end_call;
    ImageButton ib_speaker, ib_mic;
    ConstraintLayout cl_speaker_mic;
    LinearLayout pre_view_cam;
    TextView tv_calling_alias;
    String str_call_to = "";
    String avatarUrl ="";
    boolean cancelCallClick = false;
    ImageView iv_partner_avatar;
    Chronometer current_call_timer;
    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullscreenRenderer;
    /**
     * Edge length in pixels of the square avatar, computed in onCreate with integer math that
     * multiplies before dividing: a 1080 px wide screen gives 1080*5/10 = 540, and 1079 gives
     * 5395/10 = 539.
     */
    int width = 0;
    private View _root;
    /**
     * Distance between the finger and the dragged view's left/top margins, recorded on ACTION_DOWN
     * so the view keeps the same offset from the finger while it moves.
     */
    private int _xDelta;
    private int _yDelta;
    boolean outGoingCallTimeout = false;
    /**
     * Makes the connected-state handler run its work only once, even if the callback arrives
     * again.
     */
    boolean isStreamingAlready = false;
    /**
     * Set by the signal's connect success and fail callbacks and read by the delayed reconnect
     * check.
     */
    boolean isConnectedToChannel = false;

    /**
     * Filled in onCreate with the display size; onTouch keeps the dragged preview inside these
     * bounds.
     */
    final DisplayMetrics metrics = new DisplayMetrics();
    //---------------------------------------UI--------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_rtcout_going);
        instance = this;

        // Avatar size: half of the screen width
        width = getResources().getDisplayMetrics().widthPixels *5 /10;

        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        pipRenderer = findViewById(R.id.pip_video_view);
        fullscreenRenderer = findViewById(R.id.fullscreen_video_view);
        pre_view_cam = findViewById(R.id.pre_view_cam) ;
        _root = findViewById(R.id.video_frame);
        // Lets the camera preview container be dragged around the screen by onTouch.
        pre_view_cam.setOnTouchListener(this);
        iv_partner_avatar = findViewById(R.id.iv_partner_avatar);
        //---- create ringtone;
        if(media_player_id!=0){
            // Builds an android.resource URI from the app package name and the raw resource id,
            // which RingtoneManager can open as a ringtone.
            Uri uri = Uri.parse("android.resource://" + SDKApplication.getAppContext().getPackageName() + "/" + media_player_id);

            ringtone= RingtoneManager.getRingtone(SDKApplication.getAppContext(), uri);

            // Ringtone.setLooping exists only from API 28, so on older devices the outgoing sound
            // is not set to loop.
            if (Build.VERSION.SDK_INT >= 28) {
                ringtone.setLooping(true);
            }
        }
        cl_speaker_mic = findViewById(R.id.cl_speaker_mic);
        ib_mic = findViewById(R.id.ib_mic);
        ib_speaker = findViewById(R.id.ib_speaker);
        ib_mic.setOnClickListener(this);
        ib_speaker.setOnClickListener(this);
        // request permisions
        checkAndRequestCallPermissions();
        // Registers for the bwf_cmm_* call-state callbacks below. onDestroy removes this listener.
        BWF_CMM_Protocol_deligate.AddListener(this);
        // Initial UI
        bt_cancel_end_call = findViewById(R.id.bt_cancel_end_call);
        bt_cancel_end_call.setOnClickListener(this);
        current_call_timer = findViewById(R.id.current_call_timer);
        tv_calling_alias = findViewById(R.id.tv_calling_alias);

        // Shows the default outgoing avatar first; if the intent carries PARTNER_AVATAR, a URL
        // load replaces it a few lines later.
        this.SetpartnerAvatarWithResourceId(CallUISetting.getOutGoingCallAvatarID());

        // Extras that are absent leave the defaults: audio-only call, an empty alias and an empty
        // avatar URL (which SetpartnerAvatarWithUrl ignores).
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("VIDEO_CALL")) {
                isVideoCall = intent.getBooleanExtra("VIDEO_CALL", true);
            }
            if (intent.hasExtra("CALL_TO_ALIAS")) {
                str_call_to = intent.getStringExtra("CALL_TO_ALIAS");
                tv_calling_alias.setText(str_call_to);
            }
            if (intent.hasExtra("PARTNER_AVATAR")) {
                avatarUrl = getIntent().getStringExtra("PARTNER_AVATAR");
                this.SetpartnerAvatarWithUrl(avatarUrl);
            }
        }

        // A new websocket signal is created for each call screen. This activity registers for its
        // timeout and connection callbacks (CurrentCallingProcess) and its call events
        // (CallingSignalInterface); both registrations are removed in onDestroy.
        callingSignal = new OkHttpWebsocketCallSignal(this, null, null, false);
        callingSignal.registerCurrentCallingProcess(this);
        callingSignal.addSignalCallListener(this);


        // Hands the signal to the call manager for the life of this screen; onDestroy clears it
        // with ClearCallingSignal.
        BWF_CMM_CallManager.getInstance().setCallingSignal(callingSignal);
        // Create the audio manager that handles audio routing.
        audioManager = AppRTCAudioManager.create(getApplicationContext());
        // Device changes are forwarded to onAudioManagerDevicesChanged, which does nothing, so
        // routing only changes through setDefaultAudioDevice calls.
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            // Called when the available audio devices change.
            @Override
            public void onAudioDeviceChanged(
                    AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
            }
        });

        // isSpeakerEnable is still true at this point, so this always picks the speaker phone; the
        // toggle below may switch it.
        if(isSpeakerEnable){
            audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        }else {
            audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        }
        // Keeps a CallService running during the call; onDestroy stops it.
        Intent serviceIntent = new Intent(this, CallService.class);
        startService(serviceIntent);
        // When the speaker is not the configured default, one toggle flips true to false, routes
        // audio to the earpiece and shows the speaker-off icon.
        if (!BWF_CMM_CallManager.isIsSpeakerIsDefault()) {
            boolean isOn = onToggleSpeaker();
            if (isOn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_white);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_off);
                    }
                });
            }
        }
        // Normal mode while ringing; the connected callback switches to MODE_IN_COMMUNICATION once
        // media flows.
        audioManager.setCommunicationMode(AudioManager.MODE_NORMAL);
        PlaySound();
    }
    /**
     * Loads a drawable into the avatar on the UI thread, scaled to width by width pixels, cropped
     * to a circle, and falls back to the incoming-call avatar resource if loading fails.
     */
    public void SetpartnerAvatarWithResourceId(final int resource_id){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Picasso
                        .get()
                        .load(resource_id)
                        .resize(width, width)
                        .error(CallUISetting.getIncommingCallAvatarID())
                        .transform(new CircleTransform())
                        .centerInside()
                        .into(iv_partner_avatar);
            }});

    }
    /**
     * An empty URL leaves the current avatar untouched. On a load error it falls back to the
     * incoming-call avatar resource through the resource loader.
     */
    public void SetpartnerAvatarWithUrl(final String url_image){
        if(!url_image.isEmpty())
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Picasso
                            .get()
                            .load(url_image)
                            .resize(width, width)
                            .transform(new CircleTransform())
                            .centerInside()
                            .into(iv_partner_avatar, new Callback() {
                                @Override
                                public void onSuccess() {
                                }
                                @Override
                                public void onError(Exception e) {
                                    runOnUiThread(new Runnable() {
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
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's Looper and the reconnect check runs on the UI thread.
     */
    final Handler connectHandle = new Handler();
    Runnable connectRunnable = null;
    /**
     * Queues a single check 9000 ms later. If the device is online and the channel has not
     * reported success, it calls connect once more; in both online branches it then removes the
     * runnable. When offline nothing happens and nothing is rescheduled.
     */
    public void setupTimerForReconnect(String idConnect) {

            connectRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("CONNECT_WEBRTC", "Try to connect to webRTC signal");
                    if(ConnectivityChangeReceiver.getInstance().isConnectedToInternet(SDKApplication.getAppContext())) {
                        Log.d("CONNECT_WEBRTC","network alive----channel "+isConnectedToChannel);
                        if(!isConnectedToChannel) {
                            Log.d("OkHttpSignal","reconnecty");
                            callingSignal.connect(idConnect);
                        }
                        else {
                            Log.d("CONNECT_WEBRTC", "connect signal success");
                        }
                        destroyTimerForReconnect();
                    }
                }
            };
            connectHandle.postDelayed(connectRunnable, 9000);
    }
    /**
     * Removes the pending reconnect check if one has been created; it does nothing before the
     * first setupTimerForReconnect call.
     */
    public void destroyTimerForReconnect()
    {
        if(connectHandle!=null && connectRunnable!=null)
        {
            Log.d("CONNECT_WEBRTC","destroyTimerForReconnect");
            connectHandle.removeCallbacks(connectRunnable);
        }
    }
    /**
     * Connects right away and then queues the delayed check that retries once if the channel has
     * not reported success by then.
     */
    public void connectWebRTC(String id){
        callingSignal.connect(id);
        setupTimerForReconnect(id);
    }

    /**
     * Only acts before the call connects, so the OUTGOING_CANCEL extra sent to
     * NotificationReceiver is always false here.
     */
    public void HangupOutgoingCall(){
        if(true!=isCallConnected){
                Intent broadcastIntent = new Intent(this, NotificationReceiver.class);
                broadcastIntent.putExtra("OUTGOING_CANCEL",isCallConnected);
                sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Set when the end button is pressed, so onDestroy does not cancel or end the call a second
     * time.
     */
    boolean click_btn = false;
    @Override
    public void onClick(View v) {

        // Before connection the press cancels the outgoing call; after it, the press ends the call
        // and records an end event. finish() then leads to onDestroy, which skips its own
        // cancel/end because click_btn is set.
        if(R.id.bt_cancel_end_call==v.getId()){
            click_btn = true;
            if(!isCallConnected){
                BWF_CMM_CallManager.cancelCurrentCall();
            }else {
                BWF_CMM_CallManager.endCurrentCall();
                BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.end);
            }

            cancelCallClick = true;
            this.finish();
        }
        if(R.id.ib_mic==v.getId()){
            // The signal returns the new mic state, which selects the matching icon.
            boolean isOn = callingSignal.onToggleMic();
            if(isOn){
                ib_mic.setImageResource(R.drawable.ic_mic_white);
            }else {
                ib_mic.setImageResource(R.drawable.ic_microphone_off);
            }
        }
        if(R.id.ib_speaker==v.getId()){
            boolean isOn = this.onToggleSpeaker();
            if(isOn){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_white);
                    }
                });
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_speaker.setImageResource(R.drawable.ic_speaker_off);
                    }
                });
            }
        }

        // Add a click animation for this view
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.image_click));

        SystemClock.elapsedRealtime();
    }
    /**
     * Flips the routing only while the audio manager exists; after onDestroy sets it to null, this
     * returns the current flag without changing anything.
     */
    public boolean onToggleSpeaker(){
        if (audioManager != null) {
            isSpeakerEnable =!isSpeakerEnable;
            if(isSpeakerEnable){
                audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            }else {
                audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            }
        }
        return isSpeakerEnable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onDestroy cancels or ends the call itself only when the user did not press the end
        // button and the event does not already record failed, timeout or invalid. For example,
        // after onDisconnected sets failed, this block is skipped.
        if(BWF_CMM_AccountData.getCurrent_event()!=StatisticsCallEvent.ENUM_EVENT.failed
        && BWF_CMM_AccountData.getCurrent_event()!=StatisticsCallEvent.ENUM_EVENT.timeout
        && BWF_CMM_AccountData.getCurrent_event()!=StatisticsCallEvent.ENUM_EVENT.invalid
        && false==click_btn)
        {
            if (!isCallConnected) {
                BWF_CMM_CallManager.cancelCurrentCall();
            } else {
                BWF_CMM_CallManager.endCurrentCall();
            }
        }
        ((OkHttpWebsocketCallSignal) callingSignal).Cleanup();
        // Drops any pending reconnect check so it cannot run against a torn-down signal.
        if(connectRunnable!=null)
            connectHandle.removeCallbacks(connectRunnable);
        // Settles the event before it is submitted: a connected call always becomes end, and an
        // unconnected call whose event reads end becomes failed. Other events, such as cancel or
        // timeout, stay as they were.
        if(true==isCallConnected)
        {
            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.end);
        }else {
            if(StatisticsCallEvent.ENUM_EVENT.end==BWF_CMM_AccountData.getCurrent_event())
            {
                BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.failed);
            }
        }
        if(connectRunnable!=null)
            connectHandle.removeCallbacks(connectRunnable);
        // Unregisters from the signal before resetting its restart and streaming flags, so the
        // teardown sends no further callbacks to this activity.
        callingSignal.removeCurrentCallingProcess(this);
        callingSignal.removeSignalCallListener(this);

        callingSignal.setNeedToRestartCall(false);
        callingSignal.setStreaming(false);
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        BWF_CMM_CallManager.getInstance().ClearCallingSignal();
        BWF_CMM_Protocol_deligate.RemoveListener(this);
        // Lets the call manager accept requests and responses again and resets the call duration
        // once this call is over.
        BWF_CMM_CallManager.AllowToReceiveRequest();
        BWF_CMM_CallManager.AllowToReceiveRespone();
        BWF_CMM_CallManager.resetDurationCall();
        // Stops the ringtone in case the call never connected and it is still playing.
        StopVibarateAndSoundThePhone();
        if (CallService.isInstance()) {
            CallService.getInstance().stopSelf();
        }

        // The stream is closed only after audio, listeners and the service have been shut down.
        callingSignal.CloseStream();
        Log.d("TERMINATE_CALL","on destroy outgoing  : ------ ");
        // Submits the event settled above; the result callback is ignored.
        BWF_CMM_AccountData.SubmitEvent("audio", "webrtc", new StatisticsCallEvent.onResultListender() {
            @Override
            public void onResult(int value, String message) {

            }
        });
    }
    /**
     * After the first call the ringtone is null, so later calls from onDestroy or the connected
     * callback do nothing.
     */
    public void StopVibarateAndSoundThePhone(){
        if(ringtone!=null){
            ringtone.stop();
            ringtone=null;
        }
    }

    /**
     * The protocol reports that the outgoing call has been placed; only then does signalling
     * start.
     */
    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateOutgoing(boolean videoCall) {
        Stream();

    }
    /**
     * Asks the signal to call the partner's id, then connects the signal under this device's own
     * call id and queues the reconnect check.
     */
    public void Stream() {
        String fromCallId = WebRTCCallInfo.getMyPartnerCallId();
        String myCallId = WebRTCCallInfo.getMyCallId();
        callingSignal.startToCallWithPartnerId(fromCallId, true);
        connectWebRTC(myCallId);
    }

    @Override
    public void bwf_cmm_Call_Denied(String s, String s1) {
        // A denied call closes the screen; onDestroy then cancels the call, unless the event
        // already records a failure.
        callDenied=true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
       finish();

    }

    @Override
    public void bwf_cmm_didStartWithIdentifier(String s) {

    }
    @Override
    public void bwf_cmm_receivePushContent(String s, String s1, BWF_CMM_MessageDef.bwf_cmm_push_content_type bwf_cmm_push_content_type) {

    }

    @Override
    public void bwf_cmm_receivePushContent(String s) {

    }

    @Override
    public void bwf_cmm_generatePushContent(String s, String s1, BWF_CMM_MessageDef.bwf_cmm_push_content_type bwf_cmm_push_content_type) {

    }

    /**
     * Errors delivered here do not close the screen; closing is driven by the end-state, timeout
     * and disconnect callbacks.
     */
    @Override
    public void bwf_cmm_failedWithError(BWF_CMM_Error bwf_cmm_error) {


    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateOutgoing(String s, boolean b) {

    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateReceivedIncomingCallFrom(String s, boolean b, String s1) {

    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateConnected(String partnerId,boolean streaminng) {
        // Runs its body only on the first connected callback. It stops the ringtone, records and
        // submits a start event, shows the mic/speaker controls, relabels the button and starts
        // the chronometer from the current elapsed time so it counts from 00:00.
        if(!isStreamingAlready) {
            isCallConnected = true;
            StopVibarateAndSoundThePhone();

            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.start);
            BWF_CMM_AccountData.SubmitEvent("audio", "webrtc", new StatisticsCallEvent.onResultListender() {
                @Override
                public void onResult(int value, String message) {

                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cl_speaker_mic.setVisibility(View.VISIBLE);
                    current_call_timer.setVisibility(View.VISIBLE);
                    bt_cancel_end_call.setText("End call");
                    current_call_timer.setBase(SystemClock.elapsedRealtime());
                    current_call_timer.start();
                }
            });
            // Communication mode is set only once the call is connected; before that the activity
            // stays in MODE_NORMAL.
            audioManager.setCommunicationMode(AudioManager.MODE_IN_COMMUNICATION);
            isStreamingAlready = true;
        }
    }


    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateEnd(long duration, BWF_CMM_Error error) {

        // For a timeout, the screen closes only when the error description matches the current
        // help request id. String.matches treats that id as a regular expression that must match
        // the whole description, so an id of plain letters and digits means exact equality. A
        // timeout for another request leaves the screen open but still records a timeout event.
        if(null!=error && error.getCode()==BWF_CMM_Error.enum_error_code.timeout.getVal()){
            String currentRequestID = BWF_CMM_AccountData.getHelpRequest().getRequestId();
            String descriptErrorRequestId = error.getDescription();

            Log.d("CHANGE_STATE_END", "Timeout with requestId: "+descriptErrorRequestId);
            if(descriptErrorRequestId.matches(currentRequestID)){
                Log.d("CHANGE_STATE_END", "Timeout with requestId: "+descriptErrorRequestId+ " match current Id: "+ currentRequestID);
                finishThisActivity();
            }else {
                Log.d("CHANGE_STATE_END", "Timeout with requestId: "+descriptErrorRequestId+ " NO MATCHING -------- current Id: "+ currentRequestID);
            }
            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.timeout);
        }else {
            // With no error object, the log shows an empty description and code -1, and the screen
            // closes in every non-timeout case.
            String error_description="";
            int errorCode = -1;
            if(null!=error){
                error_description = error.getDescription();
                errorCode = error.getCode();
                // A cancelled outgoing call is counted as a cancel event, and a call-cancel error
                // as an end event. For other errors the event is left as it was.
                if(error.getCode()==BWF_CMM_Error.enum_error_code.cancel_current_outgoing_call.getVal()){
                    BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.cancel);
                }else if(error.getCode()==BWF_CMM_Error.enum_error_code.call_cancel.getVal()){
                    BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.end);
                }
            }

            Log.d("CHANGE_STATE_END", "Current call is over( duration:"+duration+"|"+error_description+"|"+errorCode);
            finishThisActivity();

        }

    }
    /**
     * On API 21 and later this also removes the task from the recent-apps list; older versions
     * only finish the activity.
     */
    public void finishThisActivity(){
        Log.d("FINISH___","finishThisActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Plays only when a ringtone was created and the call manager's shouldPlay_for_out flag allows
     * outgoing ringing.
     */
    public void PlaySound(){
        if(null!=ringtone&&BWF_CMM_CallManager.shouldPlay_for_out) {
            if (Build.VERSION.SDK_INT >= 28) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
    }

    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice arg0, final Set<AppRTCAudioManager.AudioDevice> arg1) {
    }
    /**
     * Left empty so the back key cannot leave the call screen; only the end button or a
     * call-ending callback closes it.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * All three permissions are added unconditionally, so the size check always passes and the
     * request runs on every onCreate with request code 0. A missing audio or camera permission
     * adds that name a second time.
     */
    private void checkAndRequestCallPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        // AudioRecord
        int hasRecordAudioPermission =
                getPackageManager().checkPermission(
                        android.Manifest.permission.RECORD_AUDIO, getPackageName());
        permissionsNeeded.add(android.Manifest.permission.RECORD_AUDIO);

        // Camera
        int hasCameraPermission =
                getPackageManager().checkPermission(
                        android.Manifest.permission.CAMERA, getPackageName());
        permissionsNeeded.add(android.Manifest.permission.CAMERA);

        // Phone Call
        getPackageManager().checkPermission(
                android.Manifest.permission.CALL_PHONE, getPackageName());
        permissionsNeeded.add(android.Manifest.permission.CALL_PHONE);

        if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.RECORD_AUDIO);
        }
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.CAMERA);
        }

        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    0);
        }
    }
    /**
     * Together with onStart and onStop, capture resumes whenever the screen becomes visible and
     * stops when it is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callingSignal.ResumeCapture();
    }
    @Override
    public void onStart() {
        super.onStart();
        if (callingSignal != null) {
            callingSignal.ResumeCapture();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callingSignal != null) {
            callingSignal.StopCapture();
        }
    }
    public void speakerClick(){

    }
    /**
     * Drags the view by its margins. ACTION_DOWN stores the finger-to-margin offset, and
     * ACTION_MOVE subtracts it from the new raw position. Example: down at raw (300,500) with
     * margins (100,200) stores (200,300); moving to (350,560) sets margins (150,260). The view's X
     * and Y are then clamped to the screen size in metrics.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        final int screenHeight = pre_view_cam.getHeight();


        // Masking strips the pointer-index bits so multi-touch events match the plain action
        // constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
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
                Log.d("MARGIN__bview ", "" + view.getX() + view.getY());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;

                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                Log.d("MARGIN__l", "" + layoutParams.leftMargin);
                Log.d("MARGIN__t", "" + layoutParams.topMargin);
                Log.d("MARGIN__r", "" + layoutParams.rightMargin);
                Log.d("MARGIN__b", "" + layoutParams.bottomMargin);
                Log.d("MARGIN__b", "" + (X + pre_view_cam.getWidth()));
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
                    view.setY(
                            metrics.heightPixels - pre_view_cam.getHeight());
                }
                view.setLayoutParams(layoutParams);
                break;
        }
        // Redraws the frame after every event; returning true consumes the gesture so the later
        // MOVE events keep arriving here.
        _root.invalidate();
        return true;
    }

    /**
     * Failing to connect records a failed event, which makes onDestroy skip its own cancel/end.
     */
    @Override
    public void onTimeoutConnecting() {
        BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.failed);
        this.finishThisActivity();
    }
    /**
     * The ready, offer/answer and ICE timeouts restart the peer connection instead of closing the
     * screen.
     */
    @Override
    public void onTimeoutReady() {
        Log.d("BWF_OkHttpWebSocket","onTimeoutReady");
        restartPeerProcess();
    }

    @Override
    public void onTimeoutOfferAnswer() {
        Log.d("BWF_OkHttpWebSocket","onTimeoutOfferAnswer");
        restartPeerProcess();
    }

    @Override
    public void onTimeoutIceCandidate() {
        Log.d("BWF_OkHttpWebSocket","onTimeoutIceCandidate");
        restartPeerProcess();
    }

    /**
     * The delayed reconnect check reads this to decide whether another connect call is needed.
     */
    @Override
    public void onConnectToSignalSuccess() {
        isConnectedToChannel= true;
    }

    @Override
    public void onConnectToSignalFail() {
        isConnectedToChannel = false;
    }

    /**
     * The event is left unchanged here, so onDestroy decides whether to cancel or end the call.
     */
    @Override
    public void onIceDisconnectedOnAPeriodOfTime() {
        this.finishThisActivity();
    }

    @Override
    public void onReconnect(String idConnect) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(String message) {
            Log.d("OUT_GOING_CALL","disocnnected");
            // Marking the event failed before finishing makes onDestroy skip its cancel/end and
            // keeps failed as the submitted result, unless the call had connected, in which case
            // it becomes end.
            BWF_CMM_AccountData.setCurrent_event(StatisticsCallEvent.ENUM_EVENT.failed);
            if(callingSignal!=null)
            this.finishThisActivity();
    }

    @Override
    public void onAnswerReceived(String s, JSONObject object) {

    }

    @Override
    public void onCallAccepted(String s) {

    }

    @Override
    public void onCallClosed(String s) {

    }

    @Override
    public void onCallRejected(String s) {

    }

    @Override
    public void onIceCandidateReceived(String s, JSONObject object) {

    }

    @Override
    public void onNewConnection(String s) {

    }

    @Override
    public void onOfferReceived(String s, JSONObject object) {

    }

    /**
     * Restart the peer process
     */
    public void restartPeerProcess() {
        // Does nothing when no signal exists.
        if (callingSignal != null) {
            callingSignal.restartPeer();
        }
    }

}
