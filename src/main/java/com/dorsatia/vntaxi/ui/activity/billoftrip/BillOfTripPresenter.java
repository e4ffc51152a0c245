/*
 * Presenter for the bill screen that adds no behaviour of its own: initialize does nothing and the
 * unauthentication handler only forwards to the base presenter.
 */
package com.dorsatia.vntaxi.ui.activity.billoftrip;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;

public class BillOfTripPresenter extends BasePresenter<BillOfTripContract.View> implements BillOfTripContract.Presenter {
    public BillOfTripPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }
}
