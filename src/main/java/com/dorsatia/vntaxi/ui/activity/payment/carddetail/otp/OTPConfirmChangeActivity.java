/*
 * Hosts the OTP step of changing a card PIN, then asks for the new PIN. onViewCreated builds an
 * OtpConfirmFragment from five intent extras and puts it in the layout's container. When the
 * fragment reports a confirmed OTP, a PinCreationDialog collects the new PIN. The presenter then
 * sends the PIN, OTP and card identifiers to the server. On success, createPinSuccess shows a
 * message and closes the activity once it is dismissed.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.otp;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm.OtpConfirmFragment;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.pincreation.PinCreationDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;

public class OTPConfirmChangeActivity extends BaseSingleActivity<OTPConfirmChangePresenter>
        implements OTPConfirmChangeContract.View {

    @Override
    protected void initializePresenter(Bundle extras) {
        mPresenter = new OTPConfirmChangePresenter(this);
    }

    @Override
    protected int layout() {
        return R.layout.activity_change_card_pin;
    }

    @Override
    protected String title() {
        return "XÁC NHẬN OTP";
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The extras are read by their literal keys, so the launching code must put the same key
        // strings into the intent. A missing extra simply reaches the fragment as null.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OtpConfirmFragment fragment = OtpConfirmFragment.newInstance(
                getIntent().getStringExtra("ARG_TOKEN"),
                getIntent().getStringExtra("ARG_MOBILE"),
                getIntent().getStringExtra("ARG_CARD_ID"),
                getIntent().getStringExtra("ARG_CARD_TOKEN"),
                getIntent().getStringExtra("ARG_CARD_NUMBER"),
                2
        );
        // The confirmed card values come back from the fragment, not from the intent, and are
        // passed through unchanged to the PIN step.
        fragment.setOnOtpConfirmListener((otp, cardNumber, cardId, cardToken) -> {
            showViewCreatePin(otp, cardNumber, cardId, cardToken);
        });
        transaction.add(R.id.containerView, fragment);
        transaction.commit();
    }

    // Khi xác nhận OTP thành công -> show view Tạo pin
    private void showViewCreatePin(String otp, String cardNumber, String cardId, String cardToken) {
        PinCreationDialog dialog = PinCreationDialog.newInstance(true);
        dialog.setPinCreateListener(pin -> {
            // The listener captures the OTP and card values, so the PIN request is sent with the
            // values that were confirmed in this step.
            mPresenter.updateCardPIN(pin, otp, cardNumber, cardId, cardToken);
        });
        dialog.show(getSupportFragmentManager(), "PinCreationDialog");
    }

    @Override
    public void createPinSuccess(String cardNumber) {
        // Only the last six characters of the card number go into the message. For example,
        // "9704001234567890" gives "567890".
        SuccessMessageDialog dialog = new SuccessMessageDialog(getString(R.string.message_create_pin_in_linking_successful,
                cardNumber.substring(cardNumber.length() - 6, cardNumber.length())));
        // Finishing the activity is tied to the dialog's listener, so the screen closes only after
        // the user has seen the success message.
        dialog.setMessageDialogListener(this::finish);
        dialog.show(getSupportFragmentManager(), "SuccessMessageDialog");
    }
}
