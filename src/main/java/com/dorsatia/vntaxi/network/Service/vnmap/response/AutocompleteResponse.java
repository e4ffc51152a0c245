/*
 * Holds a place-search reply: a status plus a list of Place predictions. Each Place has a name, an
 * address, optional coordinates, a detail list of address parts and optional gates. Display
 * helpers on Place turn the detail parts into a colored primary line and a comma-joined secondary
 * line, falling back to the plain address when the parts are missing. Places built locally get the
 * id "-1", which isUserCreate recognizes.
 */
package com.dorsatia.vntaxi.network.Service.vnmap.response;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteResponse {
    String status;
    ArrayList<Place> predictions;

    /**
     * Stores address as both name and address and makes secondaryText the only detail part.
     * Because getPrimaryText and getSecondaryText each read the first detail part, both show
     * secondaryText, and the primary line is blue because the id is non-empty.
     */
    public static Place createPlaceUserStand(String address, String secondaryText, LatLng latLng){
        Place userStand = new Place();
        userStand.id = "-1";
        userStand.address = address;
        userStand.name = address;
        userStand.location = new Location(latLng);
        userStand.detail = new ArrayList<>();
        userStand.detail.add(new Component(secondaryText));
        return userStand;
    }

    public ArrayList<Place> getPredictions() {
        return predictions;
    }

    /**
     * True only when status is "OK" and Utils.arrayEmpty does not report the predictions as empty.
     */
    public boolean isOK() {
        return "OK".equals(status) && !Utils.arrayEmpty(predictions);
    }

    public static class Place {
        String id;
        String address;
        String name;
        String type;
        String distance;
        Location location;
        ArrayList<Component> detail;
        String place_id;
        ArrayList<Gate> gate;
        int is_gate;

        public String getId() {
            return id;
        }

        public boolean isUserCreate(){
            return "-1".equals(id);
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns null when there is no location or when isValid rejects it, so callers must check
         * hasLocation or handle null.
         */
        public LatLng getLocation() {
            return location != null ? location.getLatLng() : null;
        }

        public boolean hasLocation() {
            return location != null && location.isValid();
        }

        public String getPlaceId() {
            return place_id;
        }

        public ArrayList<Gate> getGates() {
            return gate;
        }

        public boolean hasGate() {
            return is_gate == 1;
        }

        public Address getAddressObject() {
            return new Address(getId(), getLocation(), getAddress());
        }

        public CharSequence getSecondaryText() {
            try {
                if(isUserCreate()){
                    return detail.get(0).value;
                }
                // Joins the detail parts from the second up to, but not including, the last. For
                // parts [A, B, C, D] the result is "B, C", and exactly two parts give an empty
                // string. With fewer than two parts, or a null detail list, subList or get throws,
                // and the catch returns the address instead.
                List<Component> addressData = detail.subList(1, detail.size()-1);

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < addressData.size(); i++) {
                    sb.append(addressData.get(i).value);
                    if (i != addressData.size() - 1) {
                        sb.append(", ");
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                return address;
            }
        }

        public CharSequence getPrimaryText(){
            // The color is blue when the place has any id and dark gray when it has none; a type
            // of "VIETBANDO" overrides both with a fixed hex color.
            int color = !TextUtils.isEmpty(id) ? Color.BLUE : Color.DKGRAY;
            if (!TextUtils.isEmpty(type) && type.equals("VIETBANDO")) {
                color = Color.parseColor("#f3471f");
            }

            SpannableString primaryText = new SpannableString(getAddressPrimary());
            primaryText.setSpan(
                    new ForegroundColorSpan(color),
                    0,
                    getAddressPrimary().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
            return primaryText;
        }

        private String getAddressPrimary() {
            try{
                return detail.get(0).value;
            }catch (Exception e){
                return address;
            }

        }
    }

    public static class Location {
        double lat;
        double lng;

        public Location(LatLng latLng) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }

        /**
         * A coordinate of exactly 0 on either axis counts as missing, so points on the equator or
         * the prime meridian are treated as absent.
         */
        public boolean isValid() {
            return lat != 0 && lng != 0;
        }

        public LatLng getLatLng() {
            return isValid() ? new LatLng(lat, lng) : null;
        }
    }

    public static class Component {
        String value;

        public Component(String value) {
            this.value = value;
        }
    }

    public class Gate {
        String name;
        double lat;
        double lng;

        public LatLng getLocation() {
            return new LatLng(lat, lng);
        }

        public String getName() {
            return name;
        }
    }
}
