/*
 * Builds a bare explicit Intent for QrScannerActivityOlder with no extras attached.
 */
package com.dorsatia.vntaxi.utils.qr.v21.ui;

import android.content.Context;
import android.content.Intent;

import com.dorsatia.vntaxi.utils.qr.v19.ui.QrScannerActivityOlder;

public class ScanOptions {
    public Intent createActivityIntent(Context context) {
        return new Intent(context, QrScannerActivityOlder.class);
    }
}
