/*
 * Response whose data is a list of entries, each carrying a booking id read from the booking_id
 * key.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class CancelBookingResponse extends BaseDataResponse<ArrayList<CancelBookingResponse.Data>> {
    public class Data {
        String booking_id;

        public String getBookingId() {
            return booking_id;
        }

    }
}
