/*
 * Booking creation response whose data is a list of booking ids. Its constructor builds a failed
 * result from a Throwable through the base error constructor.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class CreateBookingResponse extends BaseDataResponse<ArrayList<CreateBookingResponse.Data>> {

    public CreateBookingResponse(Throwable error) {
        super(error);
    }

    public class Data {
        String booking_id;

        public String getBookingId() {
            return booking_id;
        }
    }
}
