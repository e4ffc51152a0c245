/*
 * Payment entry screen that takes an amount and hands it to PaymentInputPresenter. Two modes
 * exist: paying for a trip, with a minimum amount taken from the trip data, and a mode where the
 * presenter skips that check and lets the user change the card. The presenter drives the view
 * through the contract methods. Tapping pay validates the typed amount. The presenter then opens
 * the PIN dialog, and this screen shows a loading dialog while the request runs. A successful
 * payment returns RESULT_OK.
 */
package com.dorsatia.vntaxi.ui.activity.payment.paymentinputform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.ui.activity.payment.payconfirm.PayConfirmingDialog;
import com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist.PaymentSelectionListActivity;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.editwatcher.CurrencyTextWatcher;

public class PaymentInputActivity extends BaseSingleActivity<PaymentInputPresenter> implements PaymentInputContract.View {

    /**
     * Tags the card-picker request so onActivityResult can recognise its reply.
     */
    private static final int PAYMENT_SELECTION_LIST_REQUEST_CODE = 101;
    @BindView(R.id.edit_input_money)
    EditText editInputMoney;
    @BindView(R.id.txt_input_error)
    TextView txtInputError;
    /**
     * May be absent from the layout, so bindData looks the view up again instead of relying on
     * this field.
     */
    @BindView(R.id.txt_trip_fee)
    TextView txtTripFee;
    /**
     * The presenter compares the incoming intent's action, not an extra, with this value to pick
     * the mode.
     */
    public static final String ARG_IS_WAVING = "ARG_IS_WAVING";
    public static final String ARG_QR_DRIVER = "ARG_QR_DRIVER";

    @BindView(R.id.wrap_payment_method_selection)
    public View wrapPaymentMethodSelection;

    @Override
    protected int layout() {
        return R.layout.activity_payment_input;
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_payment_input);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new PaymentInputPresenter(this);
    }

    @Override
    public void updateViewOfFee(boolean isAutoCalculateFee) {
        // With attachToRoot set to true, the chosen fee layout is appended inside wrap_payment;
        // calling this twice would add it twice.
        LayoutInflater.from(this)
                .inflate(isAutoCalculateFee ? R.layout.payment_input_auto_cal_fee_layout : R.layout.payment_input_taxi_fee_layout,
                        (ViewGroup) findViewById(R.id.wrap_payment),
                        true);

    }

    @Override
    public void bindData(DetailOfTripData data) {
        if (findViewById(R.id.txt_trip_fee) != null) {
            ((TextView) findViewById(R.id.txt_trip_fee)).setText(Utils.formatPrice(data.getMoneyTrip()));
        }
        // append goes through the currency watcher, so the prefilled final amount is formatted and
        // validated like typed text.
        editInputMoney.append(data.getMoneyFinalText());
    }

    @Override
    public void goBackAndRefresh() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateCurrentMethodView(ListTokenizationResponse.Card mMethodSelection) {
        // Posts the update to the UI thread and looks up txt_card_number on each call.
        runOnUiThread(() -> ((TextView) (findViewById(R.id.txt_card_number))).setText(mMethodSelection.get6Digit()));
    }

    @Override
    public void setPaymentMethodSelectionVisibility(boolean visibility) {
        wrapPaymentMethodSelection.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConfirmPay(String data, PayConfirmingDialog.OnConfirmListener listener) {
        // The tag check keeps repeated pay taps from stacking several PIN dialogs.
        if (getSupportFragmentManager().findFragmentByTag("Tag_PayConfirm") == null) {
            // The card number shown in the dialog is whatever text the card view currently shows.
            String cardNumber = ((TextView) findViewById(R.id.txt_card_number)).getText().toString();
            PayConfirmingDialog.newInstance(cardNumber, data).setConfirmListener(listener).show(getSupportFragmentManager(), "Tag_PayConfirm");
        }
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        CurrencyTextWatcher textWatcher = new CurrencyTextWatcher(editInputMoney) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!mPresenter.isWavingPassenger()) {
                    if (!TextUtils.isEmpty(editable)) {
                        // In trip mode, the live check compares against the trip fee, while
                        // onPayClick compares against the final fee.
                        boolean isBigger = Double.parseDouble(getValueInput()) >= Double.parseDouble(mPresenter.getData().getMoneyTrip());
                        txtInputError.setVisibility(isBigger ? View.GONE : View.VISIBLE);
                    } else {
                        txtInputError.setVisibility(View.GONE);
                    }
                }
            }
        };
        editInputMoney.addTextChangedListener(textWatcher);

    }

    @OnClick(R.id.btn_pay)
    public void onPayClick(View view) {
        try {
            double value = Double.parseDouble(getValueInput());
            // Outside trip mode, invalid is always false. Otherwise the amount must be at least
            // the final fee: typing "50,000" against a final fee of "45000" gives 50000 ≥ 45000,
            // so pay receives "50000.0".
            boolean invalid = !mPresenter.isWavingPassenger() && !(value >= Double.parseDouble(mPresenter.isWavingPassenger() ? "0" : mPresenter.getData().getMoneyFinal()));
            if (value > 0 && !invalid) {
                mPresenter.pay(String.valueOf(value));
            } else {
                txtInputError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            txtInputError.setVisibility(View.VISIBLE);
        }

    }

    private String getValueInput() {
        // Both separators are removed, so any decimal part merges into the integer: "1.5" becomes
        // "15".
        return editInputMoney.getText().toString().replace(".", "").replace(",", "").trim();
    }

    @Override
    public void showLoading() {
        // The tag check ensures only one loading dialog exists, and hideLoading finds it by that
        // same tag.
        if (getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") == null) {
            LoadingViewDialog viewDialog = new LoadingViewDialog(R.layout.dialog_waiting_pay_layout);
            viewDialog.setCancelable(false);
            viewDialog.show(getSupportFragmentManager(), "TAG_WAITING_VIEW");
        }
    }

    @Override
    public void hideLoading() {
        LoadingViewDialog dialog = (LoadingViewDialog) getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.txt_changed_method)
    public void onChangedMethodClick(View view) {
        Intent intent = new Intent(this, PaymentSelectionListActivity.class);
        // The picker receives the action ACTION_NO_CASH.
        intent.setAction("ACTION_NO_CASH");
        startActivityForResult(intent, PAYMENT_SELECTION_LIST_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_SELECTION_LIST_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picker returns the chosen card under "ARG_DATA"; a cancelled pick leaves the
            // current card unchanged.
            mPresenter.onPaymentMethodSelected((ListTokenizationResponse.Card) data.getParcelableExtra("ARG_DATA"));
        }
    }
}
