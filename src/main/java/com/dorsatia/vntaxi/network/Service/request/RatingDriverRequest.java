/*
 * Collects a trip rating from the request, driver and taxi identifiers, the driver phone, a
 * comment and the rate as a string, all stored unchanged.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class RatingDriverRequest extends BaseRequest {
    String request_id;
    String phone_driver;
    String driver_id;
    String num_rate;
    String taxi_code;
    String comment;
    /**
     * The argument order differs from the field order: driver_id comes before phone_driver, and
     * num_rate comes last.
     */
    public RatingDriverRequest(String request_id, String driver_id, String phone_driver, String taxi_code, String comment, String num_rate) {
        this.request_id = request_id;
        this.phone_driver = phone_driver;
        this.driver_id = driver_id;
        this.num_rate = num_rate;
        this.taxi_code = taxi_code;
        this.comment = comment;
    }
}
