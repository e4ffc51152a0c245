/*
 * Uses ButterKnife to connect FreeStateFragment to a root view. The constructor looks up each view
 * by id, stores seven of them in fragment fields and attaches debouncing click listeners to eight,
 * each calling one fragment handler. unbind undoes all of this once: it nulls the fragment fields,
 * removes every listener and drops its own references. The fragment fields are usable only between
 * the constructor and unbind.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class FreeStateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private FreeStateFragment target;

    /**
     * Each of the eight view fields keeps one clickable view only so that unbind can remove its
     * listener later; none is read anywhere else.
     */
    private View view7f0901e9;

    private View view7f090198;

    private View view7f090197;

    private View view7f09018b;

    private View view7f090455;

    private View view7f090284;

    private View view7f09012c;

    private View view7f090086;

    /**
     * Each findRequiredView or findRequiredViewAsType lookup throws an exception containing its
     * description string if the layout lacks that id. Because of this, every id used here must
     * exist in the layout passed as source.
     */
    public FreeStateFragment_ViewBinding(final FreeStateFragment target, View source) {
        this.target = target;

        // A single local is reused for each lookup that also gets a listener; its value is copied
        // to the matching field before the next lookup replaces it.
        View view;
        target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txtPickupAddress, "field 'txtPickupAddress'", TextView.class);
        target.txtHomeAddress = Utils.findRequiredViewAsType(source, R.id.txtHomeAddress, "field 'txtHomeAddress'", TextView.class);
        target.txtWorkAddress = Utils.findRequiredViewAsType(source, R.id.txtWorkAddress, "field 'txtWorkAddress'", TextView.class);
        // lastedBookingContainer fills a fragment field and also gets a click handler, so one
        // lookup serves both roles.
        view = Utils.findRequiredView(source, R.id.lastedBookingContainer, "field 'lastedBookingContainerView' and method 'onLastedViewClick'");
        target.lastedBookingContainerView = view;
        view7f0901e9 = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable is posted to the
        // main thread, so a fast double tap calls onLastedViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLastedViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icHomeAdsImageView, "field 'icHomeAdsImageView' and method 'onHomeIconAdsClick'");
        // The same view is cast to ImageView for the field, and castView throws if the type does
        // not match. The listener below is still attached to the uncast reference, which is the
        // same object.
        target.icHomeAdsImageView = Utils.castView(view, R.id.icHomeAdsImageView, "field 'icHomeAdsImageView'", ImageView.class);
        view7f090198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHomeIconAdsClick(v);
            }
        });
        target.wrapIconHomeCardView = Utils.findRequiredViewAsType(source, R.id.wrapIconHomeViewCardView, "field 'wrapIconHomeCardView'", CardView.class);
        target.wrapIconHomeView = Utils.findRequiredView(source, R.id.wrapIconHomeView, "field 'wrapIconHomeView'");
        // From here on, each view gets only a click handler and is stored in no fragment field, so
        // unbind has no field to clear for it.
        view = Utils.findRequiredView(source, R.id.icCloseHomeIconAds, "method 'onCloseHomeAdsClick'");
        view7f090197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseHomeAdsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeAddressWrap, "method 'onHomeAddressClick'");
        view7f09018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHomeAddressClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.workAddressWrap, "method 'onWorkAddressClick'");
        view7f090455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWorkAddressClick(v);
            }
        });
        // Taps on pickupAddressContainer go to upAddressClick, the handler name the fragment uses.
        view = Utils.findRequiredView(source, R.id.pickupAddressContainer, "method 'upAddressClick'");
        view7f090284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upAddressClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dropOutAddressContainer, "method 'onDropOutAddressClick'");
        view7f09012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDropOutAddressClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGps, "method 'onGpsBtnClick'");
        view7f090086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGpsBtnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FreeStateFragment target = this.target;
        // target is nulled right after this check, so a second unbind always fails here instead of
        // clearing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPickupAddress = null;
        target.txtHomeAddress = null;
        target.txtWorkAddress = null;
        target.lastedBookingContainerView = null;
        target.icHomeAdsImageView = null;
        target.wrapIconHomeCardView = null;
        target.wrapIconHomeView = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable after unbind.
        view7f0901e9.setOnClickListener(null);
        view7f0901e9 = null;
        view7f090198.setOnClickListener(null);
        view7f090198 = null;
        view7f090197.setOnClickListener(null);
        view7f090197 = null;
        view7f09018b.setOnClickListener(null);
        view7f09018b = null;
        view7f090455.setOnClickListener(null);
        view7f090455 = null;
        view7f090284.setOnClickListener(null);
        view7f090284 = null;
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
        view7f090086.setOnClickListener(null);
        view7f090086 = null;
    }
}
