/*
 * Sets the calls between the card detail screen and its presenter: the presenter reports card
 * state, PIN results and unlink results through View, and the screen passes the user's toggle, PIN
 * and unlink actions through Presenter.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;

public interface CardDetailContract {
  interface View extends BaseView {
    /**
     * The presenter calls updateAutoCharge and updatePrimary both to show the current state and to
     * flip a toggle back after a rejected change.
     */
    void updateAutoCharge(boolean autoCharge);
    void updatePrimary(boolean isPrimary);
    void showUnLinkingSuccess();
    void setToggleEnable(boolean enable);
    void updateViewData(ListTokenizationResponse.Card card);
    void createPinFailed(ListTokenizationResponse.Card card);
    void createPinSuccess(String cardNumber);
    void showChangePinSuccess();
  }

  interface Presenter {
    void setPrimaryChanged(boolean isPrimary);
    void removeTokenization();
    void setAutoChargeChanged(boolean autoCharge);
    void createPin(String pin);
    void updateCardPin(String oldPin, String newPin);
  }
}
