/*
 * Connects the card information screen to its presenter: the presenter passes the loaded card data
 * to View.bindDataView, and Presenter declares no methods.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.cardinformation;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.CardInfoResponse;

public interface CardInformationContract {
  interface View extends BaseView {

    void bindDataView(CardInfoResponse.Data mData);
  }

  interface Presenter {

  }
}
