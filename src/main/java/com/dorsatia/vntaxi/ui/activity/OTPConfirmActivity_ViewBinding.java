/*
 * Binds the five view fields of OTPConfirmActivity from a view tree and attaches debounced click
 * listeners that call onResendClick and onDismissAction. The two clickable views are kept in their
 * own fields so unbind can detach those listeners. Unbind nulls the target's fields, clears both
 * listeners and then lets the base binding unbind.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;
import com.dorsatia.vntaxi.utils.support_control.CSKeyBoardNumberView;
import com.dorsatia.vntaxi.utils.support_control.CSOTPView;
import com.dorsatia.vntaxi.utils.support_control.CSProgressBarTiming;

public class OTPConfirmActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    private OTPConfirmActivity target;

    /**
     * Resend button kept here so its click listener can be removed in unbind.
     */
    private View view7f0900b1;
    /**
     * Dismiss text view; the activity has no field for it, so this is the only reference used to
     * detach its listener.
     */
    private View view7f0903e6;

    @UiThread
    public OTPConfirmActivity_ViewBinding(OTPConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OTPConfirmActivity_ViewBinding(final OTPConfirmActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails if the id is missing or the view has the wrong type, and the
        // message names the field involved.
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", CSKeyBoardNumberView.class);
        target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", CSOTPView.class);
        target.pbTiming = Utils.findRequiredViewAsType(source, R.id.pb_timing, "field 'pbTiming'", CSProgressBarTiming.class);
        View view;
        // The resend view is looked up once, cast to Button for the field, and the same instance
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onResendClick'");
        target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", Button.class);
        view7f0900b1 = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so one burst of taps sends
        // only one resend request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResendClick(p0);
            }
        });
        target.txtOtpNotify = Utils.findRequiredViewAsType(source, R.id.txt_otp_notify, "field 'txtOtpNotify'", TextView.class);
        // Only a method is bound for the dismiss text, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.txt_dissmis, "method 'onDismissAction'");
        view7f0903e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDismissAction(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OTPConfirmActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboard = null;
        target.otpView = null;
        target.pbTiming = null;
        target.btnResend = null;
        target.txtOtpNotify = null;

        // Detaching the listeners stops the views from holding the target activity through the
        // anonymous classes.
        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
        view7f0903e6.setOnClickListener(null);
        view7f0903e6 = null;

        super.unbind();
    }
}
