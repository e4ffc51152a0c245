/*
 * A presenter for the finding-state screen that only passes the context to BasePresenter; its
 * initialize hook ignores the bundle.
 */
package com.dorsatia.vntaxi.ui.page.main.state.finding;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;

public class FindingStatePresenter extends BasePresenter<FindingStateContract.View> implements FindingStateContract.Presenter {
    public FindingStatePresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle intent) {

    }
}
