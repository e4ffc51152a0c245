/*
 * Shows a message taken from the arguments, with OK and dismiss buttons. Dismiss closes the
 * dialog, while OK only notifies the positive listener and leaves closing to it.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;

public class OKDismissDialogFragment extends BaseDialogFragment {
  /**
   * Bundle key for the message text.
   */
  private static final String ARG_MESSAGE = "OKDismiss";
  OnPositiveListener onPositiveListener;
  @BindView(R.id.tv_message) TextView tvMessage;

  public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
    this.onPositiveListener = onPositiveListener;
  }

  public static OKDismissDialogFragment newInstance(String message) {
    Bundle args = new Bundle();

    args.putString(ARG_MESSAGE, message);

    OKDismissDialogFragment fragment = new OKDismissDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreateView() {
    String message = getArguments().getString(ARG_MESSAGE);
    // A missing message sets null, which leaves the TextView empty.
    tvMessage.setText(message);
  }

  @Override public void onViewCreated() {
  }

  @OnClick(R.id.btn_dismiss) public void onDismissClick(View view) {
    // Plain dismiss commits normally, so it must run before the host saves its state.
    dismiss();
  }

  @OnClick(R.id.btn_ok) public void onOKClick(View view) {
    if (onPositiveListener != null) onPositiveListener.onClick();
  }

  @Override public int layout() {
    return R.layout.dialog_ok_dismiss_view;
  }

  public interface OnPositiveListener {
    void onClick();
  }
}
