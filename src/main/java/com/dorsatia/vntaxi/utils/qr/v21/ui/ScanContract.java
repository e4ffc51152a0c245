/*
 * Adapts scanning to the Activity Result API. createIntent delegates to ScanOptions, which
 * launches QrScannerActivityOlder, and parseResult passes the result code and returned Intent to
 * ScanIntentResult.parseActivityResult.
 */
package com.dorsatia.vntaxi.utils.qr.v21.ui;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanContract extends ActivityResultContract<ScanOptions, ScanIntentResult>{
    @Override
    public Intent createIntent(@NonNull Context context, ScanOptions input) {
        return input.createActivityIntent(context);
    }

    @Override
    public ScanIntentResult parseResult(int resultCode, @Nullable Intent intent) {
        return ScanIntentResult.parseActivityResult(resultCode, intent);
    }
}
