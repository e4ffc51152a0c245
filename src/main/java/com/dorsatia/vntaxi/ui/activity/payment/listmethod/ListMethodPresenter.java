/*
 * Presenter for the payment-method list; once the view is created, it only tells the view to
 * rebuild its fixed list, and it makes no data request of its own.
 */
package com.dorsatia.vntaxi.ui.activity.payment.listmethod;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;

public class ListMethodPresenter extends BasePresenter<ListMethodContract.View> implements ListMethodContract.Presenter {
  public ListMethodPresenter(Context context) {
    super(context);
  }

  @Override
  protected void initialize(Bundle savedInstanceState) {

  }

  @Override
  public void onViewCreated(final Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);
    // Runs after the base onViewCreated, and fetchListMethod relies on getView() returning the
    // attached view at this point.
    fetchListMethod();
  }

  void fetchListMethod() {
    getView().updateListMethod();
  }

  @Override
  @Subscribe
  public void onUnAuthentication(UnAuthenticateEvent event) {
    super.onUnAuthentication(event);
  }
}
