/*
 * Connects a PhotoViewerDialog to its inflated layout. The constructor stores the image view in
 * the dialog's field and routes taps on the close view to onCloseAction. unbind reverses both
 * steps and may be called once.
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

public class PhotoViewerDialog_ViewBinding implements Unbinder {
  private PhotoViewerDialog target;

  private View view2131296721;

  @UiThread
  public PhotoViewerDialog_ViewBinding(final PhotoViewerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view or it has another type. The quoted text names the field
    // in that message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_view, "method 'onCloseAction'");
    view2131296721 = view;
    // The debouncing listener ignores a burst of repeat taps, so onCloseAction is not run twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewerDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;

    // Clearing the listener drops the view's reference to the dialog, so the dialog can be
    // collected after unbinding.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
