package com.example.beowulfwebrtc.Signal;

import com.example.beowulfwebrtc.Interface.ChannelMessage;
import com.example.beowulfwebrtc.PeerConnectionClient;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * A single implementation receives both channel messages and peer-connection events, and it drives
 * the signalling, media and timers of one call.
 */
public interface Signal extends ChannelMessage.ChannelEvents, PeerConnectionClient.PeerConnectionEvents{
    /**
     * Per-call listener events. Several listeners can be added and removed through
     * addSignalCallListener and removeSignalCallListener.
     */
    public interface CallingSignalInterface{
        /*
        fire when receive offer from clients
         */
        void onOfferReceived(final String from, final JSONObject json);
        /*
        fire when receive answer from clients
         */
        void onAnswerReceived(final String from, final JSONObject json);
        /*
        fire when receive ice from clients
         */
        void onIceCandidateReceived(final String ice_owner, final JSONObject json);
        /*
        fire when receive close call request
         */
        void onCallClosed(String s);
        /*
        fire after send offer success
         */
        void onNewConnection(String s);
        /*
        fire when signal delete a client from its sets
         */
        void onDisconnected(String s);
        /*
        fire when callee accept call
         */
        void onCallAccepted(final String from);
        /*
        fire when Callee receive closed from call server
         */
        void onCallRejected(final String from);
        /*
        fire when connected to channel signal success
         */
        void onConnected();
        /*
        fire when Channel Signal phone line is down
         */
        void onReconnect(final String from);
    }

    /**
     * Timeout and signal-connection outcomes for the current call session. Registered with
     * registerCurrentCallingProcess.
     */
    public interface CurrentCallingProcess {
        void onTimeoutReady();
        void onTimeoutOfferAnswer();
        void onTimeoutConnecting();
        void onTimeoutIceCandidate();
        void onConnectToSignalFail();
        void onConnectToSignalSuccess();
        void onIceDisconnectedOnAPeriodOfTime();
    }
    /*
    subscribe event state for call client in signal
     */
    void addSignalCallListener(final CallingSignalInterface listener);
    /*
    unsubscribe event state for call client in signal
     */
    void removeSignalCallListener(final CallingSignalInterface listener);
    /*
    register to listen state of current call session
     */
    void registerCurrentCallingProcess(final CurrentCallingProcess newInstance);
    /*
    unregister to listen state of current call session
     */
    void removeCurrentCallingProcess(final CurrentCallingProcess currentCallingProcess);

    /**
     * Endpoint setup, connection, and the outgoing signalling messages of a call.
     */
    void setEndPoint(String endpoint);
    String generateLoginURI(String id);
    void connect(String endpoint);
    void disconnect();
    void startToCallWithPartnerId(String partner, boolean isVideoCall);
    void sendOffer(SessionDescription sessionDescription);
    void sendAnswer(SessionDescription sessionDescription);
    void sendAcceptcall();
    void sendRejectcall();
    void sendClosedcall();
    void sendIceCandidate(IceCandidate iceCandidate);
    /**
     * Media control and teardown of the current call. onToggleMic returns a boolean holding the
     * mic state after toggling.
     */
    void setNeedToRestartCall(boolean need_to_restart);
    void SendRestart();
    void CloseStream();
    void StopCapture();
    void ResumeCapture();

    void SwitchCamera();
    void restartPeer();
    void release();
    boolean onToggleMic();
    /**
     * notify* methods deliver events to the registered CallingSignalInterface and
     * CurrentCallingProcess listeners.
     */
    void notifyTimeoutReady();
    void notifyTimeoutOfferAnswer();
    void notifyTimeoutConnecting();
    void notifyTimeoutIceCandidate();
    void notifyConnectChannelSignalSuccess();
    void setStreaming(boolean streaming);
    void nofifyOnConnected();
    void notifyConnectChannelSignalFail();

    /**
     * Each timer has setup, start and stop methods. setupTimer* takes the duration before the
     * timer is started.
     */
    void startTimerReady();
    void stopTimerReady();
    void setupTimerReady(int time);
    void startTimerOfferAnswer();
    void stopTimerOfferAnswer();
    void setupTimerOfferAnswer(int time);
    void startTimerIce();
    void stopTimerIce();
    void setupTimerIce(int time);
    /**
     * Handlers for inbound signalling messages. They are separate from the listener callbacks of
     * the same names.
     */
    void onReceiveReady();
    void onReceivedOffer(final String from, final JSONObject json);
    void onReceivedAnswer(final String from, final JSONObject json);
    void onReceivedIceCandidate(final String from, final JSONObject json);
    void onReceiveRestart();

    void sendReady();

    void notifyOnCallRejected(String from);

    void notifyOnCallClosed(String from);

    void notifyOnCallAccepted(String from);

    void notifyOnReadyToCall();

    void notifyIceDisconnectedAfterAPeriodOfTime();
}
