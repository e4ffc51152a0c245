/*
 * Trip request that turns the pickup and destination Addresses into text fields, copies the fare,
 * promo, distance, route and message values, and adds card details unless cash is chosen.
 * Coordinates are sent as strings built with String.valueOf.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.utils.Utils;

public class CreateTaxiRequest extends BaseRequest {

    public String address;               // 出発地名
    public String end_address;           // 目的地名
    public String lat;                   // 出発地の緯度
    public String lng;                   // 出発地の経度
    public String lat_end;               // 目的地の緯度
    public String lng_end;               // 目的地の経度
    public String taxitype;              // タクシータイプ
    public String fare;                  // 乗車料金
    public String fare_promo;
    public String promo_code;            // プロモーション番号
    public String distance;              // 距離
    public int auto_calculate;        // 自動計算
    public String message;               // メッセージ
    public String polyline;              //経路
    public String map_start_id;          //出発地の住所ID
    public String map_end_id;            //目的地の住所ID
    public String card_token;            //カードtoken
    public String card_id;               //カードID
    public int payment_method_id;     //　支払い方法を指す。
    public String af_partner;
    public String af_transaction;

    public CreateTaxiRequest(Address address, Address destination, String taxiType,
                             String fareFinal, String fareWithoutPromo, String promoCode,
                             String distance, int autoCalculate,
                             String description, String polyline, ListTokenizationResponse.Card cardSelected) {
        // A null pickup address gives empty strings for its name, coordinates and map id instead
        // of throwing. A coordinate of 10.75 is sent as "10.75".
        this.address = address != null ? address.getAddress() : "";
        this.lat = address != null ? String.valueOf(address.getPosition().latitude) : "";
        this.lng = address != null ? String.valueOf(address.getPosition().longitude) : "";
        // Unlike the pickup name, the destination name goes through String.valueOf, so a
        // destination whose getAddress returns null is sent as the text "null".
        this.end_address = destination != null ? String.valueOf(destination.getAddress()) : "";
        this.lat_end = destination != null ? String.valueOf(destination.getPosition().latitude) : "";
        this.lng_end = destination != null ? String.valueOf(destination.getPosition().longitude) : "";
        this.taxitype = taxiType;

        this.fare = fareFinal;
        // fare_promo receives fareWithoutPromo, the fare before the promotion, while fare above
        // receives fareFinal.
        this.fare_promo = fareWithoutPromo;
        this.promo_code = promoCode;

        this.distance = distance;
        this.auto_calculate = autoCalculate;
        this.message = description;
        this.polyline = polyline;
        this.map_start_id = address != null ? address.getId() : "";
        this.map_end_id = destination != null ? destination.getId() : "";
        // Card fields are filled only when the selection is not Cash. With Cash, card_token and
        // card_id stay null and payment_method_id stays 0. A null cardSelected is not a Cash
        // instance, so it reaches getCardToken and throws.
        if (!(cardSelected instanceof ListTokenizationResponse.Cash)) {
            this.card_token = Utils.urlEncoded(cardSelected.getCardToken());
            this.card_id = cardSelected.getCardId();
            this.payment_method_id = cardSelected.getPaymentMethodId();
        }
    }
}
