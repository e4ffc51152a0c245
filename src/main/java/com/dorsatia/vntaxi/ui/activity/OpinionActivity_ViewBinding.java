/*
 * Binds five fields of OpinionActivity, four TextViews and the subject spinner, from a view tree
 * and routes debounced clicks on btn_send to onSend. The send button is kept only in view7f0900b5
 * so unbind can detach its listener. Unbind nulls the fields, clears that listener and then calls
 * the base unbind.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class OpinionActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    private OpinionActivity target;

    private View view7f0900b5;

    @UiThread
    public OpinionActivity_ViewBinding(OpinionActivity target) {
        // With no explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if the id is missing or the view is not the expected type, and the
        // message names the field.
        target.tv_os = Utils.findRequiredViewAsType(source, R.id.tv_os, "field 'tv_os'", TextView.class);
        target.tv_sdk = Utils.findRequiredViewAsType(source, R.id.tv_sdk, "field 'tv_sdk'", TextView.class);
        target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
        target.tv_product = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tv_product'", TextView.class);
        target.sp_subject = Utils.findRequiredViewAsType(source, R.id.sp_subject, "field 'sp_subject'", Spinner.class);
        View view;
        // The send button has no field in the activity; only its click method is bound.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSend'");
        view7f0900b5 = view;
        // Rapid repeated taps are collapsed, so onSend runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OpinionActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_os = null;
        target.tv_sdk = null;
        target.tv_model = null;
        target.tv_product = null;
        target.sp_subject = null;

        // Removing the listener drops the view's reference to the activity.
        view7f0900b5.setOnClickListener(null);
        view7f0900b5 = null;

        super.unbind();
    }
}
