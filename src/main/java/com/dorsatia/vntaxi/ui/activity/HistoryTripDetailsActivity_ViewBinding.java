/*
 * Connects a HistoryTripDetailsActivity to its layout. The constructor looks up every annotated
 * view by id and stores it into the matching activity field. It then attaches click handlers to
 * the rebook, feedback and back buttons, and each handler forwards to the activity's method.
 * unbind reverses this, clearing every field and listener. The constructor must run before the
 * activity touches its views, and unbind may run only once per binding.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryTripDetailsActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    /**
     * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
     */
    private HistoryTripDetailsActivity target;

    /**
     * Button views are kept only so unbind can detach their listeners.
     */
    private View view7f09008e;
    private View view7f090094;
    private View view7f090078;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window
     * content.
     */
    public HistoryTripDetailsActivity_ViewBinding(HistoryTripDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * super(target, source) binds the base class's views first. Utils.findRequiredView throws
     * IllegalStateException when an id is absent from source, and it uses the quoted description
     * in the message. findRequiredViewAsType also fails when the view is not of the given class. A
     * layout lacking any of these views therefore fails here rather than later with a null field.
     */
    public HistoryTripDetailsActivity_ViewBinding(final HistoryTripDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'txtStatus'", TextView.class);
        target.tv_start_location = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tv_start_location'", TextView.class);
        target.tv_end_location = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tv_end_location'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target._wrapPaymentCalculate = Utils.findRequiredView(source, R.id.wap_payment_detail, "field '_wrapPaymentCalculate'");
        target.wrapPayment = Utils.findRequiredView(source, R.id.wrap_payment, "field 'wrapPayment'");
        target._wrapDropOutView = Utils.findRequiredView(source, R.id.wrap_drop_out_view, "field '_wrapDropOutView'");
        target.wrapDriverView = Utils.findRequiredView(source, R.id.wrapDriverView, "field 'wrapDriverView'");
        target.tv_request_id = Utils.findRequiredViewAsType(source, R.id.tv_request_id, "field 'tv_request_id'", TextView.class);
        target.tv_time_out = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'tv_time_out'", TextView.class);
        target._wrapSurcharge = Utils.findRequiredView(source, R.id.wrap_surcharge, "field '_wrapSurcharge'");
        target.tvSurcharge = Utils.findRequiredViewAsType(source, R.id.tv_surcharge, "field 'tvSurcharge'", TextView.class);
        target.voucherWrapper = Utils.findRequiredView(source, R.id.voucherWrapper, "field 'voucherWrapper'");
        target.txtVoucherMoney = Utils.findRequiredViewAsType(source, R.id.txtVoucher, "field 'txtVoucherMoney'", TextView.class);
        target.tv_taxi_serial = Utils.findRequiredViewAsType(source, R.id.tv_taxi_serial, "field 'tv_taxi_serial'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.promoPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_promo, "field 'promoPriceTxt'", TextView.class);
        target.promoCodeTxt = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'promoCodeTxt'", TextView.class);
        target.wrapFeeTrip = Utils.findRequiredView(source, R.id.wrap_fee_trip, "field 'wrapFeeTrip'");
        target.wrapPromo = Utils.findRequiredView(source, R.id.wrap_promotion_note, "field 'wrapPromo'");
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvService'", TextView.class);
        target.txtTripFee = Utils.findRequiredViewAsType(source, R.id.txt_trip_fee, "field 'txtTripFee'", TextView.class);
        target.loadingview = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingview'");
        target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txtPaymentMethod, "field 'txtPaymentMethod'", TextView.class);
        target.titleFinalTxt = Utils.findRequiredViewAsType(source, R.id.tv_finish_money, "field 'titleFinalTxt'", TextView.class);
        target.wrapTripState = Utils.findRequiredView(source, R.id.wrap_trip_header, "field 'wrapTripState'");

        view7f09008e = Utils.findRequiredView(source, R.id.btnReBook, "method 'onRebookClick'");
        // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the
        // main thread has run, so taps landing together call onRebookClick once.
        view7f09008e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRebookClick(p0);
            }
        });

        // Same forwarding for the feedback button; onSendFeedbackClick itself ignores clicks made
        // before the data has loaded.
        view7f090094 = Utils.findRequiredView(source, R.id.btnSendFeedback, "method 'onSendFeedbackClick'");
        view7f090094.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendFeedbackClick(p0);
            }
        });

        // The back button forwards to onBackClick, which finishes the activity.
        view7f090078 = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
        view7f090078.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    /**
     * A second call throws because target is already null. Nulling every view field and removing
     * each listener drops the references between the views, this binding and the activity. The
     * base class unbinds last, the reverse of the constructor's order.
     */
    @Override
    public void unbind() {
        HistoryTripDetailsActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.txtStatus = null;
        target.tv_start_location = null;
        target.tv_end_location = null;
        target.tv_date = null;
        target.tv_distance = null;
        target.tv_name = null;
        target._wrapPaymentCalculate = null;
        target.wrapPayment = null;
        target._wrapDropOutView = null;
        target.wrapDriverView = null;
        target.tv_request_id = null;
        target.tv_time_out = null;
        target._wrapSurcharge = null;
        target.tvSurcharge = null;
        target.voucherWrapper = null;
        target.txtVoucherMoney = null;
        target.tv_taxi_serial = null;
        target.iv_avatar = null;
        target.promoPriceTxt = null;
        target.promoCodeTxt = null;
        target.wrapFeeTrip = null;
        target.wrapPromo = null;
        target.tvTotalMoney = null;
        target.tvService = null;
        target.txtTripFee = null;
        target.loadingview = null;
        target.txtPaymentMethod = null;
        target.titleFinalTxt = null;
        target.wrapTripState = null;

        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
        view7f090078.setOnClickListener(null);
        view7f090078 = null;

        super.unbind();
    }
}
