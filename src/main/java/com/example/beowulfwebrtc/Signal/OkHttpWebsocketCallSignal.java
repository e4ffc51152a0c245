/*
 * Runs the signaling side of a WebRTC call over a websocket and drives a PeerConnectionClient from
 * it. Every signaling message is a JSON array: the partner id, then one payload object. The
 * payload carries a ready, restart or closed status, an accept or reject response, an SDP offer or
 * answer, or an ICE candidate. Websocket callbacks and outgoing sends are posted to one handler
 * thread, so parsing, the shared partner id and the connection flags change in posting order. On
 * the first open it sends ready and arms countdown timers; the first ready received builds the
 * peer connection and, on the initiating side, the offer.
 */
package com.example.beowulfwebrtc.Signal;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;
import com.example.beowulfwebrtc.OkHttpWebsocket.OkHttChannelMessage;
import com.example.beowulfwebrtc.OkHttpWebsocket.OkHttpWebSocket;
import com.example.beowulfwebrtc.PeerConnectionClient;
import com.example.beowulfwebrtc.PeerSettings.PeerConnectionConfig;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Error;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol_deligate;
import com.example.beowulfwebrtc.SignalConnectionParameter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Call signaling over an OkHttp websocket: exchanges ready/offer/answer/candidate
 * messages with the partner and drives the peer connection and its timeouts.
 */
public class OkHttpWebsocketCallSignal implements OkHttChannelMessage.OkHttpChannelEvent, Signal {
    private static final String TAG = "SDK_TAGSignal";

    private static final String TAG_REPEER = "repeer_process___";
    /**
     * Static, so it is shared by every instance: each constructor replaces it and release() sets
     * it to null for all of them, which is why most uses check for null first.
     */
    private static PeerConnectionClient peerConnectionClient;
    private SignalConnectionParameter signalConnectionParameter;

    /**
     * Keys and values of the payload object: a response carries accept, reject or closed; a status
     * carries ready, closed or restart; sdp and candidate mark description and ICE messages.
     */
    final String RESPONE = "response";
    final String ACCEPT = "accept";
    final String REJECT = "reject";
    final String CLOSED = "closed";
    final String CANDIDATE = "candidate";
    final String SDP = "sdp";
    final String STATUS = "status";
    final String READY = "ready";
    final String DISCONNECT = "disconnect";
    final String RESTART = "restart";
    final String CLIENTID = "clientId";


    /**
     * Countdown lengths in milliseconds, all scaled by COUNT_UNIT. With 8, the connecting and
     * ICE-disconnected waits are 2500*8 = 20000 ms, ready is 8000 ms, offer/answer 16000 ms and
     * ICE candidate 24000 ms.
     */
    final int COUNT_UNIT = 8;
    final int COUNTDOWN_ICE_DISCONNECTED = 2500 * COUNT_UNIT;
    final int COUNTDOWN_CONNECTING = 2500 * COUNT_UNIT;
    final int COUNTDOWN_READY = COUNT_UNIT * 1000;
    final int COUNTDOWN_OFFER_ANSWER = COUNT_UNIT * 2000;
    final int COUNTDOWN_ICE_CANDIDATE = COUNT_UNIT * 3000;
    final int NUMBER_OF_READY_NEED_TO_SEND = 1;

    /**
     * How many more ready messages sendReady may still put on the wire; each send lowers it and
     * restartPeer resets it to 2, so at most two go out per start or restart.
     */
    int numberOfReadyRemind = 2;

    private boolean micEnabled = true;
    long callDuration = 0;
    /**
     * Set from onFailure's reconnect flag; onOpen reads it to tell a first open, which starts the
     * call, from a reopen, which only tries to restart ICE.
     */
    boolean reconnect = false;
    /**
     * connect() goes ahead only while it can take this single permit; a call that finds none just
     * logs and opens nothing.
     */
    Semaphore semaphore_for_1_connection = new Semaphore(1);

    /**
     * Each timer stays null until its setup method builds it, and the start and stop methods do
     * nothing while it is null. Their onFinish callbacks report timeouts to the
     * CurrentCallingProcess listeners.
     */
    CountDownTimer comnnectingTimer = null;
    CountDownTimer readyTimer = null;
    CountDownTimer offerAnswerTimer = null;
    CountDownTimer iceCandidateTimer = null;
    CountDownTimer iceDisconnectedTimer = null;
    CountDownTimer peerConnectionTimer = null;

    /**
     * Set once the peer connection reports connected; after a websocket reopen it decides whether
     * an ICE restart is attempted at all.
     */
    boolean peerConnectedYet = false;

    /**
     * Cleared when the peer-connection or ICE-disconnected timer runs out; callers read it through
     * isNeedToRestartCall.
     */
    boolean needToRestartCall = true;
    /**
     * While true, an incoming offer is still answered with accept but is not applied to the peer
     * connection.
     */
    boolean isStreaming = false;

