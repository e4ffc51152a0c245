/*
 * Binds the list and toolbar of a ChoosePhotoDialog to its view, throwing if either id is absent.
 * The dialog handles clicks itself, so no listeners are wired here.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ChoosePhotoDialog_ViewBinding implements Unbinder {
  private ChoosePhotoDialog target;

  public ChoosePhotoDialog_ViewBinding(ChoosePhotoDialog target, View source) {
    this.target = target;

    target.lvChoose = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'lvChoose'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChoosePhotoDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChoose = null;
    target.toolbar = null;
  }
}
