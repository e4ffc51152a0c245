package com.example.beowulfwebrtc;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * Parameters of one peer connection. Only the ICE servers are used by PeerConnectionClient.
 */
public class SignalConnectionParameter {
    public final List<PeerConnection.IceServer> iceServers;

    public SignalConnectionParameter(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
                                     String wssUrl, String wssPostUrl, SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
        this.iceServers = iceServers;
    }
}