    OkHttpWebSocket socket = null;
    /**
     * Id that outgoing messages are addressed to; set by startToCallWithPartnerId and overwritten
     * by the first element of every incoming message.
     */
    String partner = "";
    public boolean isInitiator = false;
    String loginId = "";
    /**
     * Handler on handlerThread; signaling callbacks and every send are posted here so they run one
     * at a time in posting order.
     */
    Handler okHttpSignalhandler = null;
    HandlerThread handlerThread = null;
    /**
     * Looper thread for the timers built in setup4Timer; created lazily and quit in release().
     */
    HandlerThread handlerTimerThread = null;

    String endPoint = "";
    String uri = "";
    /**
     * Receivers of call events (connected, accepted, rejected, closed). currentTimeoutListener is
     * separate and receives the timer and channel results.
     */
    ArrayList<CallingSignalInterface> listeners = new ArrayList<>();
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters=null;
    /**
     * One permit guards peer-connection creation: onReceiveReady takes it for the first ready, and
     * restartPeer gives it back so the next ready builds again.
     */
    Semaphore semaphore = new Semaphore(1);
    /**
     * The peer client renders into these proxies rather than straight into the views, so release()
     * can detach the views and any later frames are dropped.
     */
    private final ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
    private final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
    private final List<VideoSink> remoteSinks = new ArrayList<>();

    VideoCapturer videoCapturer = null;
    final PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
    /**
     * Always true here, which makes the constructor and startToCallWithPartnerId set
     * networkIgnoreMask to 0 so no network adapter type is ignored.
     */
    boolean loopback = true;

    boolean videoCallEnabled = false;
    /**
     * Timeout and channel-status listeners; registerCurrentCallingProcess keeps this list free of
     * duplicates.
     */
    private ArrayList<CurrentCallingProcess> currentTimeoutListener = new ArrayList<>();


    private Context context;
    EglBase eglBase;

    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullscreenRenderer;

    //////////////////////////////////////////constructor////////////////////////////

    public OkHttpWebsocketCallSignal(Context signalContext, SurfaceViewRenderer pipViewRenderer, SurfaceViewRenderer fullscreenViewRenderer, boolean _videoCall) {
        // The handler thread must be running before anything posts to okHttpSignalhandler, so it
        // is started first.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        okHttpSignalhandler = new Handler(handlerThread.getLooper());
        needToRestartCall = true;
        callDuration = 0;
        context = signalContext;
        // One EGL context is shared by both renderers and the peer connection client; release()
        // frees it only after them.
        eglBase = EglBase.create();
        videoCallEnabled = _videoCall;

        // Camera capture and the two renderers are set up only for video calls. For audio calls
        // pipRenderer and fullscreenRenderer stay null and remoteSinks stays empty.
        if (true == videoCallEnabled) {
            videoCapturer = createVideoCapturer();

            pipRenderer = pipViewRenderer;
            fullscreenRenderer = fullscreenViewRenderer;
            pipRenderer.init(eglBase.getEglBaseContext(), null);
            pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            fullscreenRenderer.init(eglBase.getEglBaseContext(), null);
            fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

            pipRenderer.setZOrderMediaOverlay(true);
            pipRenderer.setEnableHardwareScaler(true /* enabled */);
            fullscreenRenderer.setEnableHardwareScaler(false /* enabled */);
            // Remote frames reach fullscreenRenderer through remoteProxyRenderer, which
            // createPeerConnection2 later receives inside remoteSinks.
            remoteSinks.add(remoteProxyRenderer);
        }
        // The socket reports open, message, closing and failure events back to this object.
        socket = new OkHttpWebSocket(this);

        endPoint = PeerConnectionConfig.callingEndPoint;
        // Create peer connection client.
        final PeerConnectionFactory.Options options = this.options;
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(
                videoCallEnabled,
                loopback,
                PeerConnectionConfig.tracing,
                640,
                480,
                30,
                1024,
                "VP8",
                PeerConnectionConfig.hwDecodeEnable,
                true,
                64,
                "OPUS",
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                true, null);
        // Replaces the static client shared by all instances; this object is passed as its event
        // receiver, which is how onLocalDescription, onIceCandidate and the peer events below get
        // called.
        peerConnectionClient = new PeerConnectionClient(SDKApplication.getAppContext(), eglBase, peerConnectionParameters, this);
        // The mask is set before createPeerConnectionFactory reads these options.
        if (loopback) {
            options.networkIgnoreMask = 0;
        }

        peerConnectionClient.createPeerConnectionFactory(options);
        // Local frames go to the small picture-in-picture view, remote frames to the full-screen
        // view.
        localProxyVideoSink.setTarget(pipViewRenderer);
        remoteProxyRenderer.setTarget(fullscreenViewRenderer);
    }

    @Override
    public void setNeedToRestartCall(boolean needToRestartCall) {
        this.needToRestartCall = needToRestartCall;
    }

    public boolean isNeedToRestartCall() {
        return needToRestartCall;
    }

    @Override
    public void setStreaming(boolean streaming) {
        isStreaming = streaming;
    }

