/*
 * Connects AdsViewFragment to its views. The constructor looks up btn_ok into btnOK and makes a
 * tap on adsLayoutWrapper call OnLayoutDismiss through a debouncing listener. unbind clears both
 * links and throws IllegalStateException if it is called a second time.
 */
package com.dorsatia.vntaxi.ui.advertisement;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class AdsViewFragment_ViewBinding implements Unbinder {
  private AdsViewFragment target;

  /**
   * Kept so that unbind can remove the click listener from the wrapper view.
   */
  private View view2131296334;

  public AdsViewFragment_ViewBinding(final AdsViewFragment target, View source) {
    this.target = target;

    View view;
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
    view = Utils.findRequiredView(source, R.id.adsLayoutWrapper, "method 'OnLayoutDismiss'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLayoutDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    AdsViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOK = null;

    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
