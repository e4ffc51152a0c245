/*
 * Binds the language list of a ChooseLanguagesDialog to its view, failing if the layout lacks it;
 * unbind clears it. No click listeners are wired here.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ChooseLanguagesDialog_ViewBinding implements Unbinder {
  private ChooseLanguagesDialog target;

  public ChooseLanguagesDialog_ViewBinding(ChooseLanguagesDialog target, View source) {
    this.target = target;

    target.rcLanguages = Utils.findRequiredViewAsType(source, R.id.rc_languages, "field 'rcLanguages'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseLanguagesDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcLanguages = null;
  }
}
