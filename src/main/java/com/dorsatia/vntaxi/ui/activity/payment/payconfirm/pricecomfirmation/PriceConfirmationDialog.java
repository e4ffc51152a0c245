/*
 * Shows the trip fee, surcharge and final fee from a DetailOfTripData passed in the fragment
 * arguments. It then asks the user to accept or reject them. Both choices go to an optional
 * PriceConfirmationListener attached with callback. The dialog cannot be cancelled, so it closes
 * through the buttons or through the caller.
 */
package com.dorsatia.vntaxi.ui.activity.payment.payconfirm.pricecomfirmation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.utils.Utils;

public class PriceConfirmationDialog extends BaseDialogFragment {

    @BindView(R.id.txtTripFee)
    TextView txtTripFee;
    @BindView(R.id.txtSurchargeFee)
    TextView txtSurchargeFee;
    @BindView(R.id.txtFinalFee)
    TextView txtFinalFee;

    private PriceConfirmationListener mCallback;

    public static PriceConfirmationDialog newInstance(DetailOfTripData data) {
        Bundle args = new Bundle();
        // The literal key must match the one read in onViewCreated.
        args.putParcelable("ARG_DATA", data);
        PriceConfirmationDialog fragment = new PriceConfirmationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.price_confirmation_dialog;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // Back press and outside taps cannot close the dialog. When a callback is set, the
        // buttons do not dismiss it either, so closing is up to the callback.
        setCancelable(false);
        DetailOfTripData data = getArguments().getParcelable("ARG_DATA");
        bindView(data);
    }

    private void bindView(DetailOfTripData data) {
        // The trip and final amounts go through Utils.formatPrice, but the surcharge string is
        // shown exactly as received.
        txtTripFee.setText(Utils.formatPrice(data.getMoneyTrip()));
        txtSurchargeFee.setText(data.getMoneySurcharge());
        txtFinalFee.setText(Utils.formatPrice(data.getMoneyFinal()));
    }

    @OnClick(R.id.btnReject)
    public void onRejectClick(View view) {
        // With no callback, as after the dialog is recreated, the buttons just close the dialog.
        if (mCallback != null) {
            mCallback.onReject();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.btnAccept)
    public void onAcceptClick(View view) {
        if (mCallback != null) {
            mCallback.onAccept();
        } else {
            dismiss();
        }
    }

    public interface PriceConfirmationListener {
        void onReject();

        void onAccept();
    }

    /**
     * Returns this so it can be chained after newInstance. The listener is a plain field and is
     * not restored if the fragment is recreated.
     */
    public PriceConfirmationDialog callback(PriceConfirmationListener callback) {
        mCallback = callback;
        return this;
    }
}
