/*
 * Presenter with no behaviour of its own: the constructor hands the context to BasePresenter and
 * initialize does nothing, since the contract it implements declares no methods.
 */
package com.dorsatia.vntaxi.ui.dialog.rating;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.models.history.HistoryDetailsModal;

public class RatingDriverPresenter extends BasePresenter<RatingDriverContract.View>
        implements RatingDriverContract.Presenter {
    private HistoryDetailsModal mData;

    public RatingDriverPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
    }
}
