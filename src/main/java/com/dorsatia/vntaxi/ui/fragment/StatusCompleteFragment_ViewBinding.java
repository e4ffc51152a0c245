/*
 * Connects StatusCompleteFragment's fields to views in an inflated layout and wires its three
 * click handlers, then undoes both on unbind. The constructor looks up each view by id in the
 * source view and assigns it to the matching fragment field. Required lookups throw when the id is
 * missing or the view has the wrong type, while optional ones leave the field null. Views that
 * carry listeners are also kept in private fields so unbind can remove those listeners. unbind may
 * run only once; a second call throws.
 */
package com.dorsatia.vntaxi.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class StatusCompleteFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null in unbind, which marks the bindings as cleared.
     */
    private StatusCompleteFragment target;

    /**
     * Finish-trip view, kept so unbind can remove its click listener.
     */
    private View view7f0900a4;

    /**
     * Payment-detail wrapper view, kept so unbind can remove its click listener.
     */
    private View view7f090476;

    /**
     * Report-problem view, kept only for listener removal, since the fragment has no field for it.
     */
    private View view7f0900b0;

    @UiThread
    public StatusCompleteFragment_ViewBinding(final StatusCompleteFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the error message when the lookup fails.
        target.tvRequestId = Utils.findRequiredViewAsType(source, R.id.tv_request_id, "field 'tvRequestId'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.wrapAddressTimeDropOut = Utils.findRequiredView(source, R.id.wrap_address_time_drop_out, "field 'wrapAddressTimeDropOut'");
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_date, "field 'tvStartTime'", TextView.class);
        // Optional lookups return null when the layout lacks the id, which matches the @Nullable
        // fields.
        target.tv_money_discount = Utils.findOptionalViewAsType(source, R.id.tv_money_discount, "field 'tv_money_discount'", TextView.class);
        target.tv_money_rest = Utils.findOptionalViewAsType(source, R.id.tv_money_rest, "field 'tv_money_rest'", TextView.class);
        target.tv_name_driver = Utils.findRequiredViewAsType(source, R.id.tv_name_driver, "field 'tv_name_driver'", TextView.class);
        target.tv_taxi_serial = Utils.findRequiredViewAsType(source, R.id.tv_taxi_serial, "field 'tv_taxi_serial'", TextView.class);
        target.starRatingRt = Utils.findRequiredViewAsType(source, R.id.rt_star, "field 'starRatingRt'", RatingBar.class);
        // One lookup serves both the field and the click binding named in the description.
        view = Utils.findRequiredView(source, R.id.btn_finish_trip, "field 'btn_finish_trip' and method 'onFinishClick'");
        target.btn_finish_trip = view;
        view7f0900a4 = view;
        // The debouncing listener filters rapid repeated taps before calling the fragment handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClick(p0);
            }
        });
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartAddress'", TextView.class);
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndAddress'", TextView.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvMoney'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_end, "field 'tvEndTime'", TextView.class);
        target.ivDriverAvatar = Utils.findRequiredViewAsType(source, R.id.iv_driver_avatar, "field 'ivDriverAvatar'", ImageView.class);
        target.wrapPaymentForTaxiMeter = Utils.findRequiredView(source, R.id.wrap_payment_for_taxi_metter, "field 'wrapPaymentForTaxiMeter'");
        target.wrapPaymentForCalculate = Utils.findRequiredView(source, R.id.wrapPaymentForCalculate, "field 'wrapPaymentForCalculate'");
        // The wrapper is both a bound field and the trigger for onDetailPayment.
        view = Utils.findRequiredView(source, R.id.wrap_detail_payment, "field 'wrapPaymentDetail' and method 'onDetailPayment'");
        target.wrapPaymentDetail = view;
        view7f090476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetailPayment();
            }
        });
        target.paymentMethodNameTxt = Utils.findRequiredViewAsType(source, R.id.txt_payment_method, "field 'paymentMethodNameTxt'", TextView.class);
        target.wrapPaymentProcess = Utils.findRequiredView(source, R.id.wrap_payment_process, "field 'wrapPaymentProcess'");
        target.hasPaymentView = Utils.findRequiredViewAsType(source, R.id.hasPaymentView, "field 'hasPaymentView'", TextView.class);
        // Bound only for its click; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.btn_report_problem, "method 'onReportProblem'");
        view7f0900b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportProblem(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StatusCompleteFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.tvRequestId = null;
        target.tv_distance = null;
        target.wrapAddressTimeDropOut = null;
        target.tv_time = null;
        target.tvStartTime = null;
        target.tv_money_discount = null;
        target.tv_money_rest = null;
        target.tv_name_driver = null;
        target.tv_taxi_serial = null;
        target.starRatingRt = null;
        target.btn_finish_trip = null;
        target.tvStartAddress = null;
        target.tvEndAddress = null;
        target.tvTypeName = null;
        target.tvMoney = null;
        target.tvEndTime = null;
        target.ivDriverAvatar = null;
        target.wrapPaymentForTaxiMeter = null;
        target.wrapPaymentForCalculate = null;
        target.wrapPaymentDetail = null;
        target.paymentMethodNameTxt = null;
        target.wrapPaymentProcess = null;
        target.hasPaymentView = null;

        // Removing the listeners stops these views from holding references to the fragment through
        // the anonymous listeners.
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f090476.setOnClickListener(null);
        view7f090476 = null;
        view7f0900b0.setOnClickListener(null);
        view7f0900b0 = null;
    }
}
