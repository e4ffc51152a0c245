/*
 * Holds one past trip read from JSON and passed between components as a Parcelable. Several
 * getters choose between alternative fields or turn null and empty text into "", so callers get a
 * usable value whichever fields the server filled. The Parcel constructor and writeToParcel must
 * handle the ten fields in the same order.
 */
package com.dorsatia.vntaxi.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HistoryTrip implements Parcelable {

  public static final Creator<HistoryTrip> CREATOR = new Creator<HistoryTrip>() {
    @Override
    public HistoryTrip createFromParcel(Parcel in) {
      return new HistoryTrip(in);
    }

    @Override
    public HistoryTrip[] newArray(int size) {
      return new HistoryTrip[size];
    }
  };
  @SerializedName("request_id")
  String requestId;
  @SerializedName("id")
  String id;
  @SerializedName("content")
  String content;
  @SerializedName("start_address")
  String start_address;
  @SerializedName("time_client_request")
  String timeClientRequest;
  @SerializedName("status")
  String status;
  @SerializedName("type_name")
  String typeName;
  @SerializedName("request_type_name")
  String requestTypeName;
  @SerializedName("money_final")
  String moneyFinal;

  /**
   * Written to the Parcel between requestTypeName and moneyFinal, so it must be read back at that
   * same position.
   */
  @SerializedName("is_promo")
  int is_promo;

  protected HistoryTrip(Parcel in) {
    requestId = in.readString();
    id = in.readString();
    content = in.readString();
    start_address = in.readString();
    timeClientRequest = in.readString();
    status = in.readString();
    typeName = in.readString();
    requestTypeName = in.readString();
    is_promo = in.readInt();
    moneyFinal = in.readString();
  }

  public int getPromotion() {
    return is_promo;
  }

  /**
   * Prefers the request type name. For example, requestTypeName "" and typeName "Car" yield "Car";
   * if both are empty the raw typeName, possibly null, is returned.
   */
  public String getTypeName() {
    if (!TextUtils.isEmpty(requestTypeName))
      return requestTypeName;
    return typeName;
  }

  public String getMoneyFinal() {
    return moneyFinal;
  }

  /**
   * Uses request_id when present, else the plain id, which may be null.
   */
  public String getRequestId() {
    if (!TextUtils.isEmpty(requestId))
      return requestId;
    return id;
  }

  public String getContent() {
    if (TextUtils.isEmpty(content))
      return "";
    return content;
  }

  /**
   * Content takes priority, so a non-empty content is returned here too; start_address is only the
   * fallback and may be null.
   */
  public String getStartAddress() {
    if (TextUtils.isEmpty(content))
      return start_address;
    return content;
  }

  /**
   * Changing content also changes what getStartAddress returns.
   */
  public void setContent(String content) {
    this.content = content;
  }

  public String getTimeClientRequest() {
    if (TextUtils.isEmpty(timeClientRequest))
      return "";
    return timeClientRequest;
  }

  public String getStatus() {
    if (TextUtils.isEmpty(status))
      return "";
    return status;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(requestId);
    dest.writeString(id);
    dest.writeString(content);
    dest.writeString(start_address);
    dest.writeString(timeClientRequest);
    dest.writeString(status);
    dest.writeString(typeName);
    dest.writeString(requestTypeName);
    dest.writeInt(is_promo);
    dest.writeString(moneyFinal);
  }
}
