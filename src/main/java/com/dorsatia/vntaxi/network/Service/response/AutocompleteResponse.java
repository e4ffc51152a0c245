/*
 * Turns place-search results into list entries with a primary and a secondary line of text.
 * fromArrayJson reads each JSON object, parses its location, detail and gate parts with Gson, and
 * passes them to the full constructor. That constructor splits the text and then calls
 * parseAddress to rebuild both lines from the address string. fromLocation instead builds an entry
 * for a known point with id "-1" and sets both lines directly. getPrimaryText and getSecondaryText
 * supply these lines for display, with the primary line colored by id and type.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;

public class AutocompleteResponse {

    public String id;
    public String address;
    public String place_id;
    public ArrayList<Detail> detail;
    public ArrayList<Gate> gate;
    public boolean is_gate;
    /**
     * These start empty so the constructor's += loops append onto "" rather than null.
     */
    public String primary = "";
    public String secondary = "";
    public String type;

    /**
     * Get Tên các cổng của sân bay
     */
    public class Gate {
        public String name;
        public String lat;
        public String lng;

        public String getNameGate() {
            return name;
        }

        /**
         * Parses the string coordinates on each call, so a null or non-numeric lat or lng throws
         * instead of giving a location.
         */
        public LatLng getLocation() {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }

    }

    class Detail {
        public String value;
    }

    /**
     * Optional: Toa do khi tao lich su dat xe
     */
    public Location location;

    public static class Location {
        public double lat;
        public double lng;

        /**
         * A null point leaves lat and lng at their default 0.0.
         */
        public Location(LatLng latLng) {
            if (latLng != null) {
                this.lat = latLng.latitude;
                this.lng = latLng.longitude;
            }
        }
    }

    public AutocompleteResponse() {

    }

    public AutocompleteResponse(String id, String address, String place_id, String type, Location location, ArrayList<Detail> detail, ArrayList<Gate> gate, boolean is_gate) {
        this.id = id;
        this.address = address;
        this.place_id = place_id;
        this.location = location;
        this.detail = detail;
        this.type = type;
        this.gate = gate;
        this.is_gate = is_gate;

        // fromLocation marks its entries with id "-1". Such an entry keeps the whole address as
        // primary and returns before detail is read or parseAddress runs.
        if (id != null && id.equals("-1")) {
            primary = address;
            return;
        }
        // detail must be non-null and hold at least one element. Example: detail ["123","Ly Thuong
        // Kiet","Quan 1","HCM"] gives primary "123 Ly Thuong Kiet" and secondary "Quan 1, HCM",
        // with the last part appended without a trailing comma.
        if (detail.size() > 1 && TextUtils.isDigitsOnly(detail.get(0).value.trim())) {
            //123 ly thuong kiet = [123][ly thuong kiet]
            primary = detail.get(0).value + " " + detail.get(1).value;
            for (int i = 2; i < detail.size() - 1; i++) {
                secondary += detail.get(i).value + ", ";
            }
            secondary += detail.get(detail.size() - 1).value;
        } else {
            //trip advisor
            primary = detail.get(0).value;
            for (int i = 1; i < detail.size() - 1; i++) {
                secondary += detail.get(i).value + ", ";
            }
            secondary += detail.get(detail.size() - 1).value;
        }
        // Runs last, so primary and secondary are rebuilt from address.
        parseAddress();
    }

    /**
     * Neither the detail split nor parseAddress runs here, so primary and secondary are exactly
     * the given address and secondary. The id "-1" also makes getPrimaryText color the entry blue.
     */
    public static AutocompleteResponse fromLocation(String address, String secondary, LatLng location) {
        AutocompleteResponse autocompleteResponse = new AutocompleteResponse();
        autocompleteResponse.id = "-1";
        autocompleteResponse.address = address;
        autocompleteResponse.primary = address;
        Location vnTaxiLocation = new Location(location);
        autocompleteResponse.location = vnTaxiLocation;
        autocompleteResponse.secondary = secondary;
        return autocompleteResponse;
    }

    private void parseAddress() {
        try {

            if (TextUtils.isEmpty(address)) {
                primary = "";
                secondary = "";
                return;
            }
            // This rewrites the stored field, so getAddress and getFullText afterwards return the
            // compacted form, e.g. "12, Le Loi" becomes "12,Le Loi".
            address = address.replace(", ", ",");
            String[] arrays = address.split(",");
            secondary = "";
            // The first part counts as a house number if only digits remain after dropping '-' and
            // spaces. Example: "12-14,Ly Thuong Kiet,Quan 10" gives primary "12-14 Ly Thuong Kiet"
            // and secondary "Quan 10".
            if (TextUtils.isDigitsOnly(arrays[0].replace("-", "").replace(" ", ""))) {
                //123 ly thuong kiet = [123][ly thuong kiet]
                primary = arrays[0] + " " + arrays[1];
                for (int i = 2; i < arrays.length; i++) {
                    secondary += (secondary.isEmpty() ? "" : ", ") + arrays[i];
                }
            } else {
                //trip advisor
                primary = arrays[0];
                for (int i = 1; i < arrays.length; i++) {
                    secondary += (secondary.isEmpty() ? "" : ", ") + arrays[i];
                }
            }
        } catch (Exception e) {
            // A numeric first part with nothing after it, such as address "123", fails on
            // arrays[1] and lands here, which leaves both lines empty.
            secondary = "";
            primary = "";
        }

    }


    public static ArrayList<AutocompleteResponse> fromArrayJson(JsonArray array) {
        ArrayList<AutocompleteResponse> autocompleteResponses = new ArrayList<>();

        for (JsonElement element : array) {
            JsonObject jsonObject = element.getAsJsonObject();
            ArrayList<Detail> list = new ArrayList<>();
            ArrayList<Gate> listGate = new ArrayList<>();
            String id = null;
            String address = null;
            String placeId = null;
            String type = null;
            // id, type, address and place_id are each optional and stay null when their key is
            // missing.
            if (jsonObject.getAsJsonPrimitive("id") != null)
                id = jsonObject.getAsJsonPrimitive("id").getAsString();
            //Check type company
            if (jsonObject.getAsJsonPrimitive("type") != null)
                type = jsonObject.getAsJsonPrimitive("type").getAsString();

            if (jsonObject.getAsJsonPrimitive("address") != null)
                address = jsonObject.getAsJsonPrimitive("address").getAsString();

            if (jsonObject.getAsJsonPrimitive("place_id") != null)
                placeId = jsonObject.getAsJsonPrimitive("place_id").getAsString();
            Location location = null;
            // The location key must be present, because get returns null for a missing key. An
            // explicit JSON null leaves location null.
            if (jsonObject.get("location").isJsonObject()) {
                Gson gson = new Gson();
                location = gson.fromJson(jsonObject.get("location"), Location.class);
            }

            boolean isGate = false;

            if(jsonObject.getAsJsonPrimitive("is_gate") != null) {
                // Compares the string form, so 1 and "1" both mean true, while true or "true" mean
                // false.
                isGate = jsonObject.getAsJsonPrimitive("is_gate").getAsString().equals("1");
            }

            Gson gson = new Gson();
            // detail is required. A missing key gives a null array, which Arrays.asList rejects
            // with a NullPointerException.
            Detail[] arrays = gson.fromJson(jsonObject.getAsJsonArray("detail"), Detail[].class);
            list.addAll(Arrays.asList(arrays));

            // gate is optional. A missing or non-array value leaves listGate empty rather than
            // null.
            if (jsonObject.get("gate") != null && jsonObject.get("gate").isJsonArray()) {
                Gate[] gates = gson.fromJson(jsonObject.getAsJsonArray("gate"), Gate[].class);
                listGate.addAll(Arrays.asList(gates));
            }

            autocompleteResponses.add(new AutocompleteResponse(id, address, placeId, type, location, list, listGate, isGate));
        }
        return autocompleteResponses;
    }


    public CharSequence getFullText(CharacterStyle characterStyle) {
        return this.address;
    }

    public String getAddress() {
        return address;
    }

    public CharSequence getSecondaryText(CharacterStyle characterStyle) {
        return this.secondary;
    }

    /**
     * The default color is replaced by Color.BLUE for any non-empty id, and then by the fixed hex
     * color when type is "VIETBANDO", so the type rule wins when both apply.
     */
    public CharSequence getPrimaryText(CharacterStyle characterStyle) {
        int color = -12303292;
        if (!TextUtils.isEmpty(id)) {
            color = Color.BLUE;
        }
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("VIETBANDO")) {
                color = Color.parseColor("#f3471f");
            }
        }
        SpannableString foregroundText =
                new SpannableString(primary);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The span covers all of primary. SPAN_EXCLUSIVE_INCLUSIVE makes text later appended at
        // the end take the same color.
        foregroundText.setSpan(foregroundColorSpan, 0, primary.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return foregroundText;
    }

    public String getPlaceId() {
        return place_id;
    }

}
