package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class ListReasonCancelTripResponse extends BaseDataResponse<ArrayList<ListReasonCancelTripResponse.Data>> {

    public ListReasonCancelTripResponse(Throwable error) {
        super(error);
    }

    /**
     * A failure as a response: error 1 with the throwable's message and no reasons.
     */
    public static ListReasonCancelTripResponse error(Throwable error) {
        return new ListReasonCancelTripResponse(error);
    }

    public static class Data {
        int id;
        String message;
        boolean checked;

        /**
         * The free-text reason the user types; it has id -1.
         */
        public Data(String message) {
            this.id = -1;
            this.message = message;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The free-text reason replaces the message, which is what gets sent.
         */
        public void setText(String text) {
            this.message = text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
