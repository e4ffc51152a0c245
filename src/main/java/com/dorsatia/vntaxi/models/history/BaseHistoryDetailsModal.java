/*
 * Abstract contract for one trip history record that Android can pass between components as a
 * Parcel, so each subclass must also supply writeToParcel and a CREATOR. It declares read-only
 * accessors for payment, start and end coordinates and addresses, pricing, promotion, driver and
 * status data, with coordinates and most money amounts kept as strings. HistoryDetailsModal and
 * MLOHistoryDetailsModal map two differently named JSON shapes onto these same methods, so screens
 * can show either kind through this type.
 */
package com.dorsatia.vntaxi.models.history;

import android.os.Parcelable;

import com.dorsatia.vntaxi.models.objects.PaymentMethodType;

public abstract class BaseHistoryDetailsModal implements Parcelable {
    public abstract int getPaymentMethodId();

    public abstract int getPaymentStatus();

    public abstract String getCardNumber();

    /**
     * HistoryDetailsModal and MLOHistoryDetailsModal both answer true only for payment method id
     * 1.
     */
    public abstract boolean isCashPayment();

    public abstract String getPaymentMethodName();

    public abstract String getCardType();

    public abstract int getVoucherMoney();

    public abstract String getFromAddress();

    public abstract String getLatStart();

    public abstract String getLngStart();

    public abstract String getLatEnd();

    public abstract String getLngEnd();

    public abstract String getAddressEnd();

    public abstract String getServiceName();

    /**
     * HistoryDetailsModal derives this from getAppCalculate returning 0, while
     * MLOHistoryDetailsModal returns false every time.
     */
    public abstract boolean isTaxi();

    public abstract boolean getIsPromo();

    public abstract String getCampaignName();

    public abstract int getAppCalculate();

    public abstract String getRequestId();

    public abstract boolean isSurchargeAvailable();

    public abstract String getMoneySurcharge();

    public abstract boolean isVoucherAvailable();

    public abstract boolean isShowDriver();

    public abstract boolean isShowPrice();

    public abstract String getMoneyFinal();


    public abstract String getTaxiCode();

    public abstract int getStatus();

    public abstract String getTimeUpTaxi();

    public abstract String getTimeOutTaxi();

    public abstract String getDistance();

    public abstract String getFullnameDriver();

    public abstract String getTaxiSerial();

    public abstract String getAvatar();

    public abstract String getTotalMoney();

    public abstract String getPromoValue();

    public abstract String getPromotionCode();

    public abstract PaymentMethodType getPaymentMethodType();
}
