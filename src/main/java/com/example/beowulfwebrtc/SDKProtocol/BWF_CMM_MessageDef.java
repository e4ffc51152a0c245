/*
 * Names the three push contents the SDK generates: an outgoing call, and an outgoing call
 * cancelled or timed out before it connected.
 */
package com.example.beowulfwebrtc.SDKProtocol;

public class BWF_CMM_MessageDef {
    /**
     * What a generated push content announces.
     */
    public enum bwf_cmm_push_content_type {
        BWF_CMM_PushContentTypeOutgoingCall,
        BWF_CMM_PushContentTypeCancelOutgoingCallWithoutConnected,
        BWF_CMM_PushContentTypeTimeoutOutgoingCallWithoutConnected
    }
}
