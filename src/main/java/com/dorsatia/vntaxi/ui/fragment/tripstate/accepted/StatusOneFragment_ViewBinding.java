/*
 * Connects StatusOneFragment's annotated view fields and click handlers to the views of its
 * inflated layout, and then detaches them again. The constructor looks up each required view under
 * the given root, assigns it to the fragment's field or wires a debouncing click listener that
 * calls the matching fragment method, or both. Every view with a click handler is kept in its own
 * field so unbind can remove the listener later. unbind nulls the fragment's fields and listeners,
 * and it may run only once per binding.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.accepted;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatusOneFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private StatusOneFragment target;

    /**
     * One field per click handler, eight in all, kept only so unbind can detach their listeners.
     */
    private View view7f0901ca;
    private View view7f090440;
    private View view7f09009a;
    private View view7f0903e1;
    private View view7f090405;
    private View view7f090086;
    private View view7f090114;
    private View view7f090462;

    /**
     * source is the root of the fragment's inflated layout, and every lookup below searches under
     * it.
     */
    public StatusOneFragment_ViewBinding(final StatusOneFragment target, View source) {
        this.target = target;

        View view;
        target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txtPickupAddress, "field 'txtPickupAddress'", TextView.class);
        target._txtNameDriver = Utils.findRequiredViewAsType(source, R.id.txt_name_driver, "field '_txtNameDriver'", TextView.class);
        target._txtSerialVehicle = Utils.findRequiredViewAsType(source, R.id.txt_serial_vehicle, "field '_txtSerialVehicle'", TextView.class);
        target._txtTimeLasted = Utils.findRequiredViewAsType(source, R.id.txt_time_lasted, "field '_txtTimeLasted'", TextView.class);
        // The avatar is both a field and a click target, so it is found once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar_driver, "field '_ivAvatarDriver' and method 'onDriverAvatarView'");
        target._ivAvatarDriver = Utils.castView(view, R.id.iv_avatar_driver, "field '_ivAvatarDriver'", CircleImageView.class);
        view7f0901ca = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled, so quick double taps call the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDriverAvatarView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_call_select_type, "field 'viewCallSelectType' and method 'onViewCallDismissClick'");
        target.viewCallSelectType = view;
        view7f090440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewCallDismissClick(p0);
            }
        });
        // Bound as a plain View with no listener here; setChattingEnable attaches its click action
        // later.
        target.wrapChatting = Utils.findRequiredView(source, R.id.wrapChatting, "field 'wrapChatting'");
        target.txtTripMessage = Utils.findRequiredViewAsType(source, R.id.txtTripMessage, "field 'txtTripMessage'", TextView.class);
        // Views bound only for a method are not stored on the fragment; the local field is what
        // unbind uses.
        view = Utils.findRequiredView(source, R.id.btn_call_driver, "method 'onCallDriver'");
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallDriver(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_app_call, "method 'onAppCallClick'");
        view7f0903e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppCallClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_phone_call, "method 'onPhoneCallClick'");
        view7f090405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneCallClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGps, "method 'onGpsClick'");
        view7f090086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGpsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detailTxt, "method 'onDetailClick'");
        view7f090114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetailClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrapDriverVaccine, "method 'onDriverVaccine'");
        view7f090462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onDriverVaccine takes no parameters, so the clicked view is not passed on.
                target.onDriverVaccine();
            }
        });
    }

    @Override
    public void unbind() {
        StatusOneFragment target = this.target;
        // A second unbind fails here instead of silently clearing an already-cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the old view hierarchy once the
        // view is destroyed.
        target.txtPickupAddress = null;
        target._txtNameDriver = null;
        target._txtSerialVehicle = null;
        target._txtTimeLasted = null;
        target._ivAvatarDriver = null;
        target.viewCallSelectType = null;
        target.wrapChatting = null;
        target.txtTripMessage = null;

        // Each listener is removed before the reference is dropped, so the old views no longer
        // call back into the fragment.
        view7f0901ca.setOnClickListener(null);
        view7f0901ca = null;
        view7f090440.setOnClickListener(null);
        view7f090440 = null;
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f0903e1.setOnClickListener(null);
        view7f0903e1 = null;
        view7f090405.setOnClickListener(null);
        view7f090405 = null;
        view7f090086.setOnClickListener(null);
        view7f090086 = null;
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
        view7f090462.setOnClickListener(null);
        view7f090462 = null;
    }
}
