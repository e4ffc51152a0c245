/*
 * Shows a message that the given card cannot pay, with the card text passed to newInstance
 * inserted into the message string, and closes when Go back is tapped. newInstance stores that
 * text in the fragment arguments, and onViewCreated reads it back, so the dialog must be created
 * through newInstance.
 */
package com.dorsatia.vntaxi.ui.activity.payment.pay.noenough;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class NoEnoughMoneyDialog extends BaseDialogFragment {

    /**
     * The card text goes into the arguments bundle so it survives fragment re-creation. Its key
     * must match the one read in onViewCreated.
     */
    public static NoEnoughMoneyDialog newInstance(String pan) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_CARD_NUMBER", pan);
        NoEnoughMoneyDialog noEnoughMoneyDialog = new NoEnoughMoneyDialog();
        noEnoughMoneyDialog.setArguments(bundle);
        return noEnoughMoneyDialog;
    }

    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        Bundle arguments = getArguments();
        // Relies on newInstance having set the arguments. The value becomes the format argument of
        // the message string resource.
        String pan = arguments.getString("ARG_CARD_NUMBER");
        txtMessage.setText(getString(R.string.text_message_card_not_valid_for_pay,pan));
    }

    @Override
    public int layout() {
        return R.layout.no_pay_enough_money_dialog;
    }

    @OnClick(R.id.btnGoBack)
    public void onBackClick(View view){
        dismiss();
    }
}
