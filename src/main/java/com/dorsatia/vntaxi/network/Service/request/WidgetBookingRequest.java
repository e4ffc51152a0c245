/*
 * Builds a booking request from the trip endpoints, fare, promo, distance, route polyline, map ids
 * and the chosen card. The province id goes into the inherited field, and card payment data is
 * filled in only for cashless cards.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.utils.Utils;

public class WidgetBookingRequest extends BaseRequest {
    public String start_address;
    public String latitude_start;
    public String longitude_start;
    public String end_address;
    public String latitude_end;
    public String longitude_end;
    public String type_car;
    public String fare;
    public String fare_promo;
    public String promo_code;
    public String distance;
    public int auto_calculate;
    public String note;
    public String polyline;
    public String card_token;
    public int payment_method_id;
    public String card_id;
    /**
     * The constructor does not set these; they stay null unless a caller assigns the public
     * fields.
     */
    public String af_partner;
    public String af_transaction;
    public String map_start_id;
    public String map_end_id;
    /**
     * card must not be null, because isCashless is called on it.
     */
    public WidgetBookingRequest(String start_address, String latitude_start, String longitude_start, String end_address, String latitude_end, String longitude_end, String type_car, String fare, String fare_promo, String promo_code, String distance, int auto_calculate, String province_id, String note, String polyline, String map_start_id, String map_end_id, ListTokenizationResponse.Card card) {
        this.start_address = start_address;
        this.latitude_start = latitude_start;
        this.longitude_start = longitude_start;
        this.end_address = end_address;
        this.latitude_end = latitude_end;
        this.longitude_end = longitude_end;
        this.type_car = type_car;
        this.fare = fare;
        this.fare_promo = fare_promo;
        this.promo_code = promo_code;
        this.distance = distance;
        this.auto_calculate = auto_calculate;
        this.province_id = province_id;
        this.note = note;
        this.polyline = polyline;
        this.map_start_id = map_start_id;
        this.map_end_id = map_end_id;
        // For a card that is not cashless, card_token and card_id stay null and payment_method_id
        // stays 0; otherwise the token goes through Utils.urlEncoded, and the card id and method
        // id are copied as is.
        if(card.isCashless()) {
            this.card_token = Utils.urlEncoded(card.getCardToken());
            this.card_id = card.getCardId();
            payment_method_id = card.getPaymentMethodId();
        }
    }
}
