/*
 * Records a cancellation with a reason id, where -1 marks a free-text reason whose note is kept.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class ReasonCancelRequest  extends BaseRequest {

    private final String request_id;
    private final int error_id;
    private String note ="";

    public ReasonCancelRequest(String request_id, int error_id, String note) {
        this.request_id = request_id;
        this.error_id = error_id;
        // Any other error_id drops the note, so it stays an empty string; for example, (id, 2,
        // "late") gives a note of "".
        if (error_id == -1)
            this.note = note;
    }

    public String getRequestId() {
        return request_id;
    }

    /**
     * Maps -1 to an empty string and any other id to its decimal text, so 5 becomes "5".
     */
    public String getErrorId() {
        return error_id == -1 ? "" : String.valueOf(error_id);
    }

    public String getNote() {
        return note;
    }
}
