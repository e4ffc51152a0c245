/*
 * Declares the main payment screen's contract. The presenter reports the account's block and
 * deletion state and takes raw QR text. The view offers list, empty-state, skeleton and
 * scan-button updates, plus the two screens a scanned code can lead to.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;

import java.util.ArrayList;

public interface MainPaymentContract {
  interface Presenter {

    boolean isAppBlock();

    boolean isAppDeleting();

    /**
     * Receives the raw scanned text; the activity calls it only when the scan returned non-null
     * content.
     */
    void onQrReceive(String qrData);
  }

  interface View extends BaseView {
    void setEmptyView(boolean isEmpty);

    void updateListPaymentMethod(ArrayList<ListTokenizationResponse.Card> paymentMethods);

    void setScanItemVisibility(boolean isVisible);

    void showSkeleton();

    void hideSkeleton();

    void openInputPaymentForWavingPassenger(String qr);

    /**
     * Opens the pay-by-QR screen with the scan response data, the raw QR text and an expiry as a
     * long.
     */
    void openPaymentByQrView(QrPayScanResponse.Data data, String qr, long expiryDate);
  }
}
