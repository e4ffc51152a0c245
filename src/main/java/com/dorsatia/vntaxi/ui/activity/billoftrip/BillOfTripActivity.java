/*
 * Displays the fare breakdown of a trip. onViewCreated takes the DetailOfTripData parcelable from
 * the DATA extra, and updateView fills in distance, waiting time, payment method, pay status,
 * promotion and the money rows in that order. Optional rows (surcharge, waiting fee, voucher,
 * promotion) are hidden with GONE when the data reports them unavailable. The presenter is created
 * in initializePresenter, but this screen calls nothing on it, and the back button only finishes
 * the activity.
 */
package com.dorsatia.vntaxi.ui.activity.billoftrip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.utils.Utils;

public class BillOfTripActivity extends BaseSingleActivity<BillOfTripPresenter> implements BillOfTripContract.View {

    /**
     * Intent extra key for the parcelable DetailOfTripData; without it data is null and updateView
     * fails on its first getter.
     */
    public static final String DATA = "DATA";

    @BindView(R.id.txt_money)
    TextView tripFeeTxt;

    @BindView(R.id.wrap_promo_view)
    View wrapPromoView;

    @BindView(R.id.txt_promo_title)
    View titlePromo;

    @BindView(R.id.txt_distance)
    TextView distanceTxt;

    @BindView(R.id.txt_time_waiting)
    TextView durationWaitingTimeTxt;

    @BindView(R.id.txt_time_waiting_fee)
    TextView timeWaitingFeeTxt;

    @BindView(R.id.txt_promo_code)
    TextView promoCodeTxt;

    @BindView(R.id.txt_promo_discount)
    TextView promoDiscountTxt;

    @BindView(R.id.txt_surcharge_fee)
    TextView surchargeFeeTxt;

    @BindView(R.id.txtVoucher)
    TextView txtVoucher;

    @BindView(R.id.txt_final_payment)
    TextView finalMoneyTxt;

    @BindView(R.id.txt_payment_method)
    TextView paymentMethodNameTxt;

    @BindView(R.id.txt_payment_status)
    TextView txtPaymentStatus;

    @BindView(R.id.surchargeWrapper)
    View surchargeWrapper;

    @BindView(R.id.watingTimeWrapper)
    View waitingTimeWrapper;

    @BindView(R.id.voucherWrapper)
    View voucherWrapper;

    @BindView(R.id.ivPaymentType)
    ImageView ivPaymentType;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        DetailOfTripData data = getIntent().getParcelableExtra(DATA);
        updateView(data);
    }

    private void updateView(DetailOfTripData data) {
        bindDataDistance(data.getDistance());
        bindTimeWaitingView(data.getTaximeterTime());
        bindPaymentMethod(data);
        bindPayStatus(data.getPayStatus());
        bindPromotionData(data);
        bindPaymentView(data);
    }

    private void bindTimeWaitingView(String time) {
        durationWaitingTimeTxt.setText(time);
    }

    private void bindPaymentView(DetailOfTripData data) {
        bindMoneyWaitingView(data);
        bindMoneySurcharge(data);
        bindFeeOfTripView(data);
        bindVoucherFeeView(data);
        bindFinalFeeView(data);
    }

    private void bindVoucherFeeView(DetailOfTripData data) {
        // The voucher text is set whether or not its row is shown, with a minus prefix so it reads
        // as a deduction from the fare.
        voucherWrapper.setVisibility(data.isVoucherAvailable() ? View.VISIBLE : View.GONE);
        txtVoucher.setText("-" + Utils.formatPrice(data.getMoneyVoucher()));
    }

    private void bindFinalFeeView(DetailOfTripData data) {
        finalMoneyTxt.setText(data.getMoneyFinalText());
    }

    private void bindFeeOfTripView(DetailOfTripData data) {
        tripFeeTxt.setText(data.getMoneyText());
    }

    private void bindMoneySurcharge(DetailOfTripData data) {
        surchargeWrapper.setVisibility(data.isSurchargeAvailable() ? View.VISIBLE : View.GONE);
        // The fee text is written only when the surcharge applies, because otherwise the row is
        // already hidden.
        if (data.isSurchargeAvailable()) {
            surchargeFeeTxt.setText(data.getMoneySurcharge());
        }
    }

    private void bindMoneyWaitingView(DetailOfTripData data) {
        // Same flag as the visibility below: the amount is formatted only for a visible row, and a
        // hidden row keeps its layout text.
        if (data.isMoneyWaitingAvailable()) {
            timeWaitingFeeTxt.setText(Utils.formatPrice(data.getTaximeterTimeMoney()));
        }
        waitingTimeWrapper.setVisibility(data.isMoneyWaitingAvailable() ? View.VISIBLE : View.GONE);
    }

    private void bindPaymentMethod(DetailOfTripData data) {
        paymentMethodNameTxt.setText(data.getPaymentMethodName());

        // A result of 0 means no icon, so the image is cleared to null rather than asking
        // Resources for id 0, which would throw NotFoundException.
        int titleIcon = ListTokenizationResponse.Card.getTitleIcon(data.getPaymentMethodId(), data.getCardType());

        ivPaymentType.setImageDrawable(titleIcon == 0 ? null : getResources().getDrawable(titleIcon));

    }

    private void bindPayStatus(boolean status) {
        // true selects the paid text, false the waiting-for-payment text.
        txtPaymentStatus.setText(getText(status ? R.string.text_has_paid : R.string.wait_payment));
    }

    /**
     * Only the unavailable branch changes visibility, hiding both the promo row and its title;
     * when available they keep the layout's visibility.
     */
    private void bindPromotionData(DetailOfTripData data) {
        if (data.isPromoAvailable()) {
            promoCodeTxt.setText(data.getPromoCode());
            promoDiscountTxt.setText("-" + Utils.formatPrice(data.getPromoValue()));
        } else {
            wrapPromoView.setVisibility(View.GONE);
            titlePromo.setVisibility(View.GONE);
        }
    }

    private void bindDataDistance(String distance) {
        distanceTxt.setText(distance);
    }

    @Override
    protected int layout() {
        return R.layout.bill_of_trip_activity;
    }

    @Override
    protected String title() {
        return getString(R.string.title_payment_bill_of_trip);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        // The activity is passed as the presenter's Context and then attached as its view.
        mPresenter = new BillOfTripPresenter(this);
        mPresenter.setView(this);
    }

    @OnClick(R.id.btnBack)
    public void onBackClick(View v) {
        finish();
    }
}
