/*
 * Asks the user to confirm a pickup and drop-off address pair shown as text. newInstance stores
 * both strings in the arguments, and onViewCreated copies them into the two bound TextViews. The
 * confirm button calls the optional OnSureListener and then dismisses, while the reselect button
 * only dismisses.
 */
package com.dorsatia.vntaxi.ui.dialog.pickupanddropoutnearly;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class PickUpAndDropOutNearlyDialog extends BaseDialogFragment {

    public static final String ARG_PICK_ADDRESS = "ARG_PICK_ADDRESS";
    public static final String ARG_DROP_ADDRESS = "ARG_DROP_ADDRESS";

    OnSureListener onSureListener;
    @BindView(R.id.drop_out_address_txt)
    TextView dropOutAddressTxt;
    @BindView(R.id.pick_up_address_txt)
    TextView pickupAddressTxt;

    /**
     * Either address may be null, since putString stores it and setText later shows an empty
     * field.
     */
    public static PickUpAndDropOutNearlyDialog newInstance(String pickup, String dropOut) {

        Bundle args = new Bundle();
        args.putString(ARG_PICK_ADDRESS, pickup);
        args.putString(ARG_DROP_ADDRESS, dropOut);
        PickUpAndDropOutNearlyDialog fragment = new PickUpAndDropOutNearlyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.dialog_pickup_dropout_nearly;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // getArguments() is non-null only when the dialog came from newInstance, so a dialog made
        // with the plain constructor fails here with a NullPointerException.
        String pick = getArguments().getString(ARG_PICK_ADDRESS);
        String drop = getArguments().getString(ARG_DROP_ADDRESS);

        pickupAddressTxt.setText(pick);
        dropOutAddressTxt.setText(drop);
    }

    @OnClick(R.id.btn_re_select)
    public void onReselectClick(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_ensure)
    public void onOnSureClick(View view) {
        if (onSureListener != null) {
            onSureListener.onClick();
        }
        dismiss();
    }

    public interface OnSureListener {
        void onClick();
    }

    /**
     * Fluent setter that returns this, so it can be chained onto newInstance(...).
     */
    public PickUpAndDropOutNearlyDialog onSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }
}
