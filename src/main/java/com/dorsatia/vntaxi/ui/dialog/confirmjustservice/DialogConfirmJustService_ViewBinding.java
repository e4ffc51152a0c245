/*
 * Connects DialogConfirmJustService to its inflated layout. The constructor looks up the title and
 * message TextViews and wires the OK and dismiss buttons to the fragment's click methods, and
 * unbind reverses all of it once. Lookups are by resource id in source, and ButterKnife's
 * required-view helpers fail with the given description if a view is missing or has the wrong
 * type.
 */
package com.dorsatia.vntaxi.ui.dialog.confirmjustservice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class DialogConfirmJustService_ViewBinding implements Unbinder {
    private DialogConfirmJustService target;

    private View btnOkView;
    private View btnDismissView;

    public DialogConfirmJustService_ViewBinding(DialogConfirmJustService target, View source) {
        this.target = target;

        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        target.messageTxt = Utils.findRequiredViewAsType(source, R.id.messageTxt, "field 'messageTxt'", TextView.class);
        btnOkView = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run
        // onOkClick twice.
        btnOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick(clickedView);
            }
        });
        btnDismissView = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClick'");
        btnDismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDismissClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DialogConfirmJustService target = this.target;
        // A second unbind throws; nulling target first marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.messageTxt = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnDismissView.setOnClickListener(null);
        btnDismissView = null;
    }
}
