/*
 * Binds the fragment's image view to its field and routes taps on the close view to onClosePopup
 * through a debouncing listener that drops rapid repeat clicks. unbind clears the field and
 * detaches the click listener.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay.informationview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivCloseView;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_view, "method 'onClosePopup'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePopup(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
