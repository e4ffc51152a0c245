/*
 * Looks up the four views of a taxi-type row by resource id and assigns them to the holder's
 * fields, and later clears them again. Binding happens in the constructor, and unbind releases the
 * views and may run only once.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class RequestTypeAdapter$RequestTypeAdapterVH_ViewBinding implements Unbinder {
  private RequestTypeAdapter.RequestTypeAdapterVH target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * and the message names the field.
   */
  public RequestTypeAdapter$RequestTypeAdapterVH_ViewBinding(RequestTypeAdapter.RequestTypeAdapterVH target,
      View source) {
    this.target = target;

    target._txtPriceType = Utils.findRequiredViewAsType(source, R.id.txt_price_type, "field '_txtPriceType'", TextView.class);
    target._txtNameType = Utils.findRequiredViewAsType(source, R.id.txt_name_type, "field '_txtNameType'", TextView.class);
    target._ivImageType = Utils.findRequiredViewAsType(source, R.id.iv_image_type, "field '_ivImageType'", ImageView.class);
    target.wrapContent = Utils.findRequiredView(source, R.id.wrap_content, "field 'wrapContent'");
  }

  @Override
  public void unbind() {
    RequestTypeAdapter.RequestTypeAdapterVH target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txtPriceType = null;
    target._txtNameType = null;
    target._ivImageType = null;
    target.wrapContent = null;
  }
}
