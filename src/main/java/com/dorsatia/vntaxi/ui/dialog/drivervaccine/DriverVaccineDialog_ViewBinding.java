/*
 * Binds DriverVaccineDialog's three TextViews and its close button from the inflated layout, and
 * unbind clears them again. The constructor assigns the fragment's package-visible fields
 * directly, so those fields cannot be private.
 */
package com.dorsatia.vntaxi.ui.dialog.drivervaccine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class DriverVaccineDialog_ViewBinding implements Unbinder {
    private DriverVaccineDialog target;

    private View btnCloseView;

    public DriverVaccineDialog_ViewBinding(DriverVaccineDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view is not a
        // TextView, so the layout must contain all three views.
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.txtDose1 = Utils.findRequiredViewAsType(source, R.id.txtDose1, "field 'txtDose1'", TextView.class);
        target.txtDose2 = Utils.findRequiredViewAsType(source, R.id.txtDose2, "field 'txtDose2'", TextView.class);
        btnCloseView = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
        btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DriverVaccineDialog target = this.target;
        // Calling unbind twice throws. The fragment's view fields are nulled so that it keeps no
        // references to views after its layout is gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDescription = null;
        target.txtDose1 = null;
        target.txtDose2 = null;

        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
