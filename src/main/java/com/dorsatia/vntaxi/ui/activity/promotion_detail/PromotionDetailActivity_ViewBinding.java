/*
 * Connects PromotionDetailActivity's annotated fields and its apply-button click to views of the
 * inflated layout, and undoes that in unbind. The parent binding runs first in the constructor and
 * last in unbind, so the base activity's views are bound before these and released after them.
 */
package com.dorsatia.vntaxi.ui.activity.promotion_detail;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class PromotionDetailActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private PromotionDetailActivity target;

  private View view2131296428;

  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
    // Without an explicit root, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, if the id is absent from the
    // layout; castView does the same when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_promotion_apply, "field '_btnPromoApply' and method 'onPromoApply'");
    target._btnPromoApply = Utils.castView(view, R.id.btn_promotion_apply, "field '_btnPromoApply'", Button.class);
    // Kept so unbind can remove the click listener.
    view2131296428 = view;
    // The debouncing listener ignores further clicks until a reset posted after the first click
    // has run, so a quick double tap calls onPromoApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoApply(v);
      }
    });
    target._txtTitlePromo = Utils.findRequiredViewAsType(source, R.id.txt_title_promo, "field '_txtTitlePromo'", TextView.class);
    target._txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field '_txtPromoCode'", TextView.class);
    target._txtPromoDescription = Utils.findRequiredViewAsType(source, R.id.txt_promo_description, "field '_txtPromoDescription'", TextView.class);
    target._timeExpire = Utils.findRequiredViewAsType(source, R.id.txt_promo_expire_time, "field '_timeExpire'", TextView.class);
    target._pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field '_pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PromotionDetailActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btnPromoApply = null;
    target._txtTitlePromo = null;
    target._txtPromoCode = null;
    target._txtPromoDescription = null;
    target._timeExpire = null;
    target._pbLoading = null;

    // Detaching the listener drops the view's reference to the anonymous listener that holds
    // target.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;

    super.unbind();
  }
}
