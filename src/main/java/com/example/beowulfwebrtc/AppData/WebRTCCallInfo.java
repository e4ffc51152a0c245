package com.example.beowulfwebrtc.AppData;

/**
 * Ids of the current call: this device's call (chat) id, the partner's, and the partner alias shown
 * on the incoming screen.
 */
public class WebRTCCallInfo {
    private static volatile String myCallId = "";
    private static volatile String myPartnerCallId = "";
    private static volatile String qrAlias = "";

    public static String getMyCallId() {
        return myCallId;
    }

    public static void setMyCallId(String id) {
        myCallId = id;
    }

    public static String getMyPartnerCallId() {
        return myPartnerCallId;
    }

    public static void setMyPartnerCallId(String id) {
        myPartnerCallId = id;
    }

    public static String getQrAlias() {
        return qrAlias;
    }

    public static void setQrAlias(String alias) {
        qrAlias = alias;
    }
}
