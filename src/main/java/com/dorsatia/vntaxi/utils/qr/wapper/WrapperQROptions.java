/*
 * Picks the scanner screen by platform level: QrScannerActivityOlder below API 21 (Lollipop), and
 * QRScannerActivity from API 21 up.
 */
package com.dorsatia.vntaxi.utils.qr.wapper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorsatia.vntaxi.utils.qr.v19.ui.QrScannerActivityOlder;
import com.dorsatia.vntaxi.utils.qr.v21.ui.QRScannerActivity;

public class WrapperQROptions {

    public WrapperQROptions() {

    }

    public boolean isLowerSDK() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The Intent is explicit and has no extras, so the chosen activity receives no options.
     */
    public Intent createIntent(Context context) {
        if (isLowerSDK()) {
            return new Intent(context, QrScannerActivityOlder.class);
        } else {
            return new Intent(context, QRScannerActivity.class);
        }
    }
}
