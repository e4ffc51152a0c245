/*
 * Shows a dialog with two read-only address lines, one for pickup and one for drop-off, and a
 * button that just closes it. newInstance packs both strings into the argument bundle, and
 * onViewCreated reads them back into the two bound TextViews, so it relies on those fields being
 * bound first.
 */
package com.dorsatia.vntaxi.ui.dialog.PickupAlsoDropoutDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class PickUpAlsoDropOutDialog extends BaseDialogFragment {
    @BindView(R.id.pick_up_address_txt)
    TextView pickupAddressTxt;

    @BindView(R.id.drop_out_address_txt)
    TextView dropOutAddressTxt;

    public static final String ARG_PICK_ADDRESS = "ARG_PICK_ADDRESS";
    public static final String ARG_DROP_ADDRESS = "ARG_DROP_ADDRESS";

    public PickUpAlsoDropOutDialog() {
    }

    /**
     * Either address may be null; the Bundle stores null and setText then shows an empty line.
     */
    public static PickUpAlsoDropOutDialog newInstance(String pickAddress, String dropAddress) {
        Bundle args = new Bundle();
        args.putString(ARG_PICK_ADDRESS, pickAddress);
        args.putString(ARG_DROP_ADDRESS, dropAddress);
        PickUpAlsoDropOutDialog fragment = new PickUpAlsoDropOutDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView() {

    }


    @Override
    public void onViewCreated() {
        // Arguments are set when the dialog is built through newInstance; creating it with the
        // bare constructor leaves them null, and this line would throw a NullPointerException.
        String pickAddress = getArguments().getString(ARG_PICK_ADDRESS);
        String dropAddress = getArguments().getString(ARG_DROP_ADDRESS);

        pickupAddressTxt.setText(pickAddress);
        dropOutAddressTxt.setText(dropAddress);
    }

    @OnClick(R.id.btn_re_select)
    public void onReselectClick(View view) {
        // Reselect only closes the dialog; nothing is passed back to the caller.
        dismiss();
    }

    @Override
    public int layout() {
        return R.layout.dialog_pickup_also_dropout;
    }
}
