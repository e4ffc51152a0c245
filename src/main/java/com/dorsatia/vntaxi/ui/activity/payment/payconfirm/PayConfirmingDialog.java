/*
 * Collects a six-character PIN in a dialog whose message is built from the card number and text
 * passed to newInstance. The fragment arguments carry those two strings, while the listener lives
 * only in a field set through setConfirmListener. The keyboard is forced open on start. As soon as
 * the PIN reaches six characters, the listener receives it and the dialog closes itself.
 */
package com.dorsatia.vntaxi.ui.activity.payment.payconfirm;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.utils.AsteriskPasswordTransformationMethod;
import com.dorsatia.vntaxi.utils.EditTextWatcher;

public class PayConfirmingDialog extends BaseDialogFragment {
    /**
     * Argument keys written by newInstance and read back in onViewCreated; both sides must use the
     * same constant.
     */
    private static final String ARG_DATA = "ARG_DATA";
    private static final String ARG_CARD_NUMBER = "ARG_CARD_NUMBER";
    /**
     * Not stored in the arguments, so a dialog rebuilt by the system has no listener and a full
     * PIN only closes it.
     */
    OnConfirmListener confirmListener;
    @BindView(R.id.pinView)
    PinView pinView;
    @BindView(R.id.txt_message)
    TextView txtMessage;

    /**
     * Returns the fragment unshown; the caller chains setConfirmListener and then show.
     */
    public static PayConfirmingDialog newInstance(String cardNumber, String data) {
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        args.putString(ARG_CARD_NUMBER, cardNumber);
        PayConfirmingDialog fragment = new PayConfirmingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.dialog_confirm_payment_by_pin_code;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so focus and the keyboard come back whenever the dialog becomes
        // visible again.
        showKeyboard();
    }

    @Override
    public void onViewCreated() {
        pinView.setPasswordHidden(true);
        pinView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        String data = getArguments().getString(ARG_DATA);
        String cardNumber = getArguments().getString(ARG_CARD_NUMBER);
        // The card number is the first format argument and data the second, matching the order in
        // the string resource.
        txtMessage.setText(getString(R.string.message_payment_confirm, cardNumber, data));
        pinView.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s != null) {
                    // Fires only at exactly six characters; the listener is called before dismiss
                    // so it sees the PIN while the dialog still exists.
                    if (s.length() == 6) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm(s.toString());
                        }
                        dismiss();
                    }
                }
            }
        });
    }

    private void showKeyboard() {
        pinView.requestFocus();
        // ALWAYS_VISIBLE opens the keyboard without a tap, and ADJUST_RESIZE shrinks the window so
        // the PIN field stays above it.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @OnClick(R.id.btn_go_back)
    public void onGoBackClick(View view) {
        dismiss();
    }


    public PayConfirmingDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String pin);
    }
}
