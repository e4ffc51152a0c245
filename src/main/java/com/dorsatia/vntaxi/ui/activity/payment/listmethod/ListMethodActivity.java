/*
 * Shows a fixed list of three payment methods a user can add and starts the linking flow for the
 * one they pick. When the presenter asks, updateListMethod builds entries with ids 1, 2 and 3.
 * Tapping an entry switches on that id: 1 opens the card-linking form, 2 opens bank linking, and
 * anything else shows a "not available" message. When a linking screen returns RESULT_OK with a
 * CARD_ID extra, the card is looked up in the payment repository, its detail screen opens, and
 * this screen finishes with RESULT_OK.
 */
package com.dorsatia.vntaxi.ui.activity.payment.listmethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.CardDetailActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.bank.formlinking.BankLinkingActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.formlinking.FormLinkingActivity;
import com.dorsatia.vntaxi.ui.activity.payment.listmethod.adapter.ListMethodAdapter;

import java.util.ArrayList;

public class ListMethodActivity extends BaseSingleActivity<ListMethodPresenter> implements ListMethodContract.View {
  /**
   * The two request codes let onActivityResult tell which linking flow returned, so they must
   * differ.
   */
  private final static int FORM_LINKING_REQUEST = 101;
  private final static int BANK_LINKING_REQUEST = 102;

  @BindView(R.id.rc_list_method_view)
  RecyclerView listMethodRcv;
  private ListMethodAdapter mMethodAdapter;

  @Override
  protected int layout() {
    return R.layout.list_method_activity;
  }

  @Override
  protected void onViewCreated() {
    super.onViewCreated();
    setupPayMethodAdapter();
  }

  private void setupPayMethodAdapter() {
    mMethodAdapter = new ListMethodAdapter(this);
    // The cases must match the ids given in updateListMethod. Id 3, or any id other than 1 and 2,
    // falls to the default branch, which shows a message built from the method's name.
    mMethodAdapter.setOnItemListener((model, position) -> {
      switch (model.getId()) {
        case 1:
          openMpasLinking();
          break;
        case 2:
          openBankLinkingActivity();
          break;
        default:
          showMessage(null, getString(R.string.message_payment_method_invailable, model.getName()), getString(R.string.title_button_close), true, null);
      }
    });
    listMethodRcv.setLayoutManager(new LinearLayoutManager(this));
    listMethodRcv.setAdapter(mMethodAdapter);
  }

  private void openMpasLinking() {
    Intent intent = new Intent(this, FormLinkingActivity.class);
    // The action from getAction is forwarded only when it is non-null, so the form otherwise gets
    // an intent with no action.
    if (getAction() != null) {
      intent.setAction(getAction());
    }
    startActivityForResult(intent, FORM_LINKING_REQUEST);
  }

  private void openBankLinkingActivity() {
    startActivityForResult(new Intent(this, BankLinkingActivity.class), BANK_LINKING_REQUEST);
  }

  @Override
  protected String title() {
    return getString(R.string.title_activity_add_payment_method);
  }

  @Override
  protected void initializePresenter(Bundle savedInstanceState) {
    mPresenter = new ListMethodPresenter(this);
  }

  @Override
  public void updateListMethod() {
    // Insertion order is display order. Ids 1 and 2 lead to the linking flows in the click
    // handler, while id 3 is listed but handled by the default branch.
    ArrayList<ListMethodAdapter.DataModel> list = new ArrayList<>();
    list.add(new ListMethodAdapter.DataModel(1, R.drawable.ic_mpass_method, getString(R.string.text_name_mcc_pay_method)));
    list.add(new ListMethodAdapter.DataModel(2, R.drawable.ic_logo_bank, getString(R.string.text_name_internet_banking_pay_method)));
    list.add(new ListMethodAdapter.DataModel(3, R.drawable.ic_logo_momo, getString(R.string.text_name_momo_pay_method)));
    mMethodAdapter.updateData(list);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a matching request code with RESULT_OK is handled. The returned card id is resolved as
    // an MpassCard here and as a SacomCard in the bank branch below.
    if (requestCode == FORM_LINKING_REQUEST && resultCode == RESULT_OK) {
      String cardId = data.getStringExtra("CARD_ID");
      ListTokenizationResponse.Card cardById = AppPaymentRepository.get().getCardById(cardId, ListTokenizationResponse.MpassCard.class);
      Intent intent = new Intent(this, CardDetailActivity.class);
      intent.putExtra("ARG_DATA", cardById);
      startActivity(intent);
      // The detail screen is started before this one finishes, and RESULT_OK tells the opener that
      // a method was added.
      this.setResult(Activity.RESULT_OK);
      this.finish();
    }
    // Same sequence as the form-linking branch, but the card is fetched as a SacomCard.
    if (requestCode == BANK_LINKING_REQUEST && resultCode == RESULT_OK) {
      String cardId = data.getStringExtra("CARD_ID");
      ListTokenizationResponse.Card cardById = AppPaymentRepository.get().getCardById(cardId, ListTokenizationResponse.SacomCard.class);
      Intent intent = new Intent(this, CardDetailActivity.class);
      intent.putExtra("ARG_DATA", cardById);
      startActivity(intent);
      this.setResult(Activity.RESULT_OK);
      this.finish();
    }
  }
}
