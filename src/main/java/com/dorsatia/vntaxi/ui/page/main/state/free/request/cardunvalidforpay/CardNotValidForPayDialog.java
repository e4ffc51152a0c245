/*
 * Dialog shown when a card cannot be used to pay. newInstance packs the card number and an error
 * code into the arguments, and onViewCreated picks the message text from that code. The
 * change-payment button calls the registered listener and then dismisses. The go-back button only
 * dismisses. The listener must be set through setOnCardNotValidForPayListener before the user can
 * press change payment.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request.cardunvalidforpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class CardNotValidForPayDialog extends BaseDialogFragment {
    private static final String ARG_CARD_NUMBER = "ARG_CARD_NUMBER";
    private static final String ARG_ERROR_CODE = "ARG_ERROR_CODE";
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    /**
     * Called from the change-payment click handler; it is set only through
     * setOnCardNotValidForPayListener.
     */
    OnCardNotValidForPayListener onCardNotValidForPayListener;

    public static CardNotValidForPayDialog newInstance(final String cardNumber, int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CARD_NUMBER, cardNumber);
        bundle.putInt(ARG_ERROR_CODE, errorCode);
        CardNotValidForPayDialog fragment = new CardNotValidForPayDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.dialog_card_not_valid_for_pay;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onViewCreated() {
        // getInt returns 0 when the key is absent, which matches neither handled code.
        int errorCode = getArguments().getInt(ARG_ERROR_CODE);
        // This button is wired by hand here rather than through @OnClick. The listener runs before
        // dismiss, so it sees the dialog still attached.
        getView().findViewById(R.id.btnChangePayment).setOnClickListener(v -> {
            onCardNotValidForPayListener.onChangePayment();
            dismiss();
        });

        // Code 7 formats the stored card number into the message, and code 1001 uses a fixed
        // message. Any other code leaves txtMessage with the text from the layout.
        if (errorCode == 7) {
            String cardDisplay = getArguments().getString(ARG_CARD_NUMBER);
            txtMessage.setText(getString(R.string.text_message_card_not_valid_for_pay, cardDisplay));
        } else if (errorCode == 1001) {
            txtMessage.setText(getString(R.string.text_message_card_sacom_not_valid_for_sacom));
        }
    }

    @OnClick(R.id.btnGoBack)
    public void onGoBackClick(View view) {
        dismiss();
    }

    public void setOnCardNotValidForPayListener(OnCardNotValidForPayListener onCardNotValidForPayListener) {
        this.onCardNotValidForPayListener = onCardNotValidForPayListener;
    }

    public interface OnCardNotValidForPayListener {
        void onChangePayment();
    }

}
