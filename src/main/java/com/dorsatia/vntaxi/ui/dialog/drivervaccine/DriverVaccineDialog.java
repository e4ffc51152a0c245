/*
 * Shows a fixed message saying the driver is vaccinated, with a close button, and takes no
 * arguments.
 */
package com.dorsatia.vntaxi.ui.dialog.drivervaccine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class DriverVaccineDialog extends BaseDialogFragment {
    private static final String ARG_DOSES = "ARG_DOSES";
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.txtDose1)
    TextView txtDose1;
    @BindView(R.id.txtDose2)
    TextView txtDose2;

    /**
     * Creates a new instance of the dialog fragment.
     */
    public static DriverVaccineDialog newInstance() {
        // An empty Bundle still gives getArguments() a non-null value.
        Bundle args = new Bundle();

        DriverVaccineDialog fragment = new DriverVaccineDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.dialog_driver_vaccine;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // Only the description is filled in; txtDose1 and txtDose2 keep whatever the layout
        // defines.
        txtDescription.setText(getString(R.string.message_driver_vaccinated));
    }

    @OnClick(R.id.btnClose)
    public void onCloseClick(View view) {
        // Plain dismiss() commits the removal normally, unlike the state-loss variant used by the
        // other dialogs here.
        dismiss();
    }
}
