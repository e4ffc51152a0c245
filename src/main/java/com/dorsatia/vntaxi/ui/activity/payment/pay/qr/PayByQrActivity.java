/*
 * Screen for paying a scanned QR charge. It shows the trip id, fee, promo, voucher, surcharge and
 * final amount, and pays with a chosen card after PIN entry. State and network work live in
 * PayByQrPresenter, which calls back through the PayByQrContract.View methods below: binding data
 * and the card label, updating the countdown text on each tick, the expiry dialog, pay errors and
 * the pay result. A different card is chosen in PaymentSelectionListActivity and returned through
 * onActivityResult to the presenter. Once the payment status is true, bindData swaps the pay and
 * change-payment buttons for Go back and shows the paid status view.
 */
package com.dorsatia.vntaxi.ui.activity.payment.pay.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.repo.payment.PaymentException;
import com.dorsatia.vntaxi.ui.activity.payment.pay.noenough.NoEnoughMoneyDialog;
import com.dorsatia.vntaxi.ui.activity.payment.payconfirm.PayConfirmingDialog;
import com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist.PaymentSelectionListActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.ErrorMessageDialog;
import com.dorsatia.vntaxi.utils.Utils;

public class PayByQrActivity extends BaseSingleActivity<PayByQrPresenter> implements PayByQrContract.View {
    @BindView(R.id.viewPayStatus)
    View viewPayStatus;
    @BindView(R.id.txtTripId)
    TextView txtTripId;
    @BindView(R.id.txtFeeOfTrip)
    TextView txtFeeOfTrip;
    @BindView(R.id.txtPromoDiscount)
    TextView txtPromoDiscount;
    @BindView(R.id.txtSurchargeFee)
    TextView txtSurchargeFee;
    @BindView(R.id.txtFinalFee)
    TextView txtFinalFee;
    @BindView(R.id.txtPaymentMethod)
    TextView txtPaymentMethod;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.wrapPromo)
    View wrapPromo;
    @BindView(R.id.wrapVoucher)
    View wrapVoucher;
    @BindView(R.id.txtVoucher)
    TextView txtVoucher;
    @BindView(R.id.btnGoBack)
    View btnGoBack;
    /**
     * Request code for the payment selection screen, matched again in onActivityResult.
     */
    private static final int ARG_PAYMENT_SELECTION_LIST = 101;

    @OnClick(R.id.btnGoBack)
    public void onGoBackClick(View view){
        finish();
    }

    @OnClick(R.id.btnPay)
    public void onPayClick(View view){
        openPinConfirmationView();
    }

    private void openPinConfirmationView() {
        // The tag check keeps a second PIN dialog from stacking, for example when Try again is
        // tapped while one is still showing.
        if(getSupportFragmentManager().findFragmentByTag("PayConfirmingDialog") != null){
            return;
        }
        // The dialog shows the selected card's 6-digit label and the formatted final amount. The
        // PIN entered is handed to mPresenter.pay, which returns without paying if no card is
        // selected.
        PayConfirmingDialog dialog = PayConfirmingDialog.newInstance(mPresenter.getMethodSelection().get6Digit(), Utils.formatPrice(mPresenter.getData().getMoneyFinal()));
        dialog.setConfirmListener(pin -> mPresenter.pay(pin));
        dialog.show(getSupportFragmentManager(), "PayConfirmingDialog");
    }

    @OnClick(R.id.btnChangePayment)
    public void onChangePaymentClick(View view){
        Intent intent = new Intent(this, PaymentSelectionListActivity.class);
        intent.setAction("ACTION_NO_CASH");
        intent.putExtra("PAY_METHOD_SELECTED", mPresenter.getPayMethodSelected());
        intent.putExtra("ONLY_MCC", true);
        // The chosen card comes back to onActivityResult under ARG_PAYMENT_SELECTION_LIST.
        startActivityForResult(intent, ARG_PAYMENT_SELECTION_LIST);
    }

    /**
     * Set layout for activity
     */
    @Override
    protected int layout() {
        return R.layout.activity_pay_by_qr;
    }

    /**
     * Init presenter object
     */
    @Override
    protected void initializePresenter(Bundle arg) {
        mPresenter = new PayByQrPresenter(this);
    }

    /**
     * Title for activity
     */
    @Override
    protected String title() {
        return getString(R.string.title_activity_pay_by_qr);
    }

    @Override
    public void bindData(QrPayScanResponse.Data data) {
        // Payment status true means already paid. After a successful pay, the presenter sets the
        // status and calls bindData again, so these visibility switches run a second time.
        viewPayStatus.setVisibility(data.getPaymentStatus() ? View.VISIBLE : View.GONE);
        txtTripId.setText("#" + data.getRequestId());
        txtFeeOfTrip.setText(Utils.formatPrice(data.getMoneyEstimate()));
        // The promo row is hidden only when the amount is exactly 0.0. For example, a promote
        // value of 15000 shows "-" followed by the formatted 15000.
        if(data.getMoneyPromote() == 0.0){
            wrapPromo.setVisibility(View.GONE);
        }else{
            txtPromoDiscount.setText("-" + Utils.formatPrice(data.getMoneyPromote()));
            wrapPromo.setVisibility(View.VISIBLE);
        }
        wrapVoucher.setVisibility(data.getMoneyEvoucher() == 0.0 ? View.GONE : View.VISIBLE);
        // The voucher text is set even when its row is hidden. Visibility alone decides whether it
        // is seen.
        txtVoucher.setText("-" + Utils.formatPrice(data.getMoneyEvoucher()));
        txtSurchargeFee.setText(Utils.formatPrice(data.getMoneySurcharge()));
        txtFinalFee.setText(Utils.formatPrice(data.getMoneyFinal()));

        btnPay.setVisibility(data.getPaymentStatus() ? View.GONE : View.VISIBLE);
        btnGoBack.setVisibility(data.getPaymentStatus() ? View.VISIBLE : View.GONE);
        // btnChangePayment has no bound field, so it is looked up here on every bind.
        findViewById(R.id.btnChangePayment).setVisibility(data.getPaymentStatus() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updatePaymentMethod(ListTokenizationResponse.Card payMethodSelected) {
        txtPaymentMethod.setText(payMethodSelected.get6Digit());
    }

    @Override
    public void updateTextExpireTime(int minutes, int seconds) {
        // Called once per countdown tick. For example, 4 minutes and 7 seconds renders "(04 : 07)
        // " followed by the pay button title.
        btnPay.setText(String.format("(%1$02d : %2$02d) ", minutes, seconds) + getString(R.string.title_button_pay));
    }

    @Override
    public void timeExpireView() {
        ErrorMessageDialog errorMessageDialog = new ErrorMessageDialog();
        errorMessageDialog.setMessage(getString(R.string.message_timing_out));
        errorMessageDialog.setTitle(getString(R.string.title_alert_dialog));
        errorMessageDialog.setMessageDialogListener(() -> finish());
        // Not cancelable, so the only way out is the dialog button, whose listener finishes the
        // activity.
        errorMessageDialog.allowCancelable(false);
        errorMessageDialog.show(getSupportFragmentManager(), "ErrorMessageDialog");
    }

    @Override
    public void showPayError(PaymentException exception, String title) {
        if(exception instanceof PaymentException.NoHaveEnoughPayException){
            // title carries the card's 6-digit label from the presenter and becomes the card text
            // in the insufficient-funds message.
            NoEnoughMoneyDialog.newInstance(title).show(getSupportFragmentManager(), "NoEnoughMoneyDialog");
        }else if(exception instanceof PaymentException.PinInvalidException){
            showMessage("", exception.getMessage(), getString(R.string.title_button_try_again), true, new NotifyDialog.OnButtonClickListener() {
                @Override
                public void onClick(NotifyDialog dialog) {
                    // Try again reopens the PIN dialog. The tag guard in openPinConfirmationView
                    // prevents a duplicate.
                    openPinConfirmationView();
                }
            });
        }else if(exception instanceof PaymentException.ExpiryPayingTimeException){
            // Expired paying time is shown the same way as any other payment error.
            showErrorMessage(exception.getMessage(), null);
        }else{
            showErrorMessage(exception.getMessage(), null);
        }
    }

    @Override
    public void onPayResult(boolean isSuccess) {
        if(isSuccess){
            // Only success sets a result. The activity does not finish here, so the user leaves
            // through Go back and the caller then sees RESULT_OK.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the selection screen replaces the card, which is read from the
        // ARG_DATA extra.
        if(ARG_PAYMENT_SELECTION_LIST == requestCode && resultCode == Activity.RESULT_OK){
            mPresenter.onPaymentMethodSelected(data.getParcelableExtra("ARG_DATA"));
        }
    }
}
