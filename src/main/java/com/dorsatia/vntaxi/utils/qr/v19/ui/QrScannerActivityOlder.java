/*
 * Runs a full-screen QR scanner built on zxing-android-embedded's DecoratedBarcodeView, with a
 * flash toggle laid over it. onViewCreated looks up the views and wires the toggle, then creates a
 * CaptureManager from the launching Intent and starts decoding. The framing square and the toggle
 * position are sized from the screen width. Every lifecycle, state-saving and permission callback
 * is passed on to that CaptureManager, which owns the camera session. Torch state flows one way:
 * the toggle's listener switches the torch and then rewrites the label.
 */
package com.dorsatia.vntaxi.utils.qr.v19.ui;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.utils.Utils;

public class QrScannerActivityOlder extends BaseSingleActivity implements DecoratedBarcodeView.TorchListener {

    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    private ToggleButton toggleFlash;
    private ViewfinderView viewfinderView;
    private TextView txtSwitchFlash;
    private BarcodeView barcodeSurface;
    private View wrapFlashToggle;

    @Override
    protected int layout() {
        return R.layout.activity_qr_scanner_v19;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // The scanner view reports torch changes back through onTorchOn and onTorchOff, and both
        // rewrite the flash label.
        barcodeScannerView.setTorchListener(this);
        toggleFlash = findViewById(R.id.toggleFlash);
        viewfinderView = findViewById(R.id.zxing_viewfinder_view);
        txtSwitchFlash = findViewById(R.id.txtSwitchFlash);
        barcodeSurface = findViewById(R.id.zxing_barcode_surface);
        wrapFlashToggle = findViewById(R.id.wrapFlashToggle);

        // Tapping the wrapper flips the toggle, which fires the checked-change listener, so both
        // paths end in the same torch switch.
        wrapFlashToggle.setOnClickListener(v -> {
            toggleFlash.setChecked(!toggleFlash.isChecked());
        });
        // if the device does not have flash, hide the flash button
        if (!hasFlash()) {
            toggleFlash.setVisibility(View.GONE);
        }
        // Registered before the CaptureManager exists, because the listener only touches
        // barcodeScannerView, which is already bound.
        toggleFlashChangeHandler();

        // capture must exist before onResume forwards to it. initializeFromIntent reads scan
        // settings from the Intent's extras, which are null when the Intent carries none.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), getIntent().getExtras());
        // With this off, a missing camera permission shows no dialog from CaptureManager.
        capture.setShowMissingCameraPermissionDialog(false);
        capture.decode();
        updateSizeViewFinder();
        changeMaskColor(null);
        changeLaserVisibility(true);
    }

    @Override
    protected String title() {
        return getString(R.string.activity_scan_qr);
    }

    //Update view and size of scanner flash toggle
    private void updateSizeViewFinder() {
        // For a 1080 px wide screen the framing square is 540 x 540, and the toggle's top margin
        // is 270 px plus 30 dp converted by Utils.dpToPx.
        int width = Utils.getScreenWidth(this);
        int lengthScanner = width / 2;
        int topScanner = lengthScanner / 2;
        // The cast requires the toggle wrapper's parent to be a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrapFlashToggle.getLayoutParams();
        params.setMargins(0, topScanner + Utils.dpToPx(this, 30), 0, 0);
        wrapFlashToggle.setLayoutParams(params);
        barcodeSurface.setFramingRectSize(new Size(lengthScanner, lengthScanner));
    }

    //Handing on/off scanner flash
    private void toggleFlashChangeHandler() {
        toggleFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchFlashlight(isChecked);

            // These label calls run after switchFlashlight, so they overwrite any text the scanner
            // view's own torch callback set. A checked toggle ends with the turn-off string and an
            // unchecked one with the turn-on string.
            if (isChecked) {
                onTorchOff();
            } else {
                onTorchOn();
            }
        });
    }

    @Override
    protected void initializePresenter(Bundle saveInstantState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // CaptureManager starts and stops the camera with the activity, so each forward stays
        // paired with its super call.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; keys it does not consume fall through to normal
        // activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void switchFlashlight(boolean status) {
        if (status) {
            barcodeScannerView.setTorchOn();
        } else {
            barcodeScannerView.setTorchOff();
        }
    }

    public void changeMaskColor(View view) {
        int color;
        // The view argument is ignored. The mask is always black at alpha 100 of 255, about 39%
        // opaque.
        color = Color.argb(100, 0, 0, 0);
        viewfinderView.setMaskColor(color);
    }

    public void changeLaserVisibility(boolean visible) {
        viewfinderView.setLaserVisibility(visible);
    }

    @Override
    public void onTorchOn() {
        txtSwitchFlash.setText(R.string.turn_on_flashlight);
    }

    @Override
    public void onTorchOff() {
        txtSwitchFlash.setText(R.string.turn_off_flashlight);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so CaptureManager sees the outcome of any permission request it made.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
