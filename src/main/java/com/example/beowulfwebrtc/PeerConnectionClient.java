/*
 * Builds and drives a call's WebRTC session. The caller first passes factory options, then calls
 * createPeerConnection2, then either createOffer, or setRemoteDescription followed by
 * createAnswer, and feeds remote candidates through addRemoteIceCandidate. Descriptions,
 * candidates, state changes and errors come back through PeerConnectionEvents. Public methods post
 * to the executor, so they act on the call state in call order; only options and useRelay are
 * written from the caller's thread. Local sources and tracks survive a rebuilt connection and are
 * added to each new one. close releases the connection, sources, capturer and factory.
 */
package com.example.beowulfwebrtc;

import android.content.Context;
import android.util.Log;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * One WebRTC peer connection with a local audio (and, for video calls, camera) track. All work runs
 * on one executor thread. The native factory is built with the first peer connection; when the
 * native library is missing that fails, and the error goes to onPeerConnectionError.
 */
public class PeerConnectionClient {
    private static final String TAG = "PCRTCClient";
    /**
     * Both local tracks are added under this one stream id, so the remote side sees audio and
     * video as one stream.
     */
    private static final List<String> STREAM_IDS = Collections.singletonList("ARDAMS");

    /**
     * Callbacks come on the executor thread or on WebRTC's own threads; nothing here moves them to
     * the main thread.
     */
    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnected();

