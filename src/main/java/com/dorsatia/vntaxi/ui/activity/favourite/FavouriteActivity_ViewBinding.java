/*
 * ButterKnife binding that finds the RecyclerView and Toolbar in the activity's view tree and
 * assigns them to its fields, after the base class has bound its own views. unbind clears these
 * fields and then delegates to the base class. Because the first unbind nulls target, a second
 * call throws.
 */
package com.dorsatia.vntaxi.ui.activity.favourite;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class FavouriteActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private FavouriteActivity target;

  public FavouriteActivity_ViewBinding(FavouriteActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FavouriteActivity_ViewBinding(FavouriteActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given type, so
    // a layout without these views breaks binding.
    target.rcFavourite = Utils.findRequiredViewAsType(source, R.id.rc_favourite_address, "field 'rcFavourite'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FavouriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcFavourite = null;
    target.mToolbar = null;

    super.unbind();
  }
}
