/*
 * Declares the contract for the payment-method list: the presenter side has no methods, and the
 * view only has to rebuild its list on request.
 */
package com.dorsatia.vntaxi.ui.activity.payment.listmethod;

import com.dorsatia.vntaxi.core.BaseView;

public interface ListMethodContract {
  interface Presenter {
  }

  interface View extends BaseView {
    void updateListMethod();
  }
}
