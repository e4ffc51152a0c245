/*
 * Connects the two buttons of CameraGrantPermissionDialog to its click methods when constructed
 * with the dialog and its root view, and undoes that in unbind. Each listener is a
 * DebouncingOnClickListener, which drops clicks that arrive while an earlier click is still
 * pending.
 */
package com.dorsatia.vntaxi.ui.dialog.cameragrantpermission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class CameraGrantPermissionDialog_ViewBinding implements Unbinder {
    private CameraGrantPermissionDialog target;

    private View view2131296386;
    private View view2131296391;

    public CameraGrantPermissionDialog_ViewBinding(final CameraGrantPermissionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks btnDeny; the string only labels that error.
        view = Utils.findRequiredView(source, R.id.btnDeny, "method 'onDenyClick'");
        view2131296386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDenyClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGrantAccept, "method 'onGrantAcceptClick'");
        view2131296391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGrantAcceptClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here, before the already-nulled view fields would be touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
    }
}
