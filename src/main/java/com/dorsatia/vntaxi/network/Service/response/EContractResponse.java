/*
 * Models a payload of electronic-contract rows. Gson fills each Data from a JSON object whose keys
 * match the @SerializedName values, and the list of Data is carried as the generic payload of
 * BaseDataResponse. Callers read rows only through getters, which treat missing values
 * differently. Party and contact getters turn null into an empty string, the client tax code falls
 * back to "N/A", and the fare passes through Utils.formatPrice. The remaining trip and taxi
 * getters return the raw field, which can be null. Data has no setters, so values stay as parsed.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;

public class EContractResponse extends BaseDataResponse<ArrayList<EContractResponse.Data>> {
    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing
     * EContractResponse. Every field is a String except the four coordinates at the end.
     */
    public class Data {

        @SerializedName("widget_request_id")
        private String widgetRequestId;

        @SerializedName("contact_number")
        private String contactNumber;

        @SerializedName("contract_time")
        private String contractTime;

        @SerializedName("transportation_name")
        private String transportationName;

        @SerializedName("transportation_address")
        private String transportationAddress;

        @SerializedName("transportation_contact")
        private String transportationContact;

        @SerializedName("transportation_taxcode")
        private String transportationTaxcode;

        @SerializedName("transportation_representative")
        private String transportationRepresentative;

        @SerializedName("client_name")
        private String clientName;

        @SerializedName("client_phone")
        private String clientPhone;

        @SerializedName("client_address")
        private String clientAddress;

        @SerializedName("client_taxcode")
        private String clientTaxcode;

        @SerializedName("driver_name")
        private String driverName;

        @SerializedName("driver_phone")
        private String driverPhone;

        @SerializedName("driver_id")
        private String driverId;

        @SerializedName("client_id")
        private String clientId;

        @SerializedName("taxi_id")
        private String taxiId;

        @SerializedName("taxi_serial")
        private String taxiSerial;

        @SerializedName("taxi_type")
        private String taxiType;

        @SerializedName("taxi_capacity")
        private String taxiCapacity;

        @SerializedName("number_of_passenger")
        private String numberOfPassenger;

        @SerializedName("request_create_time")
        private String requestCreateTime;

        @SerializedName("requet_pickup_time")
        private String requetPickupTime;

        @SerializedName("request_id")
        private String requestId;

        @SerializedName("request_dropoff_time")
        private String requestDropoffTime;
                                               
        @SerializedName("request_address_start")
        private String requestAddressStart;

        @SerializedName("request_address_end")
        private String requestAddressEnd;

        @SerializedName("request_distance")
        private String requestDistance;

        @SerializedName("request_fare")
        private String requestFare;

        @SerializedName("request_type")
        private String requestType;

        @SerializedName("payment_method_id")
        private String paymentMethodId;

        @SerializedName("payment_method_name")
        private String paymentMethodName;

        /**
         * The coordinates are boxed Double, so a key missing from the JSON leaves null rather than
         * 0.0.
         */
        @SerializedName("request_lat_start")
        private Double requestLatStart;

        @SerializedName("request_lng_start")
        private Double requestLngStart;

        @SerializedName("request_lat_end")
        private Double requestLatEnd;

        @SerializedName("request_lng_end")
        private Double requestLngEnd;

        public String getWidgetRequestId() {
            return widgetRequestId;
        }

        public String getContactNumber() {
            // Null becomes an empty string so callers can put the value straight into text without
            // a null check. The getters down to getClientAddress, and the three after
            // getClientTaxcode, follow the same pattern.
            return contactNumber==null?"":contactNumber;
        }

        public String getContractTime() {
            return contractTime==null?"":contractTime;
        }

        public String getTransportationName() {
            return transportationName==null?"":transportationName;
        }

        public String getTransportationAddress() {
            return transportationAddress==null?"":transportationAddress;
        }

        public String getTransportationContact() {
            return transportationContact==null?"":transportationContact;
        }

        public String getTransportationTaxcode() {
            return transportationTaxcode==null?"":transportationTaxcode;
        }

        public String getTransportationRepresentative() {
            return transportationRepresentative==null?"":transportationRepresentative;
        }

        public String getClientName() {
            return clientName==null?"":clientName;
        }

        public String getClientPhone() {
            return clientPhone==null?"":clientPhone;
        }

        public String getClientAddress() {
            return clientAddress==null?"":clientAddress;
        }

        public String getClientTaxcode() {
            // Unlike its neighbours, this getter also treats an empty string as missing. Both null
            // and "" yield "N/A"; any other text is returned unchanged.
            return !TextUtils.isEmpty(clientTaxcode)?clientTaxcode:"N/A";
        }

        public String getDriverName() {
            return driverName==null?"":driverName;
        }

        public String getDriverPhone() {
            return driverPhone==null?"":driverPhone;
        }


        public String getDriverId() {
            // String.valueOf on a non-null String returns the same text, so this behaves like the
            // null-to-empty getters above.
            return driverId!=null?String.valueOf(driverId):"";
        }

        public String getClientId() {
            return clientId==null?"":clientId;
        }

        /**
         * From here on, except for the fare, getters return the raw field, so each may be null
         * when the server omits the key. Callers must check before use.
         */
        public String getTaxiId() {
            return taxiId;
        }

        public String getTaxiSerial() {
            return taxiSerial;
        }

        public String getTaxiType() {
            return taxiType;
        }

        public String getTaxiCapacity() {
            return taxiCapacity;
        }

        public String getNumberOfPassenger() {
            return numberOfPassenger;
        }

        public String getRequestCreateTime() {
            return requestCreateTime;
        }

        public String getRequetPickupTime() {
            return requetPickupTime;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getRequestDropoffTime() {
            return requestDropoffTime;
        }

        public String getRequestAddressStart() {
            return requestAddressStart;
        }

        public String getRequestAddressEnd() {
            return requestAddressEnd;
        }

        public String getRequestDistance() {
            return requestDistance;
        }

        public String getRequestFare() {
            // The raw fare string is handed to Utils.formatPrice and only its result is exposed.
            // No getter returns the unformatted fare.
            return Utils.formatPrice(requestFare);
        }

        public String getRequestType() {
            return requestType;
        }

        public String getPaymentMethodId() {
            return paymentMethodId;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }
}
}
