/*
 * Binds the OTP confirm screen's views for ButterKnife. The constructor finds each required view
 * by id under the source view and assigns it to the activity's fields. It also wires debounced
 * clicks on the resend and close views to onResendClick and onCloseView. unbind reverses all of
 * this.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;
import com.dorsatia.vntaxi.utils.support_control.CSKeyBoardNumberView;
import com.dorsatia.vntaxi.utils.support_control.CSOTPView;
import com.dorsatia.vntaxi.utils.support_control.CSProgressBarTiming;

public class ForgetPasswordOTPConfirmActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    private ForgetPasswordOTPConfirmActivity target;

    /**
     * These views are kept only so that unbind can detach their click listeners. The close view
     * has no field on the activity.
     */
    private View view7f0900b1;

    private View view7f0901d1;

    public ForgetPasswordOTPConfirmActivity_ViewBinding(ForgetPasswordOTPConfirmActivity target) {
        // Uses the window's decor view as the root to search for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordOTPConfirmActivity_ViewBinding(ForgetPasswordOTPConfirmActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", CSKeyBoardNumberView.class);
        target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", CSOTPView.class);
        target.pbTiming = Utils.findRequiredViewAsType(source, R.id.pb_timing, "field 'pbTiming'", CSProgressBarTiming.class);
        // findRequiredView throws if the id is absent. The description string names both the field
        // and the method so that error says which binding failed.
        view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onResendClick'");
        target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", Button.class);
        view7f0900b1 = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // starts one resend, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onResendClick(clicked);
            }
        });
        target.txtOtpNotify = Utils.findRequiredViewAsType(source, R.id.txt_otp_notify, "field 'txtOtpNotify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_view, "method 'onCloseView'");
        view7f0901d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseView(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordOTPConfirmActivity target = this.target;
        // A second unbind call fails here because target was nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboard = null;
        target.otpView = null;
        target.pbTiming = null;
        target.btnResend = null;
        target.txtOtpNotify = null;

        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
        view7f0901d1.setOnClickListener(null);
        view7f0901d1 = null;

        // The base class is unbound last, after this class's own fields and listeners.
        super.unbind();
    }
}
