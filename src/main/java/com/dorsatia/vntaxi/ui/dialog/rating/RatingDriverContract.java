/*
 * Declares marker View and Presenter interfaces; View adds nothing beyond BaseView.
 */
package com.dorsatia.vntaxi.ui.dialog.rating;

import com.dorsatia.vntaxi.core.BaseView;

public interface RatingDriverContract {
    interface View extends BaseView {
    }

    interface Presenter {

    }
}
