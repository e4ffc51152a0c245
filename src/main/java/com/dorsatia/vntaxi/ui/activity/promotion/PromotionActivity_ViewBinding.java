/*
 * Binds PromotionActivity's list, progress bar and swipe layout from its view hierarchy, on top of
 * the bindings made by the base activity class. The one-argument constructor uses the window's
 * decor view as the source. unbind clears these fields, throws if called twice, and then lets the
 * base class clear its own.
 */
package com.dorsatia.vntaxi.ui.activity.promotion;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class PromotionActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private PromotionActivity target;

  public PromotionActivity_ViewBinding(PromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionActivity_ViewBinding(PromotionActivity target, View source) {
    // The base bindings are made before this class's own lookups.
    super(target, source);

    this.target = target;

    target._rcPromotions = Utils.findRequiredViewAsType(source, R.id.rc_list_promotion, "field '_rcPromotions'", RecyclerView.class);
    target._pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field '_pb_loading'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rcPromotions = null;
    target._pb_loading = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
