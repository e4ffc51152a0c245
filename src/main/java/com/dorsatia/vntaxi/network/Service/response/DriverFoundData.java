/*
 * Read-only holder of a driver's full name and phone; nothing here sets them.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class DriverFoundData {

    private String fullname;

    private String phone;

    public String getFullName() {
        return fullname;
    }

    public String getPhone() {
        return phone;
    }
}
