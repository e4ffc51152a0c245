/*
 * A presenter for the completed-state screen that only passes the context to BasePresenter; its
 * initialize hook ignores the given bundle.
 */
package com.dorsatia.vntaxi.ui.page.main.state.completed;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;

public class CompletedStatePresenter extends BasePresenter<CompletedStateContract.View> implements CompletedStateContract.Presenter {
    public CompletedStatePresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle intent) {

    }
}
