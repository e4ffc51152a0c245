/*
 * Asks the user about location access with two buttons, each forwarding to a method of
 * OnLocationAccessListener. The dialog cannot be cancelled by a back press or a tap outside, and
 * neither handler dismisses it, so it stays open until something else closes it.
 */
package com.dorsatia.vntaxi.ui.dialog.locationaccess;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class LocationAccessDialog extends BaseDialogFragment {

    public void setOnLocationAccessListener(OnLocationAccessListener onLocationAccessListener) {
        this.onLocationAccessListener = onLocationAccessListener;
    }

    /**
     * Must be set with setOnLocationAccessListener before either button is pressed, since both
     * handlers call it directly.
     */
    OnLocationAccessListener onLocationAccessListener;
    /**
     * Creates a new instance of the dialog fragment.
     */
    public static LocationAccessDialog newInstance() {
        Bundle args = new Bundle();

        LocationAccessDialog fragment = new LocationAccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.dialog_access_location_layout;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onViewCreated() {
        // Blocks back-press and outside-tap cancellation, so the user can only leave through the
        // buttons.
        setCancelable(false);
    }

    @OnClick(R.id.btnAllow)
    public void onAllowClick(View view) {
        onLocationAccessListener.onAccept();
    }

    @OnClick(R.id.btnMyLocation)
    public void onMyLocationClick(View view) {
        onLocationAccessListener.onByMyLocation();
    }

    public interface OnLocationAccessListener {
        void onAccept();
        void onByMyLocation();
    }
}
