/*
 * ButterKnife binding that looks up the linking WebView in the activity's decor view, stores it in
 * the activity's field, and clears that field again on unbind.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.bank.formlinking;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class BankLinkingActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private BankLinkingActivity target;

  public BankLinkingActivity_ViewBinding(BankLinkingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankLinkingActivity_ViewBinding(BankLinkingActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws if the layout has no view with this id or the view is not a WebView.
    target.wwLinkingForm = Utils.findRequiredViewAsType(source, R.id.webview_linking_form, "field 'wwLinkingForm'", WebView.class);
  }

  @Override
  public void unbind() {
    BankLinkingActivity target = this.target;
    // Clearing target means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wwLinkingForm = null;

    super.unbind();
  }
}
