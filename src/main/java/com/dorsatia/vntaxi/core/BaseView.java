/*
 * Callbacks a presenter uses to drive its screen: loading and progress indicators, error, success
 * and API-failure messages, the expired-session case, and the host's action string. BaseFragment
 * and BaseDialogFragment implement it by forwarding to the host activity.
 */
package com.dorsatia.vntaxi.core;

import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.ErrorMessageDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;

public interface BaseView<P> {
    void showLoading();
    void hideLoading();
    void onApiError(NotifyDialog.OnButtonClickListener cancelListener);
    void onApiError(boolean canRetry, NotifyDialog.OnButtonClickListener cancelListener);
    void showErrorMessage(String message, ErrorMessageDialog.ErrorMessageDialogListener okListener);
    void showSuccessMessage(String message, SuccessMessageDialog.SuccessMessageDialogListener okListener);
    void showSuccessMessage(String title, String message, SuccessMessageDialog.SuccessMessageDialogListener okListener);
    void showProgressView(String message);
    void hideProgressView();
    void onAuthExpired();
    String getAction();
}
