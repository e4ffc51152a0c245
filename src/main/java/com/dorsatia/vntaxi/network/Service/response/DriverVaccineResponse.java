/*
 * Gives BaseDataResponse a list of DriverVaccineData entries as its type argument. Each entry
 * pairs a driver code with a vaccine time string and is Parcelable, so lists of them can travel in
 * Android bundles.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DriverVaccineResponse extends BaseDataResponse<ArrayList<DriverVaccineResponse.DriverVaccineData>> {

    public static class DriverVaccineData implements Parcelable {
        String driver_code;
        String vaccine_time;

        /**
         * Reads the driver code before the vaccine time, the same order writeToParcel writes them.
         * Swapping either side swaps the two values.
         */
        protected DriverVaccineData(Parcel in) {
            driver_code = in.readString();
            vaccine_time = in.readString();
        }

        public static final Creator<DriverVaccineData> CREATOR = new Creator<DriverVaccineData>() {
            @Override
            public DriverVaccineData createFromParcel(Parcel in) {
                return new DriverVaccineData(in);
            }

            @Override
            public DriverVaccineData[] newArray(int size) {
                return new DriverVaccineData[size];
            }
        };

        public String getDriverCode() {
            return driver_code;
        }

        public String getVaccineTime() {
            return vaccine_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(driver_code);
            dest.writeString(vaccine_time);
        }
    }
}
