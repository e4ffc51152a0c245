/*
 * Shows a title and message with a close button; a close click notifies the listener and
 * dismisses. Title and message come from the constructor and are kept only in fields, not in the
 * arguments bundle, so the no-argument constructor leaves both null. show is overridden to commit
 * the transaction with state loss allowed.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class NoDriverServerDialog extends BaseDialogFragment {

  private final String title;
  private final String message;
  OnDialogListener listener;
  @BindView(R.id.txt_title) TextView txtTitle;
  @BindView(R.id.txt_message) TextView txtMessage;

  public NoDriverServerDialog setListener(OnDialogListener listener) {
    this.listener = listener;
    return this;
  }

  public NoDriverServerDialog(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public NoDriverServerDialog() {
    this(null, null);
  }

  @Override public void onCreateView() {

  }

  @Override public void onViewCreated() {
    // A null or empty title hides the title view entirely.
    if(!TextUtils.isEmpty(title)) txtTitle.setText(title);
    else txtTitle.setVisibility(View.GONE);

    // A null or empty message leaves whatever text the layout already holds.
    if(!TextUtils.isEmpty(message)) txtMessage.setText(message);
  }

  @OnClick(R.id.btn_close)
  public void onCloseView(View view) {
    if (listener != null) listener.onDissmis();
    dismissAllowingStateLoss();
  }

  @Override
  public void show(FragmentManager fragmentManager, String s) {
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(this, s);
    // commitAllowingStateLoss lets show run after the host has saved its state without throwing.
    ft.commitAllowingStateLoss();
  }

  @Override public int layout() {
    return R.layout.dialog_no_driver_server_layout;
  }

  public interface OnDialogListener {
    void onDissmis();
  }
}
