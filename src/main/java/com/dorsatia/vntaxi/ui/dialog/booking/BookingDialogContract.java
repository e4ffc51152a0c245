/*
 * Declares the callbacks the booking presenter uses on its dialog; the presenter interface has no
 * methods.
 */
package com.dorsatia.vntaxi.ui.dialog.booking;

import com.dorsatia.vntaxi.core.BaseView;

public interface BookingDialogContract {
    interface Presenter {

    }

    interface View extends BaseView {
        void bookingFailed(String message);

        void bookingSuccess(String bookingId, String senderName);

        void hideProgress();

        void showProgress();
    }
}
