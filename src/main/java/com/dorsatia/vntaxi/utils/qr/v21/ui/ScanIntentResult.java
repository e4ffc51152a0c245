package com.dorsatia.vntaxi.utils.qr.v21.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;

/**
 * The code read by the scanner that ScanOptions opens (zxing's CaptureManager replies with
 * Intents.Scan.RESULT); null when the scan was cancelled.
 */
public class ScanIntentResult {
    private final String contents;

    private ScanIntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public static ScanIntentResult parseActivityResult(int resultCode, Intent intent) {
        return new ScanIntentResult(resultCode == Activity.RESULT_OK && intent != null
                ? intent.getStringExtra(Intents.Scan.RESULT) : null);
    }
}