        void onPeerDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    /**
     * Arguments in AppRTC order; the ones this client does not use are accepted and ignored.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        /**
         * true picks the Default encoder and decoder factories bound to the EGL context; false
         * picks the software-only ones.
         */
        public final boolean videoCodecHwAcceleration;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInNS;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing, int videoWidth, int videoHeight,
                                        int videoFps, int videoMaxBitrate, String videoCodec, boolean videoCodecHwAcceleration,
                                        boolean videoFlexfecEnabled, int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                                        boolean aecDump, boolean saveInputAudioToFile, boolean useOpenSLES, boolean disableBuiltInAEC,
                                        boolean disableBuiltInAGC, boolean disableBuiltInNS, boolean disableWebRtcAGCAndHPF,
                                        boolean enableRtcEventLog, DataChannel.Init dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            // Used inverted: true turns the hardware echo canceller off, and disableBuiltInNS
            // likewise turns off the noise suppressor.
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInNS = disableBuiltInNS;
        }
    }

    /**
     * Tasks run one at a time in submission order, so a setRemoteDescription queued after
     * createPeerConnection2 runs only once that build has finished or failed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context appContext;
    private final EglBase eglBase;
    private final PeerConnectionParameters params;
    private final PeerConnectionEvents events;
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver localSdpObserver = new SDPObserver(true);
    private final SDPObserver remoteSdpObserver = new SDPObserver(false);

    /**
     * Read only when the factory is first built; changing it later has no effect on that factory.
     */
    private PeerConnectionFactory.Options options;
    private PeerConnectionFactory factory;
    private AudioDeviceModule audioDeviceModule;
    private PeerConnection peerConnection;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private VideoCapturer videoCapturer;
    /**
     * True between stopVideoSource and startVideoSource, so repeated stop or start calls act only
     * once.
     */
    private boolean videoCapturerStopped;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    /**
     * Sender of the video track on the latest connection; it is null on audio-only calls, in which
     * case setVideoMaxBitrate does nothing.
     */
    private RtpSender localVideoSender;
    /**
     * Remote candidates that arrive before the remote description; null once it is set.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    /**
     * Last requested mute state, applied to the audio track each time it is added to a new
     * connection.
     */
    private boolean enableAudio = true;
    /**
     * Volatile because setPeerUsingRelay writes it on the caller's thread while the executor reads
     * it.
     */
    private volatile boolean useRelay;

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters params, PeerConnectionEvents events) {
        this.appContext = appContext;
        this.eglBase = eglBase;
        this.params = params;
        this.events = events;
    }

    /**
     * Keeps the options; the factory itself is built lazily by createPeerConnection2.
     */
    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        this.options = options;
    }

    /**
     * Builds a new peer connection, replacing the previous one (a restart), and adds the local
     * tracks. Remote video goes to remoteSinks, local video to localRender.
     */
    public void createPeerConnection2(VideoSink localRender, List<VideoSink> remoteSinks, VideoCapturer capturer, SignalConnectionParameter signalParameters) {
        execute(() -> {
            try {
                createPeerConnectionInternal(localRender, remoteSinks, capturer, signalParameters.iceServers);
            } catch (Throwable t) {
                // Catching Throwable also sends Errors, such as a failed native load, to
                // onPeerConnectionError instead of letting them escape the task.
                reportError("Failed to create peer connection: " + t);
            }
        });
    }

    private void createPeerConnectionInternal(VideoSink localRender, List<VideoSink> remoteSinks, VideoCapturer capturer, List<PeerConnection.IceServer> iceServers) {
        if (factory == null) {
            // initialize must run before the builder; it and the audio module are set up once per
            // client.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
                    .setEnableInternalTracer(params.tracing).createInitializationOptions());
            audioDeviceModule = JavaAudioDeviceModule.builder(appContext)
                    .setUseHardwareAcousticEchoCanceler(!params.disableBuiltInAEC)
                    .setUseHardwareNoiseSuppressor(!params.disableBuiltInNS).createAudioDeviceModule();
            EglBase.Context eglContext = eglBase.getEglBaseContext();
            factory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(audioDeviceModule)
                    .setVideoEncoderFactory(params.videoCodecHwAcceleration ? new DefaultVideoEncoderFactory(eglContext, true, false) : new SoftwareVideoEncoderFactory())
                    .setVideoDecoderFactory(params.videoCodecHwAcceleration ? new DefaultVideoDecoderFactory(eglContext) : new SoftwareVideoDecoderFactory())
                    .createPeerConnectionFactory();
        }
        // A rebuild disposes the old connection; the sources, tracks and capturer stay in their
        // fields and are added again below.
        if (peerConnection != null) {
            peerConnection.dispose();
        }
        // Fresh empty queue: candidates for the new connection wait until its remote description
        // is set.
        queuedRemoteCandidates = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        // Keeps gathering after the first candidates, so later network changes produce new
        // candidates through onIceCandidate.
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // Nothing clears useRelay, so once set every later rebuild stays relay-only.
        if (useRelay) {
            rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY;
        }
        peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
        // The thrown exception is caught in createPeerConnection2 and reported as an error.
        if (peerConnection == null) {
            throw new IllegalStateException("no peer connection");
        }
        // Created once and reused across rebuilds.
        if (localAudioTrack == null) {
            audioSource = factory.createAudioSource(new MediaConstraints());
            localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        }
        localAudioTrack.setEnabled(enableAudio);
        peerConnection.addTrack(localAudioTrack, STREAM_IDS);
        // Audio-only calls, or a null capturer, skip video entirely, and remoteSinks is then not
        // read.
        if (params.videoCallEnabled && capturer != null) {
            // On a rebuild the existing track is reused and the capturer argument is ignored;
            // localRender gets the track only the first time.
            if (localVideoTrack == null) {
                videoCapturer = capturer;
                surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
                videoSource = factory.createVideoSource(capturer.isScreencast());
                capturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
                // Capture starts at once at the configured size and rate.
                capturer.startCapture(params.videoWidth, params.videoHeight, params.videoFps);
                localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
                localVideoTrack.addSink(localRender);
            }
            localVideoSender = peerConnection.addTrack(localVideoTrack, STREAM_IDS);
            // Under unified plan each addTrack created a transceiver whose receiver already holds
            // a remote track, so sinks can be attached before media arrives. Example: with one
            // audio and one video transceiver, only the video one gets remoteSinks.
            for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
                MediaStreamTrack track = transceiver.getReceiver().track();
                if (track instanceof VideoTrack) {
                    for (VideoSink sink : remoteSinks) ((VideoTrack) track).addSink(sink);
                }
            }
        }
    }

    public void createOffer() {
        execute(() -> {
            // Skipped when no connection exists, such as after a failed build or after close.
            if (peerConnection != null) peerConnection.createOffer(localSdpObserver, new MediaConstraints());
        });
    }

    public void createAnswer() {
        execute(() -> {
            if (peerConnection != null) peerConnection.createAnswer(localSdpObserver, new MediaConstraints());
        });
    }

    /**
     * New offer with fresh ICE credentials, after the signalling channel came back.
     */
    public void restartOffer() {
        execute(() -> {
            if (peerConnection != null) {
                // restartIce makes the following offer carry new ICE credentials, so ICE gathers
                // afresh.
                peerConnection.restartIce();
                peerConnection.createOffer(localSdpObserver, new MediaConstraints());
            }
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        execute(() -> {
            if (peerConnection != null) peerConnection.setRemoteDescription(remoteSdpObserver, sdp);
        });
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        execute(() -> {
            if (peerConnection == null) return;
            // Before the remote description is set the candidate is only queued; the remote
            // observer's onSetSuccess adds the queue later.
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates.add(candidate);
            } else {
                // After the remote description the candidate goes straight to the connection.
                peerConnection.addIceCandidate(candidate);
            }
        });
    }

    /**
     * The next peer connection gathers relay (TURN) candidates only.
     */
    public void setPeerUsingRelay() {
        useRelay = true;
    }

    public void setVideoMaxBitrate(int maxBitrateKbps) {
        execute(() -> {
            if (peerConnection == null || localVideoSender == null) return;
            RtpParameters parameters = localVideoSender.getParameters();
            for (RtpParameters.Encoding encoding : parameters.encodings) {
                // Converts kbps to bps for every encoding; example: 800 gives 800000.
                encoding.maxBitrateBps = maxBitrateKbps * 1000;
            }
            // Edits reach the sender only through setParameters.
            localVideoSender.setParameters(parameters);
        });
    }

    public void setAudioEnabled(boolean enable) {
        execute(() -> {
            // Stored even without a track, so a track created later starts in this state.
            enableAudio = enable;
            if (localAudioTrack != null) localAudioTrack.setEnabled(enable);
        });
    }

    public void stopVideoSource() {
        execute(() -> {
            if (videoCapturer != null && !videoCapturerStopped) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; videoCapturerStopped is still set.
                    Thread.currentThread().interrupt();
                }
                videoCapturerStopped = true;
            }
        });
    }

    public void startVideoSource() {
        execute(() -> {
            if (videoCapturer != null && videoCapturerStopped) {
                videoCapturer.startCapture(params.videoWidth, params.videoHeight, params.videoFps);
                videoCapturerStopped = false;
            }
        });
    }

    public void switchCamera() {
        execute(() -> {
            // The null handler means the result of the switch is not reported.
            if (videoCapturer instanceof CameraVideoCapturer) ((CameraVideoCapturer) videoCapturer).switchCamera(null);
        });
    }

    /**
     * Frees everything and ends the executor; later calls are ignored.
     */
    public void close() {
        // The close task is queued before shutdown, so it runs after all earlier tasks. Tasks
        // posted after shutdown, including late SDP callbacks, are rejected and only logged.
        execute(this::closeInternal);
        executor.shutdown();
    }

    /**
     * Releases in dependency order: the connection first, then the sources and capturer made from
     * the factory, then the factory, and the audio device module last.
     */
    private void closeInternal() {
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoCapturer != null) {
            try {
                // Capture is stopped before the capturer is disposed.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        if (audioDeviceModule != null) {
            audioDeviceModule.release();
            audioDeviceModule = null;
        }
        // Runs on the executor thread once all resources are released.
        events.onPeerConnectionClosed();
    }

    private void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // After close any new task is dropped here instead of throwing to the caller.
            Log.w(TAG, "peer connection client is closed");
        }
    }

    /**
     * Runs on the executor when a build fails, and on WebRTC's threads for ICE, DTLS and SDP
     * failures.
     */
    private void reportError(String description) {
        Log.e(TAG, description);
        events.onPeerConnectionError(description);
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            events.onIceCandidatesRemoved(candidates);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // Only connected, disconnected and failed are reported; a failed ICE state goes to
            // onPeerConnectionError.
            if (state == PeerConnection.IceConnectionState.CONNECTED) {
                events.onIceConnected();
            } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                events.onIceDisconnected();
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                reportError("ICE connection failed.");
            }
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState state) {
            // The overall connection state, which includes DTLS, is mapped the same way.
            if (state == PeerConnection.PeerConnectionState.CONNECTED) {
                events.onPeerConnected();
            } else if (state == PeerConnection.PeerConnectionState.DISCONNECTED) {
                events.onPeerDisconnected();
            } else if (state == PeerConnection.PeerConnectionState.FAILED) {
                reportError("DTLS connection failed.");
            }
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState state) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }

    /**
     * The local observer sets a created offer or answer as local description, then hands it to
     * onLocalDescription; the remote one releases the queued candidates.
     */
    private class SDPObserver implements SdpObserver {
        private final boolean local;
        private SessionDescription localSdp;

        SDPObserver(boolean local) {
            this.local = local;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Reposted to the executor because the callback arrives on a WebRTC thread; localSdp
            // is kept so onSetSuccess can hand the same description on.
            execute(() -> {
                if (peerConnection == null) return;
                localSdp = sdp;
                // This observer is passed again, so its onSetSuccess with local true fires once
                // the description is applied.
                peerConnection.setLocalDescription(this, sdp);
            });
        }

        @Override
        public void onSetSuccess() {
            execute(() -> {
                if (peerConnection == null) return;
                if (local) {
                    events.onLocalDescription(localSdp);
                } else if (queuedRemoteCandidates != null) {
                    for (IceCandidate candidate : queuedRemoteCandidates) peerConnection.addIceCandidate(candidate);
                    queuedRemoteCandidates = null;
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // No retry: the failure goes straight to onPeerConnectionError on the WebRTC thread.
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
