/*
 * Gson mapping of the support texts: contact, introduction and FAQ. The contact and introduction
 * getters turn null or empty text into "", while getFAQ returns the raw value, which may be null.
 */
package com.dorsatia.vntaxi.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Support {

  @SerializedName("contact")
  @Expose
  private String contact;
  /**
   * The JSON key "introduction" maps to the field as spelled here, introdution.
   */
  @SerializedName("introduction")
  @Expose
  private String introdution;
  @SerializedName("faq")
  @Expose
  private String faq;

  public String getFAQ() {
    return faq;
  }

  public void setFAQ(String faq) {
    this.faq = faq;
  }

  public String getIntrodution() {
    if (TextUtils.isEmpty(introdution))
      return "";
    return introdution;
  }

  public String getContact() {
    if (TextUtils.isEmpty(contact))
      return "";
    return contact;
  }
}
