/*
 * Shows one linked payment card, with its presenter supplying the card data. updateViewData picks
 * a card layout by card subtype, inflates it into the display frame and sets the status rows.
 * Toggle, unlink and PIN actions pass user input to the presenter, which answers through view
 * methods such as updatePrimary and createPinSuccess. Dialogs are looked up by fragment tag before
 * showing, so repeated taps do not stack duplicates. Leaving by back or the toolbar home button
 * returns RESULT_OK.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.cardinformation.CardInformationActivity;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.otp.OTPConfirmChangeActivity;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.pinconfirm.PinConfirmDialog;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.pincreation.PinCreationDialog;
import com.dorsatia.vntaxi.ui.activity.payment.main.MainPaymentActivity;
import com.dorsatia.vntaxi.ui.dialog.common.confirmaction.WarningConfirmActionDialog;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;
import com.dorsatia.vntaxi.utils.Utils;

public class CardDetailActivity extends BaseSingleActivity<CardDetailPresenter>
        implements CardDetailContract.View {


    @BindView(R.id.wrapCreatePin)
    View wrapCreatePin;
    @BindView(R.id.wrapChangePin)
    View wrapChangePin;
    @BindView(R.id.wrapDetail)
    View wrapDetail;
    @BindView(R.id.wrapSettingDefault)
    View wrapSettingDefault;
    @BindView(R.id.togglePrimary)
    ToggleButton toggleButton;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.togglePassive)
    ToggleButton toggleAuto;

    @BindView(R.id.setAutoContainer)
    View setAutoContainer;

    /**
     * Request code for the OTP change-PIN screen launched from onChangePinClick.
     */
    private static final int REQUEST_OTP_CHANGE_PIN = 101;

    @Override
    protected String title() {
        return getString(R.string.title_activity_card_detail);
    }

    @Override
    protected int layout() {
        return R.layout.activity_detail_card_mcc;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    /**
     * Sets the height, not the width, of the wrapCardView child to 1.1 times half the screen
     * width; the integer halving happens first, e.g. 1080 px gives 540 then 594, and 1081 px also
     * gives 594.
     */
    private void setCardViewWidth(View card){
        View cardviewWrapper = card.findViewById(R.id.wrapCardView);
        int screenWidth = Utils.getScreenWidth(this);

        ViewGroup.LayoutParams params = cardviewWrapper.getLayoutParams();
        params.height = (int) ((screenWidth / 2) * 1.1);
        cardviewWrapper.setLayoutParams(params);
        cardviewWrapper.requestLayout();
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new CardDetailPresenter(this);
    }

    @OnClick(R.id.btnUnlink)
    public void onUnlinkCard(View view){
        // Returns early when a warning dialog with this tag is already attached, so a double tap
        // opens only one.
        if (getSupportFragmentManager().findFragmentByTag("WarningConfirmActionDialog") != null) {
            return;
        }

        WarningConfirmActionDialog dialog = WarningConfirmActionDialog.newInstance(getString(R.string.title_unlinking_card), getString(R.string.title_message_unlinking_card),
                getString(R.string.title_button_accept_unlink), (DialogFragment changeRouteDialog) -> {
                    // The presenter call runs only from the dialog's accept action.
                    mPresenter.removeTokenization();
                });
        dialog.show(getSupportFragmentManager(), "WarningConfirmActionDialog");

    }

    @Override
    public void updateViewData(ListTokenizationResponse.Card mData) {

        // Only these two subtypes are handled; any other subtype or null does nothing.
        if(mData instanceof ListTokenizationResponse.MpassCard){
            onMPassCardView((ListTokenizationResponse.MpassCard) mData);
        }else  if(mData instanceof ListTokenizationResponse.SacomCard){
            onBankCardView((ListTokenizationResponse.SacomCard) mData);
        }


    }

    private void onBankCardView(ListTokenizationResponse.SacomCard mData) {
        ViewGroup frameCard = (ViewGroup) findViewById(R.id.frame_card_display);
        // Inflating with attachToRoot true returns the frame itself, so the lookups below search
        // the whole frame.
        View cardBank = LayoutInflater.from(this).inflate(R.layout.card_bank_view,frameCard,true);

        TextView txtCardNumber = (TextView) cardBank.findViewById(R.id.txt_card_number);
        TextView txtDateExpire = (TextView) cardBank.findViewById(R.id.txtDateExpire);
        ImageView imgLogo = (ImageView) cardBank.findViewById(R.id.mlLogoIV);

        //set view
        txtCardNumber.setText(mData.getCardNumber());
        txtDateExpire.setText(mData.getExpiryDate());
        // getLogoIcon must be a drawable resource id, or getDrawable throws
        // Resources.NotFoundException.
        imgLogo.setImageDrawable(getResources().getDrawable(mData.getLogoIcon()));

        setCardStatusView(mData);
        setTitleToolbar(getString(R.string.title_card_linked));
    }

    private void onMPassCardView(ListTokenizationResponse.MpassCard mData) {
        ViewGroup frameCard = (ViewGroup) findViewById(R.id.frame_card_display);
        View cardMPass = LayoutInflater.from(this).inflate(R.layout.card_mpass_view,frameCard,true);
        // Only the mPass layout gets its wrapper height adjusted.
        setCardViewWidth(cardMPass);

        TextView txtNameHolder = (TextView) cardMPass.findViewById(R.id.txtNameHolder);
        TextView txtCompany = (TextView) cardMPass.findViewById(R.id.txtCompany);
        TextView txtCardNumber = (TextView) cardMPass.findViewById(R.id.txt_card_number);
        TextView txtCardLimit = (TextView) cardMPass.findViewById(R.id.txt_limit);
        TextView txtDateExpire = (TextView) cardMPass.findViewById(R.id.txtDateExpire);

        //set view
        txtNameHolder.setText(mData.getCardName());
        txtCompany.setText(mData.getCompanyName());
        txtCardNumber.setText(mData.getCardNumber());
        txtCardLimit.setText(Utils.formatPrice(mData.getAmountAvailable()));
        txtDateExpire.setText(mData.getExpiryDate());
        setCardStatusView(mData);
        setTitleToolbar(getString(R.string.title_list_linked_mcc));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Bank cards hide the change-PIN and detail rows; other cards show change-PIN only in NORMAL
     * status. The default-card row shows only for NORMAL, and the status label shows for every
     * other status with the card's own label text.
     */
    private void setCardStatusView(ListTokenizationResponse.Card mData) {
        ListTokenizationResponse.CardStatus status = mData.getCardStatus();
        if(mData instanceof ListTokenizationResponse.SacomCard){
            wrapChangePin.setVisibility(View.GONE);
            wrapDetail.setVisibility(View.GONE);
        }else{
            wrapChangePin.setVisibility(status == ListTokenizationResponse.CardStatus.NORMAL ? View.VISIBLE : View.GONE);
        }
        wrapSettingDefault.setVisibility(status == ListTokenizationResponse.CardStatus.NORMAL ? View.VISIBLE : View.GONE);
        txtStatus.setVisibility(status == ListTokenizationResponse.CardStatus.NORMAL ? View.GONE : View.VISIBLE);
        txtStatus.setText(status == ListTokenizationResponse.CardStatus.NORMAL ? "" : mData.getStatusLabel());

        // The create-PIN row is only made visible here, for PIN_UNCREATE; no case hides it, so
        // otherwise it keeps its layout default.
        switch (status) {
            case PIN_UNCREATE:
                wrapCreatePin.setVisibility(View.VISIBLE);
                break;
        }
    }




    @Override
    public void updatePrimary(boolean primary) {
        // Detaching the listener before setChecked keeps this programmatic update from reaching
        // setPrimaryChanged; it is reattached for user taps.
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(primary);

        toggleButton.setOnCheckedChangeListener((v, primaryChecked) -> mPresenter.setPrimaryChanged(primaryChecked));
    }

    @Override
    public void showUnLinkingSuccess() {
        showSuccessMessage(getString(R.string.message_card_has_been_removed), () -> {
            Intent intent = new Intent(this, MainPaymentActivity.class);
            navigateUpTo(intent);
        });
    }

    @Override
    public void setToggleEnable(boolean enable) {
        // Only clickability changes, so the toggle keeps its enabled look while ignoring taps.
        toggleButton.setClickable(enable);
    }

    @Override
    public void updateAutoCharge(boolean autoCharge) {
        // Same detach, set, reattach order as updatePrimary, so setting the value does not call
        // setAutoChargeChanged.
        toggleAuto.setOnCheckedChangeListener(null);
        toggleAuto.setChecked(autoCharge);
        toggleAuto.setOnCheckedChangeListener((v, checked) -> mPresenter.setAutoChargeChanged(checked));
    }

    @Override
    public void createPinSuccess(String cardNumber) {
        SuccessMessageDialog dialog = new SuccessMessageDialog(
                getString(R.string.message_create_pin_in_linking_successful,
                        cardNumber.substring(cardNumber.length() - 4, cardNumber.length())));

        dialog.setMessageDialogListener(() -> {
            // Marks the result OK for the caller before asking the presenter to reload the card.
            setResult(RESULT_OK);
            //reload list card
            mPresenter.reloadViewData();
        });
        dialog.show(getSupportFragmentManager(), "SuccessMessageDialog");
    }

    @Override
    public void createPinFailed(ListTokenizationResponse.Card card) {
    }

    @Override
    public void showChangePinSuccess() {
        SuccessMessageDialog dialog = new SuccessMessageDialog(
                getString(R.string.message_change_pin_success,  mPresenter.getData().get6Digit()));
        dialog.show(getSupportFragmentManager(), "SuccessMessageDialog");
    }

    @Override
    public void showLoading() {
        // Shown only if no dialog with this tag exists; hideLoading finds it by the same tag, so
        // both must use the same tag.
        if (getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") == null) {
            LoadingViewDialog dialog = new LoadingViewDialog(R.layout.dialog_waiting_linking_layout);
            // Not cancellable, so only hideLoading removes it.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "TAG_WAITING_VIEW");
        }
    }

    @Override
    public void hideLoading() {
        LoadingViewDialog dialog = (LoadingViewDialog) getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW");
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK, like the home button and the PIN creation path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.wrapChangePin)
    public void onChangePinClick(View view) {
        if (getSupportFragmentManager().findFragmentByTag("PinConfirmDialog") != null) {
            return;
        }

        // PIN confirmation has two outcomes: a verified old PIN opens PinCreationDialog, whose new
        // PIN goes with the old one to updateCardPin; the OTP branch opens
        // OTPConfirmChangeActivity with card id, token, number, OTP token and phone.
        PinConfirmDialog pinConfirmDialog = PinConfirmDialog.newInstance(mPresenter.getData().getCardId(),
                mPresenter.getData().getCardToken());
        pinConfirmDialog.setOnPinVerifyComplete((oldPin) -> {
            PinCreationDialog creationDialog = PinCreationDialog.newInstance(true);
            creationDialog.setPinCreateListener((newPin)-> {
                ((CardDetailPresenter) mPresenter).updateCardPin(newPin, oldPin);
            });
            creationDialog.show(getSupportFragmentManager(), "PinCreationDialog");
        });

        pinConfirmDialog.setOnOTPConfirmChangePIN((data -> {

            Intent intentOTPChangePIN = new Intent(CardDetailActivity.this, OTPConfirmChangeActivity.class );
            intentOTPChangePIN.putExtra("ARG_CARD_ID", mPresenter.getData().getCardId());
            intentOTPChangePIN.putExtra("ARG_CARD_TOKEN", mPresenter.getData().getCardToken());
            intentOTPChangePIN.putExtra("ARG_CARD_NUMBER", mPresenter.getData().getCardNumber());
            intentOTPChangePIN.putExtra("ARG_TOKEN", data.getTokenOtp());
            intentOTPChangePIN.putExtra("ARG_MOBILE", data.getPhone());

            // Started for a result, so its outcome comes back tagged with REQUEST_OTP_CHANGE_PIN.
            startActivityForResult(intentOTPChangePIN, REQUEST_OTP_CHANGE_PIN);
        }));

        pinConfirmDialog.show(getSupportFragmentManager(), "PinConfirmDialog");
    }

    @OnClick(R.id.wrapDetail)
    public void onDetailClick(View view){
        // Passes the card id and token to the information screen.
        Intent intent = new Intent(CardDetailActivity.this, CardInformationActivity.class);
        intent.putExtra("ARG_CARD_ID", mPresenter.getData().getCardId());
        intent.putExtra("ARG_CARD_TOKEN", mPresenter.getData().getCardToken());
        intent.putExtra("ARG_CARD_ID", mPresenter.getData().getCardId());
        startActivity(intent);
    }

    @OnClick(R.id.wrapCreatePin)
    public void onCreatePin(View view) {
        showViewCreatePin();
    }

    private void showViewCreatePin() {
        // Same tag check as the other dialogs, so a second tap while the PIN dialog is open does
        // nothing.
        if (getSupportFragmentManager().findFragmentByTag("PinCreationDialog") != null) {
            return;
        }

        PinCreationDialog creationDialog = PinCreationDialog.newInstance(true);
        // The entered PIN is handed to the presenter's createPin.
        creationDialog.setPinCreateListener((pin)-> {
            ((CardDetailPresenter) mPresenter).createPin(pin);
        });
        creationDialog.show(getSupportFragmentManager(), "PinCreationDialog");
    }




}
