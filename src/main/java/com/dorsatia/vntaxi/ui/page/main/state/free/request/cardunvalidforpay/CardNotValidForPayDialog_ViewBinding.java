/*
 * Binds CardNotValidForPayDialog's views. The constructor finds txtMessage and the go-back button
 * in the source view, fails if either is missing, and routes go-back clicks to onGoBackClick.
 * unbind clears the field and the click listener so the views can be released, and it can run only
 * once.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request.cardunvalidforpay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class CardNotValidForPayDialog_ViewBinding implements Unbinder {
  private CardNotValidForPayDialog target;

  private View btnGoBack;

  public CardNotValidForPayDialog_ViewBinding(final CardNotValidForPayDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the member in that
    // error.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoBack, "method 'onGoBackClick'");
    btnGoBack = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onGoBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardNotValidForPayDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;

    btnGoBack.setOnClickListener(null);
    btnGoBack = null;
  }
}
