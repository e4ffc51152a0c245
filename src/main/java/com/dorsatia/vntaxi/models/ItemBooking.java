package com.dorsatia.vntaxi.models;

/**
 * A scheduled booking row. status is numeric text: 4 cancelled, 9 waiting, 10 has a car.
 */
public class ItemBooking {
    public String from_address;
    public String to_address;
    public String time;
    public String type_car;
    public String status;
}
