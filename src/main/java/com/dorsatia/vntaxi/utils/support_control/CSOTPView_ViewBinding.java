/*
 * Assigns CSOTPView's four OTP TextView fields from views found by id under a source view, and
 * sets them to null on unbind. Only one unbind is allowed; a second one throws.
 */
package com.dorsatia.vntaxi.utils.support_control;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

/**
 * ButterKnife finds this class by its name when CSOTPView calls bind. It binds the four OTP boxes
 * and clears them again on unbind.
 */
public class CSOTPView_ViewBinding implements Unbinder {
    private CSOTPView target;

    public CSOTPView_ViewBinding(CSOTPView target) {
        // Uses the view itself as the search root, so all four ids must be inside CSOTPView's own
        // hierarchy.
        this(target, target);
    }

    public CSOTPView_ViewBinding(CSOTPView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a TextView. The
        // quoted field name goes into that error message.
        target.txtOtpZero = Utils.findRequiredViewAsType(source, R.id.txt_otp_zero, "field 'txtOtpZero'", TextView.class);
        target.txtOtpOne = Utils.findRequiredViewAsType(source, R.id.txt_otp_one, "field 'txtOtpOne'", TextView.class);
        target.txtOtpTwo = Utils.findRequiredViewAsType(source, R.id.txt_otp_two, "field 'txtOtpTwo'", TextView.class);
        target.txtOtpThree = Utils.findRequiredViewAsType(source, R.id.txt_otp_three, "field 'txtOtpThree'", TextView.class);
    }

    @Override
    public void unbind() {
        CSOTPView target = this.target;
        // target also acts as the bound flag: it becomes null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtOtpZero = null;
        target.txtOtpOne = null;
        target.txtOtpTwo = null;
        target.txtOtpThree = null;
    }
}
