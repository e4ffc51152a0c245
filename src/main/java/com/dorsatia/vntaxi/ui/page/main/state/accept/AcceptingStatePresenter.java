/*
 * A presenter for the accepting-state screen that only passes the context to BasePresenter; its
 * initialize hook ignores the bundle.
 */
package com.dorsatia.vntaxi.ui.page.main.state.accept;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;

public class AcceptingStatePresenter extends BasePresenter<AcceptingStateContract.View> implements AcceptingStateContract.Presenter {
    public AcceptingStatePresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle intent) {

    }
}
