/*
 * Builds feedback either from full trip details or from a bare request id. Both id fields start at
 * "0", and only one of them is replaced.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;

public class SendFeedbackRequest extends BaseRequest {
    String request_id = "0";
    String widget_request_id = "0";
    String start_address;
    String lat_start;
    String lng_start;
    String end_address;
    String lat_end;
    String lng_end;
    String feedback_id;
    String comment;
    String feedback_type_id;

    public SendFeedbackRequest(DetailOfTripData trip, String systemId, String feedbackId, String commentVal) {
        // System 1 puts the message id in widget_request_id and leaves request_id at "0"; any
        // other system value does the reverse.
        if(trip.getSystem() == 1) {
            widget_request_id = trip.getMessageid();
        } else {
            request_id = trip.getMessageid();
        }
        start_address = trip.getAddress();
        lat_start = String.valueOf(trip.getLatStart());
        lng_start = String.valueOf(trip.getLngStart());
        end_address = trip.getAddressEnd();
        lat_end = String.valueOf(trip.getLatEnd());
        lng_end = String.valueOf(trip.getLngEnd());
        feedback_id = feedbackId;
        comment = commentVal;
        // The systemId argument is stored as feedback_type_id.
        feedback_type_id = systemId;
    }

    /**
     * Fills only the ids, feedback type and comment, so widget_request_id stays "0" and the
     * address and coordinate fields stay null.
     */
    public SendFeedbackRequest(String requestID, String systemId, String feedbackId, String commentVal) {
        feedback_type_id = systemId;
        feedback_id = feedbackId;
        comment = commentVal;
        request_id = requestID;
    }

}
