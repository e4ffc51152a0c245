package com.dorsatia.vntaxi.services.call.bwf;

import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Error;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_MessageDef;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Protocol;

/**
 * Adapter for the SDK's BWF_CMM_Protocol that gives every callback an empty body except three,
 * which it forwards to abstract methods a subclass must supply. An outgoing-call state change with
 * identifier and video flag, a received incoming call, and generated push content each reach their
 * abstract counterpart. Every other callback is ignored, including connect, end, denial, errors
 * and received push content.
 */
public abstract class BWFReference implements  BWF_CMM_Protocol {

    @Override
    public void bwf_cmm_didStartWithIdentifier(String identifier) {

    }

    @Override
    public void bwf_cmm_failedWithError(BWF_CMM_Error error) {

    }

    @Override
    public void bwf_cmm_receivePushContent(String content) {

    }

    @Override
    public void bwf_cmm_receivePushContent(String message, String callerId, BWF_CMM_MessageDef.bwf_cmm_push_content_type type) {

    }

    public abstract void callDidChangeToStateOutgoing();

    public abstract void onGeneratePushContentListener(String message, String type);

    public abstract void callDidChangeToStateReceivedIncomingCallFrom(String identifier, boolean isVideoCall, String odlCaller);

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateReceivedIncomingCallFrom(String identifier, boolean isVideoCall, String odlCaller) {
        callDidChangeToStateReceivedIncomingCallFrom(identifier, isVideoCall, odlCaller);
    }

    @Override
    public void bwf_cmm_generatePushContent(String message, String type, BWF_CMM_MessageDef.bwf_cmm_push_content_type bwf_cmm_push_content_type) {
        onGeneratePushContentListener(message, type);
    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateOutgoing(String identifier, boolean isVideoCall) {
        callDidChangeToStateOutgoing();
    }

    /**
     * This overload, which carries only isCalling, is ignored. Only the identifier variant above
     * opens the call screen.
     */
    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateOutgoing(boolean isCalling) {

    }

    @Override
    public void bwf_cmm_Call_Denied(String toId, String displayNam) {

    }

    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateConnected(String identifier, boolean isVideoCall) {

    }


    @Override
    public void bwf_cmm_Calling_CallDidChangeToStateEnd(long duration, BWF_CMM_Error error) {

    }
}
