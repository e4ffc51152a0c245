/*
 * Shows a dialog built from the main cash payment layout with two buttons, choose another payment
 * method and continue booking, and both of them only close it without passing any result or
 * listener back to the caller.
 */
package com.dorsatia.vntaxi.ui.dialog.maincashpayment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class MainCashPayment extends BaseDialogFragment {


    /**
     * The bundle stays empty and nothing in this class reads its arguments.
     */
    public static MainCashPayment newInstance() {

        Bundle args = new Bundle();

        MainCashPayment fragment = new MainCashPayment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.dialog_main_cash_payment;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.btnChooseOtherPayMethod)
    public void onChooseOtherPaymentMethod(View view) {
        dismiss();
    }


    @OnClick(R.id.btnContinueBook)
    public void onContinueBook(View view) {
        dismiss();
    }

}
