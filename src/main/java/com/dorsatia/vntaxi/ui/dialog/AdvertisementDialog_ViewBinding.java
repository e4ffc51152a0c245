/*
 * Connects an AdvertisementDialog to its inflated view. The constructor fills the image field and
 * sends clicks on the close view to onCloseViewClick, and unbind undoes both.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class AdvertisementDialog_ViewBinding implements Unbinder {
  private AdvertisementDialog target;

  private View view7f09013d;

  public AdvertisementDialog_ViewBinding(AdvertisementDialog target, View source) {
    this.target = target;

    View view;
    target.ivImageAds = Utils.findRequiredViewAsType(source, R.id.iv_img_ads, "field 'ivImageAds'", ImageView.class);
    // The lookup is required, so a layout without this id throws here. The debounced listener
    // keeps a quick second tap from reaching the dialog twice.
    view = Utils.findRequiredView(source, R.id.iv_close_view, "method 'onCloseViewClick'");
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageAds = null;

    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
  }
}
