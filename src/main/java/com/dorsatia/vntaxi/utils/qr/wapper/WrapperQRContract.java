/*
 * Connects QR scanning to the AndroidX Activity Result API. WrapperQROptions decides which scanner
 * activity the launch Intent opens, and WrapperQRResult turns the returned code and Intent into
 * the value the callback receives.
 */
package com.dorsatia.vntaxi.utils.qr.wapper;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class WrapperQRContract extends ActivityResultContract<WrapperQROptions, WrapperQRResult> {

    /**
     * Registration must happen before the activity reaches STARTED. Start a scan by launching the
     * returned launcher with a WrapperQROptions.
     */
    public static ActivityResultLauncher<WrapperQROptions> registerForActivityResult(ComponentActivity activity, ActivityResultCallback<WrapperQRResult> callback) {
        return activity.registerForActivityResult(new WrapperQRContract(), callback);
    }

    @Override
    public Intent createIntent(Context context, WrapperQROptions input) {
        return input.createIntent(context);
    }

    @Override
    public WrapperQRResult parseResult(int resultCode, Intent intent) {
        return WrapperQRResult.parseResult(resultCode, intent);
    }
}
