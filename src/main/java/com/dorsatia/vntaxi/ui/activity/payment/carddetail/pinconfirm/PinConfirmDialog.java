/*
 * Dialog that asks for the current six-digit card PIN before that PIN can be changed. Typing the
 * sixth digit makes the presenter request a change-PIN token. A success is passed to the
 * OnPinVerifyComplete callback and the dialog closes. Tapping "forgot PIN" asks the presenter for
 * an OTP instead, and the result goes to the OnOTPConfirmChangePIN callback. The card id and card
 * token travel in the fragment arguments created by newInstance.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.pinconfirm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.network.Service.response.OTPForChangePINResponse;
import com.dorsatia.vntaxi.utils.AsteriskPasswordTransformationMethod;
import com.dorsatia.vntaxi.utils.EditTextWatcher;

public class PinConfirmDialog extends BaseDialogFragment<PinConfirmPresenter>
        implements PinConfirmContract.View {

    @BindView(R.id.pinView)
    PinView pinView;
    @BindView(R.id.txtErrorPinCode)
    View txtErrorPinCode;

    /**
     * The argument keys match the ones PinConfirmPresenter.initialize reads, so these values are
     * what the presenter sends to the server.
     */
    public static PinConfirmDialog newInstance(String cardId, String cardToken) {
        Bundle args = new Bundle();
        args.putString("ARG_CARD_ID", cardId);
        args.putString("ARG_CARD_TOKEN", cardToken);
        PinConfirmDialog fragment = new PinConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializePresenter() {
        super.initializePresenter();
        // The presenter is assigned after the base setup, replacing anything the base may have
        // set, and is built from this dialog's context.
        presenter = new PinConfirmPresenter(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Masks each entered digit with an asterisk rather than the default password dot.
        pinView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        pinView.setPasswordHidden(true);

        pinView.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only a complete six-digit entry starts verification. Any shorter or edited entry
                // hides the error text, so an old error does not stay visible while the user
                // retypes.
                if (s != null && s.length() == 6) {
                    presenter.getChangePinToken(s.toString());
                } else {
                    setErrorVisibility(false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        showKeyboard();
    }

    private void showKeyboard() {
        pinView.requestFocus();
        // Requesting focus and forcing the soft input visible on each onStart opens the keyboard
        // without a tap. Adjust-resize keeps the dialog above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick(R.id.btnGoBack)
    public void onGoBackClick(View view) {
        dismiss();
    }

    @Override
    public void setErrorVisibility(boolean errorVisibility) {
        // GONE rather than INVISIBLE, so the error line takes no layout space when hidden.
        txtErrorPinCode.setVisibility(errorVisibility ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.txtPinForgot)
    public void onForgetPinClick(View view) {
        presenter.getOTPChangePIN();
    }

    @Override
    public int layout() {
        return R.layout.dialog_pin_confirmation;
    }

    @Override
    public void showProgressView(String msg) {
        super.showProgressView(msg);
    }

    @Override
    public void hideProgressView() {
        super.hideProgressView();
    }

    // Callback
    OnPinVerifyComplete onPinVerifyComplete;

    public void setOnPinVerifyComplete(OnPinVerifyComplete mOnPinVerifyComplete) {
        this.onPinVerifyComplete = mOnPinVerifyComplete;
    }

    public interface OnPinVerifyComplete {
        void onVerified(String token);
    }

    @Override
    public void createPinView(String token) {
        // The listener is optional. Without it the dialog still closes and the token is dropped.
        if (onPinVerifyComplete != null) {
            onPinVerifyComplete.onVerified(token);
        }
        dismiss();
    }

    OnOTPConfirmChangePIN onOTPConfirmChangePIN;

    public void setOnOTPConfirmChangePIN(OnOTPConfirmChangePIN mOnOTPConfirmChangePIN) {
        this.onOTPConfirmChangePIN = mOnOTPConfirmChangePIN;
    }

    public interface OnOTPConfirmChangePIN {
        void onOTPConfirm(OTPForChangePINResponse.Data data);
    }

    @Override
    public void createOTPConfirmView(OTPForChangePINResponse.Data data) {
        // Same pattern as createPinView: notify the listener if one is set, then always dismiss.
        if (onOTPConfirmChangePIN != null) {
            onOTPConfirmChangePIN.onOTPConfirm(data);
        }
        dismiss();
    }
}
