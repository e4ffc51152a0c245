/*
 * Scans a QR code with CameraX and ML Kit and returns its text to the caller. onViewCreated binds
 * and lays out the views, attaches the touch, close and flash handlers, then asks for the camera
 * permission. Once it is granted, startCamera binds a preview and a QrCodeAnalyzer to this
 * activity's lifecycle. The analyzer calls onBarcodeResult, which unbinds the camera and finishes
 * with the text, or with RESULT_CANCELED for an empty value. A denial leads to
 * CameraGrantPermissionDialog, which either asks again or sends the user to system settings; both
 * routes come back to openCameraWithPermission.
 */
package com.dorsatia.vntaxi.utils.qr.v21.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.ui.dialog.cameragrantpermission.CameraGrantPermissionDialog;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.beepManager.BeepManager;
import com.dorsatia.vntaxi.utils.qr.v21.OnBarcodeListener;
import com.dorsatia.vntaxi.utils.qr.v21.QrCodeAnalyzer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRScannerActivity extends BaseSingleActivity implements OnBarcodeListener {

    private PreviewView previewView;
    private ToggleButton toggleFlash;
    BeepManager beepManager;
    private ImageButton btnClose;
    View txtDescription;
    private View wrapFlashToggle;

    /**
     * Remembers the flash choice so it can be applied to a camera bound later.
     */
    private boolean enableFlash = false;
    private ExecutorService cameraExecutor;
    private QrCodeAnalyzer qrCodeAnalyzer;
    private Camera camera;
    private ProcessCameraProvider cameraProvider;

    /**
     * Request code matched in onRequestPermissionsResult for the runtime camera permission
     * request.
     */
    private int cameraPermissionReqCode = 201;
    private CameraGrantPermissionDialog cameraGrantDialog;
    private boolean allowActiveCamera = false;

    /**
     * Request code matched in onActivityResult when the user returns from the settings screen.
     */
    private int appRequestCode = 202;

    @Override
    protected void onViewCreated() {

        // Window flags are set before the base class's setup runs. FLAG_LAYOUT_NO_LIMITS lets the
        // window extend past the screen decorations.
        configActivity();
        super.onViewCreated();
        beepManager = new BeepManager(this);
        bindView();
        // Must follow bindView, since it reads the bound views' layout params.
        onLayoutView();
        allViewHandler();
        openCameraWithPermission();
    }

    private void allViewHandler() {
        closeHandler();
        previewViewHandler();
        flashHandler();
    }

    private void flashHandler() {
        toggleFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Before the camera is bound, toggling only records the choice in enableFlash. The
            // torch itself is set from enableFlash when binding finishes.
            enableFlash = isChecked;
            if (null != camera) {
                camera.getCameraControl().enableTorch(isChecked);
            }
        });
    }

    private void previewViewHandler() {
        previewView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP; any
                // other action returns false.
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    if (null != camera) {
                        // The factory maps a touch point in view pixels onto the preview surface.
                        // For a 1080 x 1920 view, a tap at (540, 960) targets the centre.
                        MeteringPoint point = new SurfaceOrientedMeteringPointFactory(previewView.getWidth(), previewView.getHeight())
                                .createPoint(event.getX(), event.getY());
                        try {
                            FocusMeteringAction action = new FocusMeteringAction.Builder(
                                    point, FocusMeteringAction.FLAG_AF
                            ).build();
                            // Only autofocus is requested. Errors from building or starting the
                            // action are printed, not rethrown, and the touch still counts as
                            // handled.
                            camera.getCameraControl().startFocusAndMetering(action);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
            }
            return false;
        });
    }

    private void closeHandler() {
        btnClose.setOnClickListener(v -> finish());
    }

    /*Handle display scanner*/
    private void configActivity() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void bindView() {
        previewView = findViewById(R.id.preview_view);
        toggleFlash = findViewById(R.id.toggleFlash);
        btnClose = findViewById(R.id.btnClose);
        txtDescription = findViewById(R.id.txtDescription);
        wrapFlashToggle = findViewById(R.id.wrapFlashToggle);
    }

    private void onLayoutView() {
        // With a 1080 px screen and 40 dp equal to 120 px, the description's bottom margin and the
        // flash wrapper's top margin are both 540 + 120 = 660 px.
        int width = Utils.getScreenWidth(this);
        // Both casts require a ConstraintLayout parent; otherwise a ClassCastException is thrown.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) txtDescription.getLayoutParams();
        params.setMargins(params.leftMargin,
                params.topMargin,
                params.rightMargin,
                width / 2 + Utils.dpToPx(this, 40));
        txtDescription.setLayoutParams(params);

        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) wrapFlashToggle.getLayoutParams();
        params2.setMargins(params2.leftMargin,
                width / 2 + Utils.dpToPx(this, 40),
                params2.rightMargin, params2.bottomToBottom);
        wrapFlashToggle.setLayoutParams(params2);
    }

    @Override
    protected int layout() {
        return R.layout.activity_qr_scanner_v21;
    }

    @Override
    protected String title() {
        return getString(R.string.activity_scan_qr);
    }

    @Override
    public void onBarcodeResult(String barcode) {
        // Unbinding first stops preview and analysis, so no new frames are analysed while the
        // activity finishes.
        if (null != cameraProvider) {
            this.cameraProvider.unbindAll();
        }
        // A null or empty value ends the scan as cancelled rather than waiting for another frame.
        if (!TextUtils.isEmpty(barcode)) {
            beepManager.playBeepSoundAndVibrate();
            Intent intent = new Intent();
            // Callers read the decoded text from the "content" extra.
            intent.putExtra("content", barcode);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void initializePresenter(Bundle saveInstantState) {
    }

    private boolean isCameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCameraWithPermission() {
        if (!isCameraGranted()) {
            requireCameraPermission();
            return;
        }
        // A camera that is already bound is left alone, so a repeated grant or a return from
        // settings does not rebind it.
        if (camera == null) {
            startCamera(CameraSelector.DEFAULT_BACK_CAMERA);
        }
    }

    private void requireCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionReqCode);
    }

    private void startCamera(CameraSelector cameraSelector) {
        // The provider arrives asynchronously, and the setup below runs on the main executor once
        // the future completes.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture1 = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture1.addListener(() -> {
            // Camera provider is now guaranteed to be available
            try {
                this.cameraProvider = cameraProviderFuture1.get();
                // The previous analyzer's executor and ML Kit client are released before a new
                // analyzer replaces it.
                if (null != qrCodeAnalyzer) {
                    qrCodeAnalyzer.stop();
                }
                this.qrCodeAnalyzer = new QrCodeAnalyzer(this);
                cameraExecutor = Executors.newSingleThreadExecutor();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                // KEEP_ONLY_LATEST drops frames that arrive while one is still being analysed, so
                // the scanner sees the newest image.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                imageAnalysis.setAnalyzer(cameraExecutor, qrCodeAnalyzer);
                // Earlier bindings are dropped so preview and analysis are bound together to this
                // activity's lifecycle.
                cameraProvider.unbindAll();
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
                // Applies a flash choice made before the camera was bound.
                camera.getCameraControl().enableTorch(enableFlash);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure camera stays null, so flash and tap-to-focus do nothing and a
                // later openCameraWithPermission tries again.
                camera = null;
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the analysis thread; CameraX unbinds lifecycle-bound use cases itself when the
        // activity is destroyed.
        if (null != cameraExecutor) {
            cameraExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == cameraPermissionReqCode) {
            // -1 is PackageManager.PERMISSION_DENIED.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
                // A true rationale flag means the user refused but can still be asked, so the
                // dialog asks again. Otherwise the request is treated as blocked and the user is
                // sent to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showDialogRequirePermission();
                } else {
                    showMandatoryRequirePermission();
                }
            } else {
                openCameraWithPermission();
            }
        }
    }

    public void showMandatoryRequirePermission() {
        // Any dialog already showing under this tag is dismissed so only the settings variant
        // remains.
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("CameraGrantPermissionDialog");
        if (dialog != null) {
            dialog.dismiss();
        }
        cameraGrantDialog = new CameraGrantPermissionDialog();
        cameraGrantDialog.setCancelable(false);
        // Opens the system app-details screen for the package in the URI. The return arrives in
        // onActivityResult under appRequestCode.
        cameraGrantDialog.setOnGrantPermission(() -> startActivityForResult(new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:ml.online.passenger"))
                , appRequestCode));
        cameraGrantDialog.show(getSupportFragmentManager(), "CameraGrantPermissionDialog");
    }

    private void showDialogRequirePermission() {
        // Showing is skipped while a dialog with this tag exists, so repeated denials do not stack
        // dialogs.
        if (null == getSupportFragmentManager().findFragmentByTag("CameraGrantPermissionDialog")) {
            cameraGrantDialog = new CameraGrantPermissionDialog();
            cameraGrantDialog.setCancelable(false);
            cameraGrantDialog.setOnGrantPermission(() -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionReqCode));
            cameraGrantDialog.show(getSupportFragmentManager(), "CameraGrantPermissionDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings re-checks the permission: the camera starts if it is granted,
        // and otherwise it is requested again.
        if (appRequestCode == requestCode) {
            openCameraWithPermission();
        }
    }
}
