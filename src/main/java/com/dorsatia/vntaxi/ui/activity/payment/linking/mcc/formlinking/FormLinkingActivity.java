/*
 * Runs card linking as a sequence of steps in one container: card verification, then OTP
 * confirmation, then a PIN-creation dialog. A verified card replaces the verify fragment with an
 * OTP fragment. A confirmed OTP opens the PIN dialog, whose entry is passed to the presenter's
 * createPin. On success, a message naming the card's last four digits is shown; acknowledging it
 * returns RESULT_OK with a CARD_ID extra. On failure, the PIN dialog opens again with the same
 * ids. The back key is ignored.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.formlinking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm.OtpConfirmFragment;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.pincreation.PinCreationDialog;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.verify.VerifyCardFragment;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;

public class FormLinkingActivity extends BaseSingleActivity<FormLinkingPresenter> implements FormLinkingContract.View {

    @Override
    protected String title() {
        return getString(R.string.title_activity_form_linking_mcc);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new FormLinkingPresenter(this);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        VerifyCardFragment verifyCardFragment = new VerifyCardFragment();
        verifyCardFragment.setOnVerifyCardListener((data, cardNumber) -> {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The verified data's id and mobile, plus the typed card number, go to the OTP step;
            // the two empty strings and the 1 are passed as they stand.
            OtpConfirmFragment otpConfirmFragment = OtpConfirmFragment.newInstance(data.getDataId(),data.getMobile(),"","",cardNumber, 1);
            otpConfirmFragment.setOnOtpConfirmListener(new OtpConfirmFragment.OnOtpConfirmListener() {
                @Override
                public void onOtpConfirm(String cardId, String cardNumber, String dataId, String otp) {
                    // The OTP value itself is not forwarded; PIN creation needs only the card id,
                    // card number and data id.
                    showViewCreatePin(cardId, cardNumber, dataId);
                }
            });
            fragmentTransaction.replace(R.id.containerView,otpConfirmFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The verify step is the first fragment placed in containerView; the OTP step later
        // replaces it.
        fragmentTransaction.add(R.id.containerView,verifyCardFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showViewCreatePin(String cardId, String cardNumber, String dataId) {
        PinCreationDialog pinCreationDialog = PinCreationDialog.newInstance();
        // The listener captures cardId, cardNumber and dataId, so a retry opened through
        // createPinFailed sends the same values again.
        pinCreationDialog.setPinCreateListener(passwordCard -> {
            mPresenter.createPin(passwordCard,cardId,cardNumber,dataId);
        });
        pinCreationDialog.show(getSupportFragmentManager(),"PinCreationDialog");
    }

    @Override
    public void showWaitingView() {
        // The tag check keeps at most one waiting dialog, so repeated calls do nothing. The dialog
        // cannot be cancelled by the user.
        if(getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") == null){
            LoadingViewDialog loadingViewDialog = new LoadingViewDialog(R.layout.dialog_waiting_linking_layout);
            loadingViewDialog.setCancelable(false);
            loadingViewDialog.show(getSupportFragmentManager(),"TAG_WAITING_VIEW");
        }
    }

    @Override
    public void hideWaitingView() {
        // When no dialog with the tag exists, hiding does nothing.
        if(getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") != null){
            LoadingViewDialog loadingViewDialog = (LoadingViewDialog) getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW");
            loadingViewDialog.dismiss();
        }
    }

    @Override
    public void createPinSuccess(String cardId, String cardNumber) {
        // Only the last four characters are shown: "9704123456789012" gives "9012". The card
        // number needs at least four characters, or substring throws.
        SuccessMessageDialog messageDialog = new SuccessMessageDialog(getString(R.string.message_create_pin_in_linking_successful,cardNumber.substring(cardNumber.length()-4,cardNumber.length())));
        // The result is set and the activity finishes only when the user acts on the success
        // dialog.
        messageDialog.setMessageDialogListener(() -> {
            Intent intent = new Intent();
            intent.putExtra("CARD_ID",cardId);
            setResult(Activity.RESULT_OK,intent);
            finish();
        });
        messageDialog.show(getSupportFragmentManager(),"SuccessMessageDialog");
    }

    @Override
    public void createPinFailed(String cardId, String cardNumber, String dataId) {
        // A failed attempt reopens the PIN dialog so the user can enter a PIN again.
        showViewCreatePin(cardId,cardNumber,dataId);
    }

    @Override
    protected int layout() {
        return R.layout.activity_form_linking_mcc;
    }

    @Override
    public void onBackPressed() {

    }
}
