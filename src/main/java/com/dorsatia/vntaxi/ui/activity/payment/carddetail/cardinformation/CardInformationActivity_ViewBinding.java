/*
 * Binds the ten TextViews of CardInformationActivity by id through ButterKnife. There are no click
 * handlers, so the binding only sets the fields and later clears them. The one-argument
 * constructor searches the whole window. unbind may run only once, and it ends by letting the base
 * binding clean up.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.cardinformation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class CardInformationActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private CardInformationActivity target;

  public CardInformationActivity_ViewBinding(CardInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardInformationActivity_ViewBinding(CardInformationActivity target, View source) {
    // The base binding runs first and binds the views shared by every single-screen activity.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.txtNameHolder = Utils.findRequiredViewAsType(source, R.id.txtNameHolder, "field 'txtNameHolder'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txtCompany, "field 'txtCompany'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtDateRelease = Utils.findRequiredViewAsType(source, R.id.txtDateRelease, "field 'txtDateRelease'", TextView.class);
    target.txtDateExpire = Utils.findRequiredViewAsType(source, R.id.txtDateExpire, "field 'txtDateExpire'", TextView.class);
    target.txtLimitInDay = Utils.findRequiredViewAsType(source, R.id.txtLimitInDay, "field 'txtLimitInDay'", TextView.class);
    target.txtDayLimit = Utils.findRequiredViewAsType(source, R.id.txtDayLimit, "field 'txtDayLimit'", TextView.class);
    target.txtLimitInMonth = Utils.findRequiredViewAsType(source, R.id.txtLimitInMonth, "field 'txtLimitInMonth'", TextView.class);
    target.txtMonthLimit = Utils.findRequiredViewAsType(source, R.id.txtMonthLimit, "field 'txtMonthLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    CardInformationActivity target = this.target;
    // A second call fails here instead of touching an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity object no longer holds views from the released layout.
    target.txtNameHolder = null;
    target.txtPhone = null;
    target.txtCompany = null;
    target.txtStatus = null;
    target.txtDateRelease = null;
    target.txtDateExpire = null;
    target.txtLimitInDay = null;
    target.txtDayLimit = null;
    target.txtLimitInMonth = null;
    target.txtMonthLimit = null;

    super.unbind();
  }
}
