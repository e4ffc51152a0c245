/*
 * Reports a failed pricing attempt and offers retry or cancel. Each button notifies the optional
 * PricingFailedListener through the matching method, onTryAgain or onCancel, and then dismisses
 * the dialog, so the caller decides what retrying does.
 */
package com.dorsatia.vntaxi.ui.dialog.pricingfailed;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class PricingFailedDialog extends BaseDialogFragment {

    /**
     * Null unless setPricingFailedListener was called, in which case both buttons only dismiss.
     */
    PricingFailedListener pricingFailedListener;

    @Override
    public int layout() {
        return R.layout.pricing_failed_dialog;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.tryAgainBtn)
    public void onTryAgainClick(View view) {
       if (pricingFailedListener != null){
           pricingFailedListener.onTryAgain();
       }
       dismiss();
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelClick(View view) {
        if (pricingFailedListener != null){
            pricingFailedListener.onCancel();
        }
        dismiss();
    }

    /**
     * Returns this, so the call can be chained before the dialog is shown.
     */
    public PricingFailedDialog setPricingFailedListener(PricingFailedListener pricingFailedListener) {
        this.pricingFailedListener = pricingFailedListener;
        return this;
    }

    public interface  PricingFailedListener {
        void onTryAgain();
        void onCancel();
    }
}
