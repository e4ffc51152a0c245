package com.example.beowulfwebrtc.AppData;

import com.example.beowulfwebrtc.MessageTriggling.XMPP.BeowulfXMPPConfig;

public class ChatAccountData {
    /**
     * The chat login is "id@domain"; "user@host" gives "user".
     */
    public static String GetChatIdWithoutDomain() {
        return BeowulfXMPPConfig.getUsername().split("@")[0];
    }
}
