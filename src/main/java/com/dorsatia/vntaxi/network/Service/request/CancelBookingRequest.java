/*
 * Adds the booking_id to cancel to the common base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CancelBookingRequest extends BaseRequest {

    public String booking_id;

    public CancelBookingRequest(String bookingId) {
        booking_id = bookingId;
    }
}
