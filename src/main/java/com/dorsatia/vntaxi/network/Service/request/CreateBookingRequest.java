/*
 * Booking request built from a pickup Address, car type, time and note. The destination and af_
 * fields are not set here, so they keep their defaults unless a caller assigns them.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public class CreateBookingRequest extends BaseRequest {

    public String notice;
    public String address;
    public String address_end;
    public double lat;
    public double lng;
    public double lat_end;
    public double lng_end;
    public String type_car;
    public String booking_date;

    public String af_partner;
    public String af_transaction;

    public CreateBookingRequest(Address address, String typeCar, long timeAt, String notice) {
        this.notice = notice;
        this.address = address.getAddress();
        lat = address.getPosition().latitude;
        lng = address.getPosition().longitude;
        type_car = typeCar;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeAt);
        // The instant stays at timeAt milliseconds. The text sent comes from the formatter
        // returned by Utils.getTimeFormatServer.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        booking_date = Utils.getTimeFormatServer().format(calendar.getTime());
    }
}
