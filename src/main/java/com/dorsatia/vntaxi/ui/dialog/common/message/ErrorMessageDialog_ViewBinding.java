/*
 * Connects ErrorMessageDialog to its layout. It fills the message, title and alert icon fields,
 * and routes the close tap to onClose. unbind clears all of them.
 */
package com.dorsatia.vntaxi.ui.dialog.common.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ErrorMessageDialog_ViewBinding implements Unbinder {
  private ErrorMessageDialog target;

  private View closeButtonView;

  public ErrorMessageDialog_ViewBinding(ErrorMessageDialog target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.ivAlertView = Utils.findRequiredViewAsType(source, R.id.ivAlertView, "field 'ivAlertView'", ImageView.class);
    View view;
    // The close button is bound only for clicks, so the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorMessageDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.txtTitle = null;
    target.ivAlertView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
