/*
 * Callback that receives a decoded barcode's raw text from QrCodeAnalyzer.
 */
package com.dorsatia.vntaxi.utils.qr.v21;

public interface OnBarcodeListener {
    void onBarcodeResult(String barcode);
}
