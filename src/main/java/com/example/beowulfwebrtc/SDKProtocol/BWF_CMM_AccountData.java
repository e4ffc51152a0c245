package com.example.beowulfwebrtc.SDKProtocol;

import com.example.beowulfwebrtc.API.StatisticsCallEvent;
import com.example.beowulfwebrtc.AppData.WebRTCCallInfo;

/**
 * This device's identity, the current call request and its statistics event.
 */
public class BWF_CMM_AccountData {
    /**
     * Identifier this device started with, and the identifier of the partner last called.
     */
    public static volatile String referenceId = "";
    public static volatile String partnerReferenceId = "";
    private static volatile BWF_CMM_Call_helpRequest helpRequest;
    private static volatile StatisticsCallEvent.ENUM_EVENT current_event = StatisticsCallEvent.ENUM_EVENT.create;

    public static BWF_CMM_Call_helpRequest getHelpRequest() {
        return helpRequest;
    }

    /**
     * A new request is a new call, so its statistics event starts again at create.
     */
    public static void setHelpRequest(BWF_CMM_Call_helpRequest request) {
        helpRequest = request;
        current_event = StatisticsCallEvent.ENUM_EVENT.create;
    }

    public static StatisticsCallEvent.ENUM_EVENT getCurrent_event() {
        return current_event;
    }

    public static void setCurrent_event(StatisticsCallEvent.ENUM_EVENT event) {
        current_event = event;
    }

    /**
     * Reports the current event of the current request.
     */
    public static void SubmitEvent(String media, String type, StatisticsCallEvent.onResultListender listener) {
        BWF_CMM_Call_helpRequest request = helpRequest;
        new StatisticsCallEvent(request == null ? "" : request.getRequestId(), WebRTCCallInfo.getMyCallId(), current_event)
                .Execute(media, type, listener);
    }
}
