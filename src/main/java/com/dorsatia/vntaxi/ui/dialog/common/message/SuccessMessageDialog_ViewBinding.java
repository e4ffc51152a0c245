/*
 * Connects SuccessMessageDialog to its layout. It fills the message and title fields and routes
 * the close tap to onClose. unbind clears those fields and the listener.
 */
package com.dorsatia.vntaxi.ui.dialog.common.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SuccessMessageDialog_ViewBinding implements Unbinder {
  private SuccessMessageDialog target;

  private View closeButtonView;

  public SuccessMessageDialog_ViewBinding(SuccessMessageDialog target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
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
    SuccessMessageDialog target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.txtTitle = null;

    // Detaching the listener stops the button from keeping the released dialog reachable.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
