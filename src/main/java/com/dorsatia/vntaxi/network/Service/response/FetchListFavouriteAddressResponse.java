/*
 * Maps a payload that groups saved addresses into five lists, each element a SavedAddress parsed
 * by Gson from its annotated keys. The list getters never return null: a missing list yields a new
 * empty ArrayList. Home and work are treated as single entries and expose only their first
 * element, or null. SavedAddress holds the server fields read-only and adds a sortType that
 * callers assign after parsing.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;

public class FetchListFavouriteAddressResponse extends BaseDataResponse<FetchListFavouriteAddressResponse.Data> {


    public static class Data {


        ArrayList<SavedAddress> favorite;

        ArrayList<SavedAddress> home;

        ArrayList<SavedAddress> work;

        ArrayList<SavedAddress> mostused;

        ArrayList<SavedAddress> dropoff;

        public ArrayList<SavedAddress> getDropoff() {
            // A missing list returns a fresh empty ArrayList that is not stored, so adding to it
            // does not change this Data. The same holds for getFavourite and getMostused.
            if (dropoff == null) {
                return new ArrayList<>();
            }
            return dropoff;
        }

        public ArrayList<SavedAddress> getFavourite() {
            if (favorite == null) {
                return new ArrayList<>();
            }
            return favorite;
        }

        public SavedAddress getHome() {
            // Only the first home entry is exposed. The result is null when Utils.arrayEmpty
            // reports the list missing or empty, so callers must null-check.
            return Utils.arrayEmpty(home) ? null : home.get(0);
        }

        public ArrayList<SavedAddress> getMostused() {
            if (mostused == null) {
                return new ArrayList<>();
            }
            return mostused;
        }


        public SavedAddress getWork() {
            // Same rule as getHome: the first work entry, or null.
            return Utils.arrayEmpty(work) ? null : work.get(0);
        }
    }

    public static class SavedAddress {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("client_phone")
        @Expose
        private String clientPhone;
        @SerializedName("client_id")
        @Expose
        private String clientId;
        /**
         * type, lat and lng are primitives, so they stay 0 when the JSON omits their keys. An
         * absent position therefore reads as 0.0, 0.0 rather than null.
         */
        @SerializedName("type")
        @Expose
        private int type;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("map_id")
        @Expose
        private String mapId;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("lng")
        @Expose
        private double lng;
        @SerializedName("score")
        @Expose
        private String score;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        public String getId() {
            return id;
        }

        public String getClientPhone() {
            return clientPhone;
        }

        public String getClientId() {
            return clientId;
        }


        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getMapId() {
            return mapId;
        }


        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        /**
         * sortType has no Gson annotations. Callers set it through setSortType, and it reads 0
         * until they do.
         */
        private int sortType;

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public int getSortType() {
            return sortType;
        }
    }
}
