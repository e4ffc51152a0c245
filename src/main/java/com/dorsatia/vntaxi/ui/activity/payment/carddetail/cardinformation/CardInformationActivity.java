/*
 * Shows one card's holder, phone, company, status, dates and spending limits. The presenter is
 * created in initializePresenter, loads the data and then calls bindDataView, which copies each
 * value into the TextViews bound by ButterKnife. ARG_CARD_ID and ARG_CARD_TOKEN are the keys the
 * presenter reads to find the card.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.cardinformation;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.CardInfoResponse;
import com.dorsatia.vntaxi.utils.Utils;

public class CardInformationActivity extends BaseSingleActivity<CardInformationPresenter> implements CardInformationContract.View {
  /**
   * CardInformationPresenter.initialize reads these keys, so the caller must put both the card id
   * and the token under them.
   */
  public static final String ARG_CARD_ID = "ARG_CARD_ID";
  public static final String ARG_CARD_TOKEN = "ARG_CARD_TOKEN";

  @BindView(R.id.txtStatus)
  TextView txtStatus;
  @BindView(R.id.txtNameHolder)
  TextView txtNameHolder;
  @BindView(R.id.txtPhone)
  TextView txtPhone;
  @BindView(R.id.txtCompany)
  TextView txtCompany;
  @BindView(R.id.txtDateRelease)
  TextView txtDateRelease;
  @BindView(R.id.txtDateExpire)
  TextView txtDateExpire;
  @BindView(R.id.txtLimitInDay)
  TextView txtLimitInDay;
  @BindView(R.id.txtDayLimit)
  TextView txtDayLimit;
  @BindView(R.id.txtLimitInMonth)
  TextView txtLimitInMonth;
  @BindView(R.id.txtMonthLimit)
  TextView txtMonthLimit;

  @Override
  protected void initializePresenter(Bundle intentData) {
    // intentData is not used here; the presenter reads the card keys itself in initialize.
    mPresenter = new CardInformationPresenter(this);
  }

  @Override
  protected String title() {
    return getString(R.string.title_activity_card_information);
  }

  @Override
  public void bindDataView(CardInfoResponse.Data data) {
    txtNameHolder.setText(data.getCardName());
    txtPhone.setText(data.getCardPhone());
    txtCompany.setText(data.getCompanyName());
    txtStatus.setText(data.getStatusLabel());
    txtDateRelease.setText(data.getIssuedDate());
    txtDateExpire.setText(data.getExpiryDate());

    // Each limit goes through Utils.formatPrice, and each pair shows the getHanmucKhadung value in
    // its first view and the getHanmuc value in its second.
    txtLimitInMonth.setText(Utils.formatPrice(data.getHanmucKhadungThang()));
    txtMonthLimit.setText(Utils.formatPrice(data.getHanmucThang()));

    txtLimitInDay.setText(Utils.formatPrice(data.getHanmucKhadungNgay()));
    txtDayLimit.setText(Utils.formatPrice(data.getHanmucNgay()));

  }

  @Override
  protected int layout() {
    return R.layout.card_information_activity;
  }
}
