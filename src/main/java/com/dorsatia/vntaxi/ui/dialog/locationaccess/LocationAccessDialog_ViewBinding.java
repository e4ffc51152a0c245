/*
 * Wires LocationAccessDialog's allow and my-location buttons to its click methods; no fields are
 * bound because the dialog declares no bound views. The constructor finds each button by id and
 * throws if it is absent from the layout, and unbind detaches both listeners.
 */
package com.dorsatia.vntaxi.ui.dialog.locationaccess;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class LocationAccessDialog_ViewBinding implements Unbinder {
    private LocationAccessDialog target;

    private View btnAllowView;
    private View btnMyLocationView;

    public LocationAccessDialog_ViewBinding(LocationAccessDialog target, View source) {
        this.target = target;

        btnAllowView = Utils.findRequiredView(source, R.id.btnAllow, "method 'onAllowClick'");
        // The debounced listener ignores a second tap in quick succession, so the listener is not
        // told twice.
        btnAllowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAllowClick(clickedView);
            }
        });
        btnMyLocationView = Utils.findRequiredView(source, R.id.btnMyLocation, "method 'onMyLocationClick'");
        btnMyLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMyLocationClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Works on the field itself; a second call throws once target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnAllowView.setOnClickListener(null);
        btnAllowView = null;
        btnMyLocationView.setOnClickListener(null);
        btnMyLocationView = null;
    }
}
