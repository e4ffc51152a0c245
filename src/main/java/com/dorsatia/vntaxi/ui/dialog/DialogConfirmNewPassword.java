/*
 * Shows a single confirmation button whose click passes this dialog to the registered callback.
 * Nothing here dismisses it, so closing is left to the callback or the caller.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;

public class DialogConfirmNewPassword extends BaseDialogFragment {

  DialogConfirmCallback mCallback;

  public void setConfirmCallback(DialogConfirmCallback callback) {
    this.mCallback = callback;
  }

  @Override public void onCreateView() {

  }

  @Override public void onViewCreated() {

  }

  @OnClick(R.id.btn_confirm)
  public void onConfirmClick(View view) {
    // Does nothing if no callback has been set.
    if(mCallback != null) mCallback.onConfirm(this);
  }

  @Override public int layout() {
    return R.layout.dialog_confirm_new_account;
  }

  public interface DialogConfirmCallback{
    void onConfirm(DialogConfirmNewPassword dialog);
  }
}
