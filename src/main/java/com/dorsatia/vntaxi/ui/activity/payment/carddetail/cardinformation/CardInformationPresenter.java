/*
 * Loads one card's information, using the card id and token read from the arguments in initialize.
 * Once the view is created it shows a loading indicator and requests the data. It binds the data
 * only when the result code is 0, and it hides the indicator when the request completes or fails.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.cardinformation;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

public class CardInformationPresenter extends BasePresenter<CardInformationContract.View>
    implements CardInformationContract.Presenter {
  private String mCardId;
  private String mCardToken;

  public CardInformationPresenter(Context mContext) {
    super(mContext);
  }

  @Override
  protected void initialize(Bundle argument) {
    mCardId = argument.getString(CardInformationActivity.ARG_CARD_ID);
    mCardToken = argument.getString(CardInformationActivity.ARG_CARD_TOKEN);
  }

  @Override
  public void onViewCreated(Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);
    fetchCardInfo();
  }

  private void fetchCardInfo() {
    getView().showLoading();
    AppPaymentRepository.get()
        .getCardInfo(mCardId, mCardToken)
        .doOnNext(next -> {
          // A nonzero result leaves the fields empty with no message, and doOnComplete still hides
          // the indicator.
          if (next.getResult() == 0) {
            getView().bindDataView(next.getData());
          }
        })
        .doOnComplete(() -> getView().hideLoading())
        .doOnError(error -> getView().hideLoading())
        .subscribe();
  }

  @Override
  @Subscribe
  public void onUnAuthentication(UnAuthenticateEvent event) {
    super.onUnAuthentication(event);
  }
}
