/*
 * Connects a TypeVehicleInfoDialog to its layout. The constructor stores the image view in the
 * dialog and sends close-view taps to onClosePopup. unbind clears both and may run once.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class TypeVehicleInfoDialog_ViewBinding implements Unbinder {
  private TypeVehicleInfoDialog target;

  private View view2131296721;

  @UiThread
  public TypeVehicleInfoDialog_ViewBinding(final TypeVehicleInfoDialog target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the layout has no ImageView with this id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_view, "method 'onClosePopup'");
    view2131296721 = view;
    // Rapid repeat taps on the close view are debounced, so dismiss is requested once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePopup(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeVehicleInfoDialog target = this.target;
    // A null target means the bindings were already cleared, and that is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // The close view's listener is removed so it no longer references the dialog.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
