/*
 * Declares the callbacks the SDK raises: start with an identifier, errors, push content received
 * or generated, and call states from incoming or outgoing through connected to end.
 */
package com.example.beowulfwebrtc.SDKProtocol;

/**
 * SDK callbacks, delivered to listeners added with BWF_CMM_Protocol_deligate.AddListener.
 */
public interface BWF_CMM_Protocol {
    void bwf_cmm_didStartWithIdentifier(String identifier);

    void bwf_cmm_failedWithError(BWF_CMM_Error error);

    /**
     * Both overloads share a name; the three-argument form also gives the caller id and the push
     * content kind.
     */
    void bwf_cmm_receivePushContent(String content);

    void bwf_cmm_receivePushContent(String message, String callerId, BWF_CMM_MessageDef.bwf_cmm_push_content_type type);

    void bwf_cmm_generatePushContent(String message, String type, BWF_CMM_MessageDef.bwf_cmm_push_content_type pushContentType);

    void bwf_cmm_Calling_CallDidChangeToStateReceivedIncomingCallFrom(String identifier, boolean isVideoCall, String displayLabel);

    /**
     * This overload reports a call placed to identifier; the one-argument form below is chosen by
     * its boolean alone.
     */
    void bwf_cmm_Calling_CallDidChangeToStateOutgoing(String identifier, boolean isVideoCall);

    /**
     * The partner accepted the outgoing call: the call screen starts the media session.
     */
    void bwf_cmm_Calling_CallDidChangeToStateOutgoing(boolean disableMicrophone);

    void bwf_cmm_Call_Denied(String reason, String rejectMessage);

    void bwf_cmm_Calling_CallDidChangeToStateConnected(String identifier, boolean isVideoCall);

    /**
     * duration and error arrive together, so an end with an error still reports how long the call
     * lasted.
     */
    void bwf_cmm_Calling_CallDidChangeToStateEnd(long duration, BWF_CMM_Error error);
}
