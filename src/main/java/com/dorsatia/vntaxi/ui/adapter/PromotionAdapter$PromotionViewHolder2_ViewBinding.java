/*
 * Attaches the promotion row's card and four text views to the fields of
 * PromotionAdapter.PromotionViewHolder2 using ButterKnife, and clears them again on unbind. All
 * five views are required: if the source layout lacks one of these ids, the constructor throws,
 * and the message names the field.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PromotionAdapter$PromotionViewHolder2_ViewBinding implements Unbinder {
  private PromotionAdapter.PromotionViewHolder2 target;

  /**
   * Must run on the UI thread, with the row's root view as source, before the holder reads any of
   * these fields.
   */
  @UiThread
  public PromotionAdapter$PromotionViewHolder2_ViewBinding(
      PromotionAdapter.PromotionViewHolder2 target, View source) {
    this.target = target;

    target._wrapPromoView = Utils.findRequiredViewAsType(source, R.id.wrap_promo_view, "field '_wrapPromoView'", CardView.class);
    target._txtTitlePromo = Utils.findRequiredViewAsType(source, R.id.txt_title_promo, "field '_txtTitlePromo'", TextView.class);
    target._txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field '_txtPromoCode'", TextView.class);
    target._txtPromoExpire = Utils.findRequiredViewAsType(source, R.id.txt_promo_expire_time, "field '_txtPromoExpire'", TextView.class);
    target._txtPromoDescription = Utils.findRequiredViewAsType(source, R.id.txt_promo_description, "field '_txtPromoDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAdapter.PromotionViewHolder2 target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views.
    target._wrapPromoView = null;
    target._txtTitlePromo = null;
    target._txtPromoCode = null;
    target._txtPromoExpire = null;
    target._txtPromoDescription = null;
  }
}
