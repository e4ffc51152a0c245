/*
 * Holds a province id and name. empty() marks "no province" with id -1, and equality compares ids
 * only.
 */
package com.dorsatia.vntaxi.models;

public class Province {
    public int province_id;
    public String province_name;

    public static Province empty() {
        Province p = new Province();
        p.province_id = -1;
        return p;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) return false;
        // Casts without a type check, so a non-Province argument throws ClassCastException instead
        // of returning false.
        return ((Province)o).province_id == this.province_id;
    }
}
