/*
 * Asks the user to confirm cancelling a trip. OK calls onAccept and then closes, while the dismiss
 * button only closes, so a decline sends the listener nothing.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class DialogConfirmCancelTrip extends BaseDialogFragment {

  ConfirmCancelListener listener;

  public DialogConfirmCancelTrip setListener(ConfirmCancelListener listener) {
    this.listener = listener;
    return this;
  }

  @Override public void onCreateView() {
  }

  @OnClick(R.id.btn_ok) public void onOkClick(View view) {
    if (listener != null) listener.onAccept();
    // Runs after onAccept, so the listener still sees the dialog attached.
    dismissAllowingStateLoss();
  }

  @Override public void onViewCreated() {
  }

  @OnClick(R.id.btn_dismiss) public void onDismissClick(View view) {
    dismissAllowingStateLoss();
  }

  @Override public int layout() {
    return R.layout.dialog_confirm_cancel_trip_view;
  }

  public interface ConfirmCancelListener {
    void onAccept();
  }
}
