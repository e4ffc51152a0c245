/*
 * Looks up the dialog's pager and dot tabs in the inflated view and assigns them to its fields,
 * failing at once when a required id is absent or of the wrong type; unbind clears those fields.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorsatia.vntaxi.R;

public class ServiceInformationDialog_ViewBinding implements Unbinder {
  private ServiceInformationDialog target;

  public ServiceInformationDialog_ViewBinding(ServiceInformationDialog target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'mTabDots'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ServiceInformationDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabDots = null;
  }
}
