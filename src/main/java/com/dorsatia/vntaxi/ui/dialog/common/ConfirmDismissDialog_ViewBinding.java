/*
 * Binds ConfirmDismissDialog by looking up its two text views and two buttons. It routes
 * btn_positive to onOkClick and btn_negative to onDismissClick through DebouncingOnClickListener,
 * which drops clicks arriving while one is pending. unbind clears the field references and click
 * listeners, and throws if called again.
 */
package com.dorsatia.vntaxi.ui.dialog.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ConfirmDismissDialog_ViewBinding implements Unbinder {
    private ConfirmDismissDialog target;

    private View view2131296427;
    private View view2131296424;

    public ConfirmDismissDialog_ViewBinding(final ConfirmDismissDialog target, View source) {
        this.target = target;

        target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);

        View view;
        // Each button view is found once and used both for the field, via castView, which checks
        // that it is a Button, and for the click listener.
        view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onOkClick'");
        target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", Button.class);
        view2131296427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick(v);
            }
        });
        // The negative button is bound even when onViewCreated later hides it, so the layout must
        // always contain btn_negative.
        view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onDismissClick'");
        target.btnNegative = Utils.castView(view, R.id.btn_negative, "field 'btnNegative'", Button.class);
        view2131296424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Holding target in a local lets its fields be cleared after this.target is set to null.
        ConfirmDismissDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTxt = null;
        target.titleTxt = null;
        target.btnPositive = null;
        target.btnNegative = null;

        view2131296427.setOnClickListener(null);
        view2131296427 = null;
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
    }
}
