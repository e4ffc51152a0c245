/*
 * Pairs the account-deletion dialog with its presenter: the presenter receives the typed password,
 * and the view reports the outcome, closes itself or flags an input error.
 */
package com.dorsatia.vntaxi.ui.activity.profile.dialog;

import com.dorsatia.vntaxi.core.BaseView;

public interface PasswordConfirmDeleteAccountContract {
    interface Presenter{
        void deleteAccount(String password);
    }
    interface View extends BaseView {
        void finishWithSuccess();
        void finishWithFailure();

        void dismiss();

        void setEditTextError(String error);
    }
}
