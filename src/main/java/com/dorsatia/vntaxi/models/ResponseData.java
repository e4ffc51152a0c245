package com.dorsatia.vntaxi.models;

import java.util.ArrayList;

/**
 * Envelope whose data is always a list: {"error": 0, "data": [...]}. error 0 means success. data
 * starts empty, so a caller may add to it directly.
 */
public class ResponseData<T> {
    private int error;
    private ArrayList<T> data = new ArrayList<>();

    public int getError() {
        return error;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
