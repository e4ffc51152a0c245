/*
 * Binds the terms text view into TermOfContractActivity by id and clears it again on unbind,
 * chaining to the base binding for the inherited views.
 */
package com.dorsatia.vntaxi.ui.activity.termcontract;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class TermOfContractActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private TermOfContractActivity target;

  public TermOfContractActivity_ViewBinding(TermOfContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermOfContractActivity_ViewBinding(TermOfContractActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView; the quoted
    // name appears in the error.
    target.termOfContractTxt = Utils.findRequiredViewAsType(source, R.id.term_of_contract_txt, "field 'termOfContractTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TermOfContractActivity target = this.target;
    // Unbinding twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termOfContractTxt = null;

    super.unbind();
  }
}
