package com.example.beowulfwebrtc.MessageTriggling.XMPP;

/**
 * Chat account given by the SDK server when the identity starts: the login ("id@domain") and the
 * websocket address of the chat relay.
 */
public class BeowulfXMPPConfig {
    private static volatile String username = "";
    private static volatile String endpoint = "";

    public static String getUsername() {
        return username;
    }

    public static String getEndpoint() {
        return endpoint;
    }

    public static void setAccount(String chatUsername, String chatEndpoint) {
        username = chatUsername;
        endpoint = chatEndpoint;
    }
}
