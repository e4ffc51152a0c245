/*
 * Main payment screen: lists the user's linked cards and lets them add a method, open card
 * details, view history or scan a QR code to pay. The presenter drives it through the view
 * contract, toggling the empty state, skeleton and scan button and supplying the card list. The
 * activity passes scanned QR text to the presenter, which answers by opening either the
 * waving-passenger input form or the pay-by-QR screen. Every resume after the first reloads the
 * list with false, and a RESULT_OK from card detail or pay-by-QR reloads it with true.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.CardDetailActivity;
import com.dorsatia.vntaxi.ui.activity.payment.history.HistoryPaymentActivity;
import com.dorsatia.vntaxi.ui.activity.payment.listmethod.ListMethodActivity;
import com.dorsatia.vntaxi.ui.activity.payment.main.adapter.PaymentMethodAdapter;
import com.dorsatia.vntaxi.ui.activity.payment.pay.qr.PayByQrActivity;
import com.dorsatia.vntaxi.ui.activity.payment.paymentinputform.PaymentInputActivity;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;
import com.dorsatia.vntaxi.utils.qr.wapper.WrapperQRContract;
import com.dorsatia.vntaxi.utils.qr.wapper.WrapperQROptions;
import com.dorsatia.vntaxi.utils.qr.wapper.WrapperQRResult;

import java.util.ArrayList;

public class MainPaymentActivity extends BaseSingleActivity<MainPaymentPresenter> implements MainPaymentContract.View {
  /**
   * Only DETAIL_PAYMENT_REQUEST_CODE and PayByQrActivityRequestCode trigger a reload in
   * onActivityResult; a result under PAYMENT_INPUT_REQUEST_CODE is not acted on there.
   */
  private static final int DETAIL_PAYMENT_REQUEST_CODE = 100;
  private static final int PAYMENT_INPUT_REQUEST_CODE = 102;
  private static final int PayByQrActivityRequestCode = 103;
  @BindView(R.id.txt_message_empty)
  View messageEmptyView;
  @BindView(R.id.rcv_payment_method_mcc)
  RecyclerView rcvPaymentMethodMcc;
  @BindView(R.id.container)
  View container;
  @BindView(R.id.wrap_methods)
  View wrapMethods;
  @BindView(R.id.btn_scan_to_pay)
  View btnScanToPay;
  PaymentMethodAdapter paymentMethodAdapter;
  private ViewSkeletonScreen mSkeletonView;
  /**
   * Registered in a field initializer, which registers it before the activity starts, as the
   * Activity Result API requires. Null contents with no original intent show the cancelled toast,
   * and with a MISSING_CAMERA_PERMISSION extra show the permission toast. Any other null case
   * shows nothing, and non-null contents go to the presenter.
   */
  private final ActivityResultLauncher<ScanOptions> qrcodeLauncher = registerForActivityResult(new ScanContract(),
      result -> {
        if (result.getContents() == null) {
          Intent originalIntent = result.getOriginalIntent();
          if (originalIntent == null) {
            Toast.makeText(MainPaymentActivity.this, getString(R.string.message_qr_scan_cancelled), Toast.LENGTH_LONG).show();
          } else if (originalIntent.hasExtra("MISSING_CAMERA_PERMISSION")) {
            Toast.makeText(MainPaymentActivity.this, "Cancelled due to missing camera permission", Toast.LENGTH_LONG).show();
          }
        } else {
          mPresenter.onQrReceive(result.getContents());
        }
      });
  /**
   * The scan button launches this one. A null content shows the cancelled toast only when there is
   * no original intent, and non-null content is passed to onQrReceive.
   */
  private final ActivityResultLauncher<WrapperQROptions> wrapperQRLauncher = WrapperQRContract.registerForActivityResult(this,
      (WrapperQRResult result) -> {
        if (result.getContent() == null) {
          if (result.getOriginalIntent() == null) {
            Toast.makeText(MainPaymentActivity.this, getString(R.string.message_qr_scan_cancelled), Toast.LENGTH_LONG).show();
          }
        } else {
          mPresenter.onQrReceive(result.getContent());
        }
      });
  /**
   * Skips the reload on the first onResume. Later resumes, such as returning from
   * ListMethodActivity, which is started without a request code, call
   * fetchListPaymentMethod(false).
   */
  private boolean mFirstResume = true;

  @Override
  protected int layout() {
    return R.layout.activity_main_payment;
  }

  @Override
  protected String title() {
    return getString(R.string.title_activity_main_payment);
  }

  @Override
  protected void initializePresenter(Bundle savedInstanceState) {
    mPresenter = new MainPaymentPresenter(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!mFirstResume) {
      mPresenter.fetchListPaymentMethod(false);
    }
    mFirstResume = false;
  }

  @OnClick(R.id.btn_add_payment_method)
  public void onAddPaymentMethodClick(View v) {
    // When the presenter reports isAppBlock, the deletion dialog replaces navigation to the method
    // list.
    if (mPresenter.isAppBlock()) {
      showAccountDeletingDialog();
    } else {
      startActivity(new Intent(this, ListMethodActivity.class));
    }
  }

  public void showAccountDeletingDialog() {
    // The message embeds the client deletion time from the app config, and the dialog callback
    // calls cancelDeleteAccount on the presenter.
    showMessage(getString(R.string.notification),
        getString(R.string.msg_preventing_account_deletion_dialog,
            App.get().getAppConfig().getAccountDeletion().getClientDeletedAt()),
        getString(R.string.text_button_deletion_account), getString(R.string.dismiss),
        false,
        (dialog) -> mPresenter.cancelDeleteAccount()
    );
  }

  @Override
  public void setEmptyView(boolean isEmpty) {
    // The empty message and the list wrapper are always shown opposite to each other.
    messageEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    wrapMethods.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  @Override
  public void updateListPaymentMethod(ArrayList<ListTokenizationResponse.Card> paymentMethods) {
    paymentMethodAdapter.updateData(paymentMethods);
  }

  @Override
  public void setScanItemVisibility(boolean isVisible) {
    btnScanToPay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onViewCreated() {
    super.onViewCreated();
    setupAdapter();
  }

  private void setupAdapter() {
    paymentMethodAdapter = new PaymentMethodAdapter(this);
    rcvPaymentMethodMcc.setLayoutManager(new LinearLayoutManager(this));
    rcvPaymentMethodMcc.setAdapter(paymentMethodAdapter);
    paymentMethodAdapter.setOnItemListener(new ItemClickCallback<ListTokenizationResponse.Card>() {
      @Override
      public void onClick(ListTokenizationResponse.Card data, int position) {
        navCardDetailActivity(data);
      }
    });
  }

  private void navCardDetailActivity(ListTokenizationResponse.Card card) {
    Intent intent = new Intent(this, CardDetailActivity.class);
    intent.putExtra("ARG_DATA", card);
    startActivityForResult(intent, DETAIL_PAYMENT_REQUEST_CODE);
  }

  @Override
  public void showSkeleton() {
    // The skeleton is bound over container with the skeleton layout on the first call and only
    // re-shown after that.
    if (mSkeletonView != null) {
      mSkeletonView.show();
    } else {
      mSkeletonView = Skeleton.bind(container)
          .load(R.layout.activity_main_payment_skeleton)
          .color(R.color.bg_default)
          .show();
    }
  }

  @Override
  public void hideSkeleton() {
    // Posted to the UI thread so it can be called off the main thread; a skeleton that was never
    // shown is null and is ignored.
    this.runOnUiThread(() -> {
      if (mSkeletonView != null)
        mSkeletonView.hide();
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both request codes need RESULT_OK, so a cancelled child screen leaves the list as it is.
    if ((requestCode == DETAIL_PAYMENT_REQUEST_CODE || requestCode == PayByQrActivityRequestCode) && resultCode == RESULT_OK) {
      mPresenter.fetchListPaymentMethod(true);
    }
  }

  @OnClick(R.id.btn_scan_to_pay)
  public void onScanToPayClick(View v) {
    // The scan goes through the wrapper launcher, whose callback forwards non-null content to
    // onQrReceive.
    wrapperQRLauncher.launch(new WrapperQROptions());
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_payment, menu);
    return true;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only item_history is handled here; every other item falls through to the superclass.
    int id = item.getItemId();
    switch (id) {
      case R.id.item_history:
        openHistoryActivity();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void openHistoryActivity() {
    startActivity(new Intent(this, HistoryPaymentActivity.class));
  }

  @Override
  public void openInputPaymentForWavingPassenger(String qrData) {
    // The ARG_IS_WAVING action marks the form as the waving-passenger case, and the scanned text
    // travels as ARG_QR_DRIVER.
    Intent intent = new Intent(this, PaymentInputActivity.class);
    intent.putExtra("ARG_QR_DRIVER", qrData);
    intent.setAction("ARG_IS_WAVING");
    startActivityForResult(intent, PAYMENT_INPUT_REQUEST_CODE);
  }

  @Override
  public void openPaymentByQrView(QrPayScanResponse.Data data, String qr, long expiryDate) {
    // The expiry is passed as a long under ARG_EXPIRY. A RESULT_OK from this screen reloads the
    // list through onActivityResult.
    Intent intent = new Intent(this, PayByQrActivity.class);
    intent.putExtra("ARG_DATA", data);
    intent.putExtra("ARG_QR", qr);
    intent.putExtra("ARG_EXPIRY", expiryDate);
    startActivityForResult(intent, PayByQrActivityRequestCode);
  }
}
