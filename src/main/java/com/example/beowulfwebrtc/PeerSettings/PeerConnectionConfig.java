package com.example.beowulfwebrtc.PeerSettings;

import org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Peer connection settings. callingEndPoint and iceServers come from the SDK server when the
 * identity starts (startWithIdentifier).
 */
public class PeerConnectionConfig {
    public static volatile String callingEndPoint = "";
    public static boolean tracing = false;
    public static boolean hwDecodeEnable = true;
    public static volatile List<PeerConnection.IceServer> iceServers = new ArrayList<>(Collections.singletonList(
            PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer()));
}
