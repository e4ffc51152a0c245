/*
 * Shows one trip's details and lets the rider pay, call the driver, open the e-contract or cancel.
 * The presenter calls bindData with DetailOfTripData when it initializes, and again after a
 * successful payment reloads the trip, so bindData must be safe to repeat. Results go back to the
 * caller through setResult: RESULT_OK on cancel when cancelling is allowed, or on system back
 * after a payment. Click handlers ask the presenter for its data, the cancel permission and the
 * paid flag.
 */
package com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.ui.activity.econtract.EContractActivity;
import com.dorsatia.vntaxi.ui.activity.payment.paymentinputform.PaymentInputActivity;
import com.dorsatia.vntaxi.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TripDetailActivity extends BaseSingleActivity<TripDetailPresenter>
        implements TripDetailContract.TripDetailView {

    /**
     * Intent action that enables the cancel button; the presenter compares the view's action
     * against it.
     */
    public static final String HAS_CANCEL_FEATURE = "HAS_CANCEL_FEATURE";

    @BindView(R.id.tripIdTxt)
    TextView tripIdTxt;
    @BindView(R.id.pickupAddressTxt)
    TextView pickupAddressTxt;
    @BindView(R.id.dropOutAddressTxt)
    TextView dropoutAddressTxt;
    @BindView(R.id.timePickupTxt)
    TextView timePickupTxt;
    @BindView(R.id.timeOutTxt)
    TextView timeOutTxt;
    @BindView(R.id.taxiTypeTxt)
    TextView taxiTypeTxt;
    @BindView(R.id.distanceTxt)
    TextView distanceTxt;

    @BindView(R.id.wrapDriverView)
    View wrapDriverView;
    @BindView(R.id.driverInfoWrap)
    View driverInfoWrap;
    @BindView(R.id.driverAvatarIv)
    CircleImageView driverAvatarIv;
    @BindView(R.id.nameDriverTxt)
    TextView nameDriverTxt;
    @BindView(R.id.serialTaxiTxt)
    TextView serialTaxiTxt;

    @BindView(R.id.paymentWrap)
    View paymentWrap;
    @BindView(R.id.paymentDetailWrap)
    View paymentDetailWrap;
    @BindView(R.id.tripFeeWrap)
    View tripFeeWrap;
    @BindView(R.id.tripFeeTxt)
    @Nullable
    TextView tripFeeTxt;
    @BindView(R.id.promoWrap)
    View promoWrap;
    @BindView(R.id.promoTxt)
    TextView promoTxt;
    @BindView(R.id.promoCodeTxt)
    TextView promoDescriptionTxt;
    @BindView(R.id.finalFeeTxt)
    TextView finalFeeTxt;

    @BindView(R.id.txt_payment_method)
    TextView txtPaymentMethod;
    @BindView(R.id.txt_status_pay)
    View txtPayStatus;
    @BindView(R.id.txt_passenger_pay)
    TextView txtPassengerPayed;
    @BindView(R.id.payBtn)
    Button btnPay;
    @BindView(R.id.wrap_pay_status)
    View wrapPayStatus;

    @BindView(R.id.container_econtract)
    View eContractContainer;

    /**
     * Identifies the payment screen's result in onActivityResult.
     */
    private final static int PAYMENT_INPUT_REQUEST_CODE = 101;

    /**
     * Number of children tripFeeWrap has before any fee layout is inflated into it.
     */
    private int feeWrapBaseChildCount = -1;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Cancel button visibility is set once here from the launching action; bindData does not
        // redo it.
        appActionProgress();
    }

    @OnClick(R.id.callDriverBtn)
    public void onCallDriverClick(View view) {
        mPresenter.callDriver(this);
    }

    @Override
    protected String title() {
        return getString(R.string.trip_detail_activity);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new TripDetailPresenter(this);
        // The activity is both the presenter's context and its view, so bindData, showError and
        // getAction reach this class.
        mPresenter.setView(this);
    }

    @Override
    public void bindData(DetailOfTripData data) {
        // A trip with no end address hides the whole drop-off row.
        findViewById(R.id.dropoutViewWrap).setVisibility(TextUtils.isEmpty(data.getAddressEnd())? View.GONE: View.VISIBLE);
        // Distance and final fee show only when appCalculate is 1; any other value hides them.
        distanceTxt.setVisibility(data.getAppCalculate() == 1 ? View.VISIBLE : View.GONE);
        ((View) findViewById(R.id.wrapFinalFee)).setVisibility(data.getAppCalculate() == 1? View.VISIBLE: View.GONE);
        findViewById(R.id.promoWrap).setVisibility(data.getPromo() != null? View.VISIBLE:View.GONE);

        LayoutInflater factory = LayoutInflater.from(this);

        // appCalculate 0 picks the taxi fee layout and every other value picks the auto layout;
        // for example, 2 gets the auto layout but no distance or final fee.
        int feeViewResId = data.getAppCalculate() == 0 ? R.layout.trip_detial_taxi_fee_view_part
                : R.layout.trip_detial_auto_fee_view_part;
        ViewGroup feeWrap = (ViewGroup) findViewById(R.id.tripFeeWrap);
        // The first call records the children the layout itself gives tripFeeWrap; later calls
        // remove everything after that count so reloads don't stack fee layouts. Example: 2 base
        // children plus one inflated fee layout make 3, so removeViews(2, 1) drops the old one
        // before inflating again.
        if (feeWrapBaseChildCount < 0) {
            feeWrapBaseChildCount = feeWrap.getChildCount();
        } else {
            feeWrap.removeViews(feeWrapBaseChildCount, feeWrap.getChildCount() - feeWrapBaseChildCount);
        }
        // With attachToRoot true, inflate returns feeWrap itself, so feeView is the container and
        // the lookup below searches all of it.
        View feeView = factory.inflate(feeViewResId, feeWrap, true);

        tripIdTxt.setText(data.getMessageid());
        pickupAddressTxt.setText(data.getAddress());
        timePickupTxt.setText(data.getTimeUp());
        dropoutAddressTxt.setText(data.getAddressEnd());

        taxiTypeTxt.setText(data.getTypeName());
        distanceTxt.setText(data.getDistance());

        if (!TextUtils.isEmpty(data.getAvatar())) {
            Picasso.get().load(data.getAvatar()).placeholder(R.drawable.ic_avatar_placeholder).into(driverAvatarIv);
        }
        nameDriverTxt.setText(data.getFullname());
        serialTaxiTxt.setText(data.getSerialTaxi());

        // This local shadows the optionally bound field and is looked up after inflation, because
        // the fee text lives in the newly inflated layout; a layout without it is skipped.
        TextView tripFeeTxt = feeView.findViewById(R.id.tripFeeTxt);
        if (tripFeeTxt != null) {
            tripFeeTxt.setText(Utils.formatPrice(data.getMoney()));
        }

        finalFeeTxt.setText(Utils.formatPrice(data.getMoneyFinal()));

        // With a promo code, the amount shows as a negative price; discountType 3 describes the
        // raw discount with a percent sign (10 gives "10%"), and other types show the formatted
        // promotionValue. Without a code, the amount reads "0".
        if (data.getPromoCode() != null) {
            promoTxt.setText("- " + Utils.formatPrice(data.getPromoValue()));
            promoDescriptionTxt.setText(getString(R.string.text_promo_description_percent, data.getPromoCode(),
                            data.getPromo().discountType == 3? data.getPromo().discount + "%": Utils.formatPrice(data.getPromo().promotionValue)));
        } else {
            promoTxt.setText("0");
        }

        // The icon resource depends on payment method id and card type and is drawn left of the
        // method name with 8dp padding.
        int resICO = ListTokenizationResponse.Card.getTitleIcon(data.getPaymentMethodId(), data.getCardType());
        txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(resICO, 0, 0, 0);
        txtPaymentMethod.setCompoundDrawablePadding(Utils.dpToPx(this, 8));
        txtPaymentMethod.setText(data.getPaymentMethodName());

        bindPayStatus(data);

        eContractContainer.setVisibility(data.showEContract()? View.VISIBLE: View.GONE);
    }

    private void appActionProgress() {
        findViewById(R.id.btnCancel).setVisibility(mPresenter.allowCanceled() ? View.VISIBLE : View.GONE);
    }

    private void bindPayStatus(DetailOfTripData data) {
        // The paid amount shows only for trips already paid by a non-cash method.
        wrapPayStatus.setVisibility(data.isPaid() && !data.isCashPayment()? View.VISIBLE: View.GONE);
        if(data.isPaid() && !data.isCashPayment()) {
            txtPassengerPayed.setText(data.getMoneyFinalText());
        }
    }

    @OnClick(R.id.container_econtract)
    public void onEcontractClick(View v) {
        Intent intent = new Intent(this, EContractActivity.class);
        intent.putExtra("ARG_REQUEST_ID", mPresenter.getData().getId());
        startActivity(intent);
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick(View view) {
        // Without the cancel feature, the screen closes with the default result.
        if(mPresenter.allowCanceled()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick(R.id.payBtn)
    public void onPayClick(View view) {
        Intent intent = new Intent(this, PaymentInputActivity.class);
        // ARG_DATA is also the key the presenter reads its trip data from in initialize.
        intent.putExtra("ARG_DATA", mPresenter.getData());
        startActivityForResult(intent, PAYMENT_INPUT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful payment, the flag is set and the trip reloaded, which calls bindData
        // again with fresh data.
        if(requestCode == PAYMENT_INPUT_REQUEST_CODE && resultCode == RESULT_OK) {
            mPresenter.setHasPay();
            mPresenter.loadDetailDataOfTrip();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly without calling super and reports RESULT_OK only if a payment
        // succeeded here; the on-screen back button never sets a result.
        if(mPresenter.isHasPayment()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick(R.id.goBackBtn)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected int layout() {
        return R.layout.activity_trip_detail;
    }

    @Override
    public void showError() {

    }

}
