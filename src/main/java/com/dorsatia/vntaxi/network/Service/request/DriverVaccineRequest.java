/*
 * Adds sys_tot, driver_code and a trip request_id to the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class DriverVaccineRequest extends BaseRequest {
    String request_id;
    String sys_tot;
    String driver_code;

    public DriverVaccineRequest(String sys_tot, String driver_code, String request_id) {
        this.sys_tot = sys_tot;
        this.driver_code = driver_code;
        this.request_id = request_id;
    }
}
