/*
 * Carries an SDK error as a numeric code and a description. The nested enum pairs each failure
 * kind with a fixed number and a default text, so an error can be built from an entry through
 * getVal and getString.
 */
package com.example.beowulfwebrtc.SDKProtocol;

/**
 * An SDK error. For timeouts the description carries the request id of the call that timed out.
 */
public class BWF_CMM_Error {
    /**
     * Codes come from the explicit val field, not from ordinal(), so reordering or inserting
     * constants leaves the numbers 1 to 7 unchanged.
     */
    public enum enum_error_code {
        timeout(1, "The call timed out"),
        call_cancel(2, "The call was cancelled"),
        cancel_current_outgoing_call(3, "The outgoing call was cancelled"),
        deny_incomming_call(4, "The incoming call was denied"),
        webRTC_call_close(5, "The call was closed"),
        can_not_call_to_yourshelf(6, "Can not call to yourself"),
        cannot_start_framework_get_chat_id_fail(7, "Can not get the chat id");

        private final int val;
        private final String string;

        enum_error_code(int val, String string) {
            this.val = val;
            this.string = string;
        }

        public int getVal() {
            return val;
        }

        public String getString() {
            return string;
        }
    }

    /**
     * The code is a plain int that is not checked against the enum, so the constructor accepts any
     * value.
     */
    private final int code;
    private final String description;

    public BWF_CMM_Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