    ////////////Callbacks from the peer connection client/////////////

    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        // The answering side sends the local description as an answer, the initiator as an offer;
        // the partner routes it by its type field. The bitrate cap is applied only when the
        // parameters hold a positive maximum.
        if (!isInitiator) {
            sendAnswer(sdp);
        } else {
            sendOffer(sdp);
        }
        if (peerConnectionParameters.videoMaxBitrate > 0) {
            peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
        }
    }

    /**
     * Each locally gathered candidate goes straight to the partner in the wrapped candidate format
     * that sendIceCandidate builds.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        sendIceCandidate(candidate);
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        Log.d(TAG, "onIceCandidatesRemoved");
    }

    /**
     * When ICE connects, the ICE, connecting and ICE-disconnected countdowns are cancelled. The
     * connected call is then reported for the partner reference id kept in BWF_CMM_AccountData.
     */
    @Override
    public void onIceConnected() {
     stopTimerIce();
     stopTimerConnecting();
     stopTimerIceDisconnected();
     stopTimerConnecting();
        Log.d(TAG, "onIceConnected");
        BWF_CMM_Protocol_deligate.notifyOnConnectedCall(BWF_CMM_AccountData.partnerReferenceId, true);
    }

    @Override
    public void onIceDisconnected() {

    }

    /**
     * Peer state changes are posted to the signaling handler so that peerConnectedYet and the
     * timer changes stay in order with message handling. Connecting cancels the peer-connection
     * countdown and calls stopTimeoutEntireCall on the call manager.
     */
    @Override
    public void onPeerConnected() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                peerConnectedYet = true;
                Log.d(TAG, "Peer onConnected");
                stopTimerPeerconnection();
                BWF_CMM_CallManager.getInstance().stopTimeoutEntireCall();
            }
        });
    }

    /**
     * On disconnect the peer-connection countdown is armed. If it expires before onPeerConnected
     * cancels it, needToRestartCall is cleared and listeners get the ICE-disconnected timeout.
     */
    @Override
    public void onPeerDisconnected() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                setupTimerPeerconnection(COUNTDOWN_ICE_DISCONNECTED);
                startTimerPeerconnection();
                Log.d(TAG, "Peer onDisconnected");
            }
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                stopTimerPeerconnection();
                Log.d(TAG, "onPeerConnectionClosed");
            }
        });
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        Log.d(TAG, "onPeerConnectionStatsReady");
    }

    @Override
    public void onPeerConnectionError(final String description) {
        Log.d(TAG, description);
    }

    /**
     * The first open reports success, notifies listeners, sends ready and arms the timers. A
     * reopen does nothing unless the peer had connected. If it had, the initiator restarts its
     * offer directly, while the other side sends a restart status so the initiator restarts when
     * it receives it.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG + "_CONN", "CHannel opennnnnnnn peerConnectedYet= " + peerConnectedYet);
                if (false == reconnect) {
                    notifyConnectChannelSignalSuccess();
                    nofifyOnConnected();
                    sendReady();
                    setup4Timer();
                } else {
                    if (true == peerConnectedYet) {
                        if (isInitiator) {
                            if (null != peerConnectionClient) {
                                Log.d(TAG + "_CONN", "ice restart");
                                peerConnectionClient.restartOffer();
                            }
                        } else {
                            Log.d(TAG + "_CONN", "peerConnectedYet= " + peerConnectedYet);
                            SendRestart();
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    /**
     * Parses [partner, payload] and dispatches on the first key present, in the order sdp,
     * candidate, response, status; org.json's isNull is also true for absent keys. Arrays shorter
     * than two elements are ignored. Any JSONException, such as a missing type, drops the message
     * after printing the stack trace.
     */
    @Override
    public void onMessage(WebSocket webSocket, final String text) {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray json_array = new JSONArray(text);
                    if (json_array.length() >= 2) {
                        // Every incoming message retargets replies: later sends go to whoever sent
                        // this one.
                        partner = json_array.getString(0).toString();
                        JSONObject msg = json_array.getJSONObject(1);
                        if (!msg.isNull(SDP)) {
                            // The description is built only to read its type. An offer goes to
                            // onReceivedOffer and any other type to onReceivedAnswer, each of
                            // which reads the payload again.
                            SessionDescription sdp = new SessionDescription(
                                    SessionDescription.Type.fromCanonicalForm(msg.getString("type")),
                                    msg.getString(SDP)
                            );
                            if (SessionDescription.Type.OFFER == sdp.type) {
                                onReceivedOffer(partner, msg);
                            } else {
                                onReceivedAnswer(partner, msg);
                            }
                        } else if (!msg.isNull(CANDIDATE)) {
                            onReceivedIceCandidate(partner, msg.getJSONObject("candidate"));
                        } else if (!msg.isNull(RESPONE)) {
                            // Each response value is checked with its own if, so accept, reject
                            // and closed each reach their own notifier.
                            String resp = msg.getString(RESPONE);
                            if (ACCEPT.matches(resp)) {
                                notifyOnCallAccepted(partner);
                            }
                            if (REJECT.matches(resp)) {
                                notifyOnCallRejected(partner);
                            }
                            if (CLOSED.matches(resp)) {
                                notifyOnCallClosed(partner);
                            }
                        } else if (!msg.isNull(STATUS)) {
                            // A closed status ends the call like a closed response, ready may
                            // build the peer connection, and restart makes the initiator
                            // renegotiate.
                            String status = msg.getString(STATUS);
                            if (CLOSED.matches(status)) {
                                notifyOnCallClosed(partner);
                            }
                            if (READY.matches(status)) {
                                onReceiveReady();
                            }
                            if (RESTART.matches(status)) {

                                onReceiveRestart();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.d(TAG + "_CONN", "onClosing:" + reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.d(TAG + "_CONN", "onClosed:" + reason);
    }

    /**
     * Runs on the signaling handler. The error text is the response, if any, followed by the
     * throwable, and channel-failure listeners are told. reconnect stores the flag so the next
     * onOpen takes the reopen path when it is true.
     */
    @Override
    public void onFailure(final WebSocket webSocket, final Throwable t, final Response response, final boolean _reconnect) {
        Log.d(TAG + "_CONN", "onFailure:");
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                String errorMessage = "";
                if(null!=response)
                    errorMessage = response.toString();
                errorMessage += t.toString();
                Log.d(TAG, "onChannelError: " + errorMessage);
                notifyConnectChannelSignalFail();
                reconnect = _reconnect;


            }
        });
    }

    /**
     * Only stores the partner and role; nothing is sent until the websocket opens and ready is
     * exchanged. The initiator later creates the offer and the other side answers it.
     */
    @Override
    public void startToCallWithPartnerId(String _recipientId, boolean _isInitiator) {
        if (loopback) {
            options.networkIgnoreMask = 0;
        }
        partner = _recipientId;
        isInitiator = _isInitiator;
    }

    /**
     * Prepares a new round on relay: it switches the client to relay and resets the ready budget
     * to 2. It returns the creation permit if it was taken, so the next ready rebuilds the peer
     * connection, then rearms the ready, offer/answer and ICE timers and sends ready. The timers
     * are built on the calling thread, which therefore needs a looper.
     */
    @Override
    public void restartPeer() {
        Log.d("BWF_OkHttpWebSocket", "restartPeer Using peer relay");
        peerConnectionClient.setPeerUsingRelay();
        // Released only when no permit is left, which keeps the count at one however many times
        // restartPeer runs.
        int numberPermits = semaphore.availablePermits();
        numberOfReadyRemind = 2;
        if (numberPermits <= 0) {
            semaphore.release(1);
        }
        setupTimersForRePeer();
        sendReady();
    }


    public void setup4Timer() {
        Log.d(TAG, "setup4Timer");
        // CountDownTimer delivers ticks and onFinish on the looper of the thread that builds it.
        // The timers are built on this dedicated looper thread so their callbacks do not run on
        // the signaling handler. The thread is started on the first call and reused afterwards.
        if (null == handlerTimerThread) {
            handlerTimerThread = new HandlerThread(TAG + "TIMER");
            handlerTimerThread.start();
        }
        new Handler(handlerTimerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Arms the peer-connection, connecting, ready, offer/answer and ICE countdowns.
                // The ICE-disconnected timer is only built here, not started.
                setupTimerPeerconnection(COUNTDOWN_CONNECTING);
                startTimerPeerconnection();
                setupTimerConnecting(COUNTDOWN_CONNECTING);
                startTimerConnecting();
                setupTimerReady(COUNTDOWN_READY);
                startTimerReady();
                setupTimerOfferAnswer(COUNTDOWN_OFFER_ANSWER);
                startTimerOfferAnswer();
                setupTimerIce(COUNTDOWN_ICE_CANDIDATE);
                startTimerIce();
                setupTimerIceDisconnected(COUNTDOWN_ICE_DISCONNECTED);
            }
        });
    }

    /**
     * Cancels the ready, offer/answer and ICE countdowns, then rebuilds and starts them at full
     * length; the connecting and peer-connection timers are left as they are.
     */
    public void setupTimersForRePeer() {
        Log.d(TAG_REPEER, "setupTimersForRePeer");
        stopTimerReady();
        stopTimerOfferAnswer();
        stopTimerIce();
        setupTimerReady(COUNTDOWN_READY);
        startTimerReady();
        setupTimerOfferAnswer(COUNTDOWN_OFFER_ANSWER);
        startTimerOfferAnswer();
        setupTimerIce(COUNTDOWN_ICE_CANDIDATE);
        startTimerIce();
    }

    public void stopTimerIceDisconnected() {
        Log.d(TAG_REPEER, "stopTimerIceDisconnected");
        if (null != iceDisconnectedTimer) {
            iceDisconnectedTimer.cancel();
        }
    }

    public void startTimerIceDisconnected() {
        if (null != iceDisconnectedTimer) {
            Log.d(TAG_REPEER, "startTimerIceDisconnected");
            iceDisconnectedTimer.start();
        }
    }

    /**
     * Builds the timer only once; a later call keeps the existing one with its original length. On
     * expiry it clears needToRestartCall and reports the ICE-disconnected timeout, the same
     * outcome as the peer-connection timer.
     */
    public void setupTimerIceDisconnected(int timeout) {
        if (null == iceDisconnectedTimer) {
            Log.d(TAG_REPEER, "setupTimerIceDisconnected");
            iceDisconnectedTimer = new CountDownTimer(timeout, 1000) {
                @Override
                public void onTick(long l) {
                    Log.d(TAG_REPEER, "ice disconnected tich tich: " + l);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG_REPEER, "ice disconnected too long");
                    setNeedToRestartCall(false);

                    notifyIceDisconnectedAfterAPeriodOfTime();
                }
            };
        } else {
            Log.d(TAG_REPEER, "TimerIceDisconnected started");
        }
    }


    /**
     * Also built once and then reused. onPeerDisconnected's 20000 ms request therefore reuses the
     * timer from setup4Timer, whose length is also 2500*8 = 20000 ms.
     */
    public void setupTimerPeerconnection(int timeout) {
        if (null == peerConnectionTimer) {
            Log.d(TAG_REPEER, "setup timer peer connection");
            peerConnectionTimer = new CountDownTimer(timeout, 1000) {
                @Override
                public void onTick(long l) {
                    Log.d(TAG_REPEER, " Peer disconnected tich tich: " + l);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG_REPEER, "Peer disconnected   too long");
                    setNeedToRestartCall(false);
                    notifyIceDisconnectedAfterAPeriodOfTime();
                }
            };
        } else {
            // already setup
            Log.d(TAG_REPEER, "setupTimerPeerConnected started");
        }
    }

    public void startTimerPeerconnection() {
        if (null != peerConnectionTimer) {
            Log.d(TAG_REPEER, "start timmer peer timer");
            peerConnectionTimer.start();
        }
    }

    /**
     * Cancels before starting so the countdown always begins again from its full length.
     */
    public void startTimerConnecting() {
        if (null != comnnectingTimer) {
            Log.d(TAG_REPEER, "startTimerConnecting");
            comnnectingTimer.cancel();
            comnnectingTimer.start();
        }
    }

    /**
     * This setup and the ready, offer/answer and ICE setups replace the field on every call, so
     * the new length takes effect; setupTimersForRePeer cancels the old ones first.
     */
    public void setupTimerConnecting(int timeout) {
        Log.d(TAG_REPEER, "setupTimerConnecting");
        comnnectingTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long l) {
                Log.d(TAG, "setupTimerConnecting tich tich " + l);
            }

            @Override
            public void onFinish() {
                notifyTimeoutConnecting();
            }
        };
    }

    @Override
    public void startTimerReady() {
        if (null != readyTimer) {
            Log.d(TAG_REPEER, "startTimerReady");
            readyTimer.start();
        }
    }

    /**
     * Expiry means no ready was handled within COUNTDOWN_READY (8000 ms); onReceiveReady cancels
     * it on the first ready.
     */
    @Override
    public void setupTimerReady(int timeout) {
        Log.d(TAG_REPEER, "setupTimerReady");
        readyTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                notifyTimeoutReady();
            }
        };
    }

    @Override
    public void startTimerOfferAnswer() {
        if (null != offerAnswerTimer) {
            Log.d(TAG_REPEER, "startTimerOfferAnswer");
            offerAnswerTimer.start();
        }
    }

    /**
     * Cancelled by a received offer or answer; after 16000 ms without one, listeners get
     * onTimeoutOfferAnswer.
     */
    @Override
    public void setupTimerOfferAnswer(int timeout) {
        Log.d(TAG_REPEER, "setupTimerOfferAnswer");
        offerAnswerTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                notifyTimeoutOfferAnswer();
            }
        };
    }

    @Override
    public void startTimerIce() {
        if (null != iceCandidateTimer) {
            Log.d(TAG_REPEER, "startTimerIce");
            iceCandidateTimer.start();
        }
    }

    /**
     * Cancelled in onIceConnected; 24000 ms without ICE connecting reports onTimeoutIceCandidate.
     */
    @Override
    public void setupTimerIce(int timeout) {
        Log.d(TAG_REPEER, "setupTimerIce");
        iceCandidateTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                notifyTimeoutIceCandidate();
            }
        };
    }

    /**
     * Pauses the local video source; like ResumeCapture it does nothing once release() has cleared
     * the client.
     */
    @Override
    public void StopCapture() {
        if (null != peerConnectionClient) {
            peerConnectionClient.stopVideoSource();
        }
    }

    @Override
    public void ResumeCapture() {
        if (null != peerConnectionClient) {
            peerConnectionClient.startVideoSource();
        }
    }

    /**
     * Prefers the first front-facing camera that yields a capturer, then any other. It returns
     * null when none does, and the peer connection is then built with a null capturer.
     */
    VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    /**
     * Stores the capturer in the field as well as returning it; the constructor calls it only for
     * video calls.
     */
    VideoCapturer createVideoCapturer() {
        videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
        return videoCapturer;
    }

    /**
     * Builds the login URI from the endpoint and id and opens the socket; the result arrives
     * through onOpen or onFailure. If the URI cannot be built, the empty string is passed on.
     */
    @Override
    public void connect(String _loginId) {
        if (semaphore_for_1_connection.tryAcquire()) {
            Thread.currentThread().getName();
            loginId = _loginId;
            uri = generateLoginURI(_loginId).toString();
            Log.d(TAG, "connect " + uri);
            socket.connect(uri);
        } else {
            Log.d(TAG, "connect fail to " + uri + "because another connection is being process " + socket.getName_of_this_socket());
        }
    }

    /**
     * Posted to the signaling handler so the switch runs in order with other signaling work.
     */
    @Override
    public void SwitchCamera() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != peerConnectionClient) {
                    peerConnectionClient.switchCamera();
                }
            }
        });
    }


    /**
     * Closes the socket on the signaling handler, so sends already queued there go out first.
     */
    @Override
    public void disconnect() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "disconnect websocket");
                if (null != socket)
                    socket.disconnect();
            }
        });
    }

    /**
     * Appends the id as a query parameter: endpoint E and id 42 give E/?id=42. A
     * URISyntaxException is printed and yields the empty string.
     */
    @Override
    public String generateLoginURI(String _loginId) {
        String uri = "";
        try {
            uri = new URI(endPoint + "/?id=" + _loginId).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Tears down in dependency order. The proxies are detached first so frames still arriving are
     * dropped. The renderers and peer client are freed before the EGL context they use, and the
     * threads are quit last, letting messages already due run. Any exception stops the remaining
     * steps and is only printed.
     */
    @Override
    public void release() {
        try {

            remoteProxyRenderer.setTarget(null);
            localProxyVideoSink.setTarget(null);
            if (pipRenderer != null) {
                pipRenderer.release();
                pipRenderer = null;
            }

            if (fullscreenRenderer != null) {
                fullscreenRenderer.release();
                fullscreenRenderer = null;
            }
            if (peerConnectionClient != null) {
                peerConnectionClient.close();
                peerConnectionClient = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            if (handlerTimerThread != null) {
                handlerTimerThread.quitSafely();
                handlerTimerThread = null;
            }
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addSignalCallListener(CallingSignalInterface csi) {
        listeners.add(csi);
    }

    @Override
    public void removeSignalCallListener(CallingSignalInterface csi) {
        listeners.remove(csi);
    }

    @Override
    public void nofifyOnConnected() {
        for (CallingSignalInterface listener : listeners)
            listener.onConnected();
    }

    @Override
    public void notifyOnReadyToCall() {

    }

    /**
     * Rebuilds the candidate from the sdpMid, sdpMLineIndex and candidate keys that
     * sendIceCandidate writes. startDurationCall runs for each candidate received, even when the
     * client is gone or the candidate fails to parse.
     */
    @Override
    public void onReceivedIceCandidate(String _fromLoginId, JSONObject _iceCandidate) {
        BWF_CMM_CallManager.startDurationCall();
        if (null != peerConnectionClient) {
            try {
                peerConnectionClient.addRemoteIceCandidate(new IceCandidate(_iceCandidate.getString("sdpMid"), _iceCandidate.getInt("sdpMLineIndex"), _iceCandidate.getString("candidate")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends accept first, whatever the state. Then, unless streaming or released, it cancels the
     * offer/answer countdown, applies the offer and asks for an answer, which comes back through
     * onLocalDescription and sendAnswer.
     */
    @Override
    public void onReceivedOffer(String _fromLoginId, JSONObject _offerDescription) {
        sendAcceptcall();
        if (false == isStreaming && null != peerConnectionClient) {
            stopTimerOfferAnswer();
            signalConnectionParameter = new SignalConnectionParameter(PeerConnectionConfig.iceServers, false, loginId, "", "", null, new ArrayList<>());
            try {
                peerConnectionClient.setRemoteDescription(new SessionDescription(
                        SessionDescription.Type.OFFER,
                        _offerDescription.getString("sdp")));
                peerConnectionClient.createAnswer();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applied only when the payload has an sdp, and receiving one cancels the offer/answer
     * countdown; the type is taken from the payload rather than assumed.
     */
    @Override
    public void onReceivedAnswer(String _fromLoginId, JSONObject _answerDescription) {
        if (null != peerConnectionClient) {
            try {
                if (!_answerDescription.isNull(SDP)) {
                    stopTimerOfferAnswer();
                    String description = _answerDescription.getString("sdp");
                    String v = _answerDescription.getString("type");
                    peerConnectionClient.setRemoteDescription(new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(v.toLowerCase()),
                            description));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyOnCallAccepted(String fromLoginId) {
        for (CallingSignalInterface listener : listeners)
            listener.onCallAccepted(fromLoginId);
    }

    @Override
    public void notifyOnCallRejected(String fromLoginId) {
        for (CallingSignalInterface listener : listeners)
            listener.onCallRejected(fromLoginId);
    }

    /**
     * Flips the mic only when a client exists and returns the resulting state; starting from
     * enabled, the first call mutes and returns false.
     */
    @Override
    public boolean onToggleMic() {
        if (null != peerConnectionClient) {
            micEnabled = !micEnabled;
            peerConnectionClient.setAudioEnabled(micEnabled);
        }
        return micEnabled;
    }


    /**
     * A restart status makes only the initiator renegotiate; the answering side ignores it and
     * answers the new offer when it arrives.
     */
    @Override
    public void onReceiveRestart() {
        if (isInitiator) {
            if (null != peerConnectionClient) {
                peerConnectionClient.restartOffer();
            }
        }
    }

    /**
     * Runs on the signaling handler for each ready received. The first one, while the permit is
     * free, cancels the ready countdown and replies with ready if the budget allows, so the
     * partner also builds its side. It then creates the peer connection with the sinks and
     * capturer and, on the initiator, starts the offer. Later ready messages are ignored until
     * restartPeer returns the permit.
     */
    @Override
    public void onReceiveReady() {
        if (null != peerConnectionClient) {
            // only the first "ready" creates the peer connection
            if (semaphore.tryAcquire()) {
                stopTimerReady();
                sendReady();
                signalConnectionParameter = new SignalConnectionParameter(PeerConnectionConfig.iceServers, true, loginId, "", "", null, new ArrayList<>());
                peerConnectionClient.createPeerConnection2(localProxyVideoSink, remoteSinks, videoCapturer, signalConnectionParameter);
                if (true == isInitiator) {
                    peerConnectionClient.createOffer();
                }
            }
        }
    }

    /**
     * The connecting countdown is cancelled only when the closer's id matches the partner id from
     * WebRTCCallInfo. The ended-call notice, carrying the call duration and the close error, and
     * the listener calls happen either way.
     */
    @Override
    public void notifyOnCallClosed(String fromLoginId) {
        String fromPartner = WebRTCCallInfo.getMyPartnerCallId();
        Log.d(TAG, "from=" + fromLoginId + " and " + " " + fromPartner);
        if (fromLoginId.matches(fromPartner)) {
            stopTimerConnecting();
        }


        BWF_CMM_Protocol_deligate.notifyOnEndedCall(BWF_CMM_CallManager.getDurationInSecond(), new BWF_CMM_Error(BWF_CMM_Error.enum_error_code.webRTC_call_close.getVal(), BWF_CMM_Error.enum_error_code.webRTC_call_close.getString()));
        for (CallingSignalInterface listener : listeners)
            listener.onCallClosed(fromLoginId);
    }

    private void notifyOnDisconnect(String fromLoginId) {
        for (CallingSignalInterface listener : listeners)
            listener.onDisconnected(fromLoginId);
    }
    ////////////////////////////////SEND METHOD///////////////

    @Override
    public void sendReady() {
        // Every send builds [partner, payload] on the signaling handler, so it uses the partner
        // current when the post runs. A ready goes out only while numberOfReadyRemind is positive
        // and uses one of it; otherwise it is only logged.
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray json_array = new JSONArray();
                json_array.put(partner);
                JSONObject myJson = new JSONObject();
                try {
                    myJson.put(STATUS, READY);
                    json_array.put(myJson);
                    Log.d(TAG, "Send Ready Call" + json_array);
                    if (numberOfReadyRemind > 0) {
                        socket.sendMessage(json_array.toString());
                        numberOfReadyRemind--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sent by the answering side after a reopen so that the initiator restarts its offer; unlike
     * ready, it is not limited by a budget.
     */
    @Override
    public void SendRestart() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray json_array = new JSONArray();
                json_array.put(partner);
                JSONObject myJson = new JSONObject();
                try {
                    myJson.put(STATUS, RESTART);
                    json_array.put(myJson);
                    Log.d(TAG, "Send restart Call" + json_array);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Payload is a closed status; onMessage handles it like a closed response.
     */
    @Override
    public void sendClosedcall() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray json_array = new JSONArray();
                json_array.put(partner);
                JSONObject myJson = new JSONObject();
                try {
                    myJson.put(STATUS, CLOSED);
                    json_array.put(myJson);
                    Log.d(TAG, "Send Close Call" + json_array);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Uses the response key, which onMessage on the receiving side routes to notifyOnCallRejected.
     */
    @Override
    public void sendRejectcall() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray json_array = new JSONArray();
                json_array.put(partner);
                JSONObject myJson = new JSONObject();
                try {
                    myJson.put(RESPONE, REJECT);
                    json_array.put(myJson);
                    Log.d(TAG, "Send Rejected Call" + json_array);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sent by onReceivedOffer for every offer received.
     */
    @Override
    public void sendAcceptcall() {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray json_array = new JSONArray();
                json_array.put(partner);
                JSONObject myJson = new JSONObject();
                try {
                    myJson.put(RESPONE, ACCEPT);
                    json_array.put(myJson);
                    Log.d(TAG, "Send Accepted Call" + json_array);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setEndPoint(String _endPoint) {
        endPoint = _endPoint;
    }


    /**
     * Offer and answer share the type and sdp shape; the receiver tells them apart only by type.
     */
    @Override
    public void sendOffer(final SessionDescription sessionDescription) {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", sessionDescription.type.canonicalForm());
                    json.put(SDP, sessionDescription.description);
                    Log.d(TAG, "send offer" + json);
                    JSONArray json_array = new JSONArray();
                    json_array.put(partner);
                    json_array.put(json);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Wraps the fields in a candidate object because onMessage dispatches on that outer key before
     * reading the inner fields.
     */
    @Override
    public void sendIceCandidate(final IceCandidate iceCandidate) {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                    json.put("sdpMid", iceCandidate.sdpMid);
                    json.put(CANDIDATE, iceCandidate.sdp);

                    // wrap as {"candidate": {...}}
                    JSONObject fromCandidate = new JSONObject();
                    fromCandidate.put("candidate", json);
                    JSONArray json_array = new JSONArray();
                    json_array.put(partner);
                    json_array.put(fromCandidate);
                    Log.d(TAG, "send candidate" + fromCandidate);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void sendAnswer(final SessionDescription sessionDescription) {
        okHttpSignalhandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", sessionDescription.type.canonicalForm());
                    json.put(SDP, sessionDescription.description);
                    Log.d(TAG, "sendAnswer" + json.toString());

                    JSONArray json_array = new JSONArray();
                    json_array.put(partner);
                    json_array.put(json);
                    socket.sendMessage(json_array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Cancels the countdown but keeps the timer, so startTimerPeerconnection can run it again.
     */
    public void stopTimerPeerconnection() {
        if (null != peerConnectionTimer) {
            Log.d(TAG_REPEER, "stop Timer peerConnection");
            peerConnectionTimer.cancel();
        }
    }

    public void stopTimerConnecting() {
        Log.d(TAG_REPEER, "stopTimerConnecting");
        if (null != comnnectingTimer) {
            comnnectingTimer.cancel();
        }
    }

    @Override
    public void stopTimerReady() {
        Log.d(TAG_REPEER, "stopTimerReady");
        if (null != readyTimer) {
            readyTimer.cancel();
        }
    }

    @Override
    public void stopTimerOfferAnswer() {
        Log.d(TAG_REPEER, "stopTimerOfferAnswer");
        if (null != offerAnswerTimer) {
            offerAnswerTimer.cancel();
        }
    }

    @Override
    public void stopTimerIce() {
        Log.d(TAG_REPEER, "stopTimerIce");
        if (null != iceCandidateTimer) {
            iceCandidateTimer.cancel();
        }
    }

    /**
     * Stops the connecting, ready, offer/answer and ICE countdowns; the peer-connection and
     * ICE-disconnected timers keep their state.
     */
    public void Cleanup() {
        stopTimerConnecting();
        stopTimerReady();
        stopTimerOfferAnswer();
        stopTimerIce();
    }

    /**
     * Closes the peer connection but, unlike release(), keeps the client reference.
     */
    @Override
    public void CloseStream() {
        if (null != peerConnectionClient) {
            peerConnectionClient.close();
        }
    }

    /**
     * A listener already present is not added again, so it gets each notification once.
     */
    @Override
    public void registerCurrentCallingProcess(CurrentCallingProcess listener) {
        if (false == currentTimeoutListener.contains(listener)) {
            currentTimeoutListener.add(listener);
        }

    }

    @Override
    public void removeCurrentCallingProcess(CurrentCallingProcess listener) {
        if (currentTimeoutListener.contains(listener)) {
            currentTimeoutListener.remove(listener);
        }
    }

    /**
     * The OkHttChannelMessage channel callbacks are empty; the websocket callbacks above carry all
     * the signaling work.
     */
    @Override
    public void onChannelOpen() {

    }

    @Override
    public void onChannelMessage(String message) {

    }

    @Override
    public void onChannelError(String description) {

    }

    @Override
    public void onChannelClosed(String description) {

    }

    /**
     * Called from a timer's onFinish, so listeners run on the looper of the thread that built that
     * timer, the timer thread for those from setup4Timer.
     */
    @Override
    public void notifyTimeoutConnecting() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onTimeoutConnecting();
        }
    }

    @Override
    public void notifyTimeoutReady() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onTimeoutReady();
        }
    }

    @Override
    public void notifyTimeoutOfferAnswer() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onTimeoutOfferAnswer();
        }
    }

    @Override
    public void notifyIceDisconnectedAfterAPeriodOfTime() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onIceDisconnectedOnAPeriodOfTime();
        }
    }

    @Override
    public void notifyTimeoutIceCandidate() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onTimeoutIceCandidate();
        }
    }

    @Override
    public void notifyConnectChannelSignalSuccess() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onConnectToSignalSuccess();
        }
    }

    /**
     * Called from onFailure on the signaling handler, once per failure.
     */
    @Override
    public void notifyConnectChannelSignalFail() {
        for (CurrentCallingProcess listener : currentTimeoutListener) {
            listener.onConnectToSignalFail();
        }
    }

    /**
     * Forwards frames to a swappable target. Both methods lock the sink, so a target cleared by
     * release() is never used by a frame in flight, and frames with no target are dropped with a
     * log.
     */
    private static class ProxyVideoSink implements VideoSink {
        private VideoSink target;

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null) {
                Logging.d(TAG, "Dropping frame in proxy because target is null.");
                return;
            }

            target.onFrame(frame);
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }

}
