/*
 * Defines both sides of the load screen: the presenter starts the check and exposes the version
 * result as an Observable, while the view answers the location query and performs every screen
 * change.
 */
package com.dorsatia.vntaxi.ui.activity.splash;

import com.dorsatia.vntaxi.core.BaseView;

import io.reactivex.Observable;

/**
 * MVP contract for the load screen
 */

public interface LoadContract {

    interface Presenter {
        void onAppStarted();

        Observable<Boolean> apiCheckAppVersion();

    }

    interface View extends BaseView {
        void showDialogRetryLogin();

        void openMainActivity();

        void openVerifyActivity();

        boolean locationUnusable();

        void showRequiredLocationDialog();

        void setInternetDisconnection(boolean disconnect);

        void openUpdateVersionDialog(int webVersion);
    }
}
