/*
 * Drives the card detail screen for one card, read from the "ARG_DATA" argument in initialize and
 * kept in mData, which supplies the card id and token to each later call. After the view is
 * created it pushes the card and its two toggle states to the view. Each user action then calls
 * AppPaymentRepository and reports back: a failed primary or auto-charge change flips the toggle
 * back, unlinking shows success or an error, and PIN creation or change reports the response's
 * error code. reloadViewData re-reads the card list and replaces mData with the matching card.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.exception.UnsuccessfulResult;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CardDetailPresenter extends BasePresenter<CardDetailContract.View> implements CardDetailContract.Presenter {

  /**
   * onViewCreated and every action read this without a null check, so the argument must carry a
   * card.
   */
  private ListTokenizationResponse.Card mData;

  public CardDetailPresenter(Context mContext) {
    super(mContext);
  }

  @Override
  protected void initialize(Bundle argument) {
    mData = argument.getParcelable("ARG_DATA");
  }

  public ListTokenizationResponse.Card getData() {
    return mData;
  }

  @Override
  public void onViewCreated(Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);
    getView().updateViewData(mData);
    getView().updatePrimary(mData.isPrimary());
    getView().updateAutoCharge(mData.getAutoCharge());
  }

  @Override
  public void setPrimaryChanged(boolean isPrimary) {
    // The result arrives on the main thread after a 500 ms delay; doFinally hides the indicator
    // after either success or error.
    getView().showLoading();
    // Revert the toggle when the change is rejected or fails
    AppPaymentRepository.get()
        .setCardPrimary(mData, isPrimary)
        .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .doOnNext(next -> {
          // False means the change was not applied, so the toggle returns to its old value; for
          // example, switching on and getting false calls updatePrimary(false).
          if (!next) {
            getView().updatePrimary(!isPrimary);
          }
        })
        .doOnError(error -> getView().updatePrimary(!isPrimary))
        .doFinally(() -> getView().hideLoading())
        .subscribe();
  }

  @Override
  public void removeTokenization() {
    getView().showProgressView(mContext.getString(R.string.text_removing));
    AppPaymentRepository.get()
        .removeTokenization(mData)
        .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .doOnNext(next -> {
          // Only a true result shows success; false ends with the progress view hidden and no
          // message.
          if (next) {
            getView().showUnLinkingSuccess();
          }
        })
        .doOnError(error -> {
          // An UnsuccessfulResult's own message is shown as is; any other error goes to the view's
          // general API error handler with no retry.
          if (error instanceof UnsuccessfulResult) {
            getView().showErrorMessage(error.getMessage(), null);
          } else {
            getView().onApiError(null);
          }
        })
        .doFinally(() -> getView().hideProgressView())
        .subscribe();
  }

  @Override
  public void setAutoChargeChanged(boolean autoCharge) {
    getView().showLoading();
    AppPaymentRepository.get().setCardAutoCharge(mData.getCardToken(), mData.getCardId(), autoCharge)
        .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .doOnNext(next -> {

        })
        .doOnError(error -> {
          // A server rejection flips the toggle back; any other failure offers a retry whose
          // callback calls this method again with the same value.
          if (error instanceof UnsuccessfulResult) {
            getView().updateAutoCharge(!autoCharge);
          } else {
            getView().onApiError(dialog -> setAutoChargeChanged(autoCharge));
          }
        })
        .doFinally(() -> getView().hideLoading())
        .subscribe();
  }

  @Override
  public void createPin(String pin) {
    // Unlike the toggles, PIN creation shows no loading indicator.
    String cardId = mData.getCardId();
    String cardToken = mData.getCardToken();

    AppPaymentRepository.get()
        .createCardPin(cardId, cardToken, pin)
        .doOnError(error -> getView().createPinFailed(mData))
        .doOnNext(next -> {
          // An error code of 0 means success; any other code is reported the same way as a thrown
          // error.
          if (next.getError() == 0) {
            getView().createPinSuccess(mData.getCardNumber());
          } else {
            getView().createPinFailed(mData);
          }
        })
        .subscribe();
  }

  @Override
  public void updateCardPin(String oldPin, String newPin) {
    AppPaymentRepository.get().changePin(mData.getCardId(), mData.getCardToken(), oldPin, newPin)
        .doOnNext(response -> {
          if (response.getError() == 0) {
            getView().showChangePinSuccess();
          } else {
            // A nonzero error code shows the response's own message, while a thrown error uses the
            // general API error handler.
            getView().showErrorMessage(response.getMessage(), null);
          }
        })
        .doOnError(error -> getView().onApiError(null))
        .subscribe();
  }

  /**
   * The filter keeps cards whose id equals the current one, and last takes the final match or
   * falls back to mData when none matches, so the view is redrawn with either the fresh card or
   * the unchanged one.
   */
  public void reloadViewData() {
    // Refresh this card from the latest list, keeping the current data if it is not found
    AppPaymentRepository.get()
        .listTokenization(false)
        .flatMap(list -> Observable.fromIterable(list).filter(it -> it.getCardId().equals(mData.getCardId())))
        .last(mData)
        .doOnSuccess(card -> {
          mData = card;
          getView().updateViewData(mData);
        })
        .subscribe();
  }

  @Override
  @Subscribe
  public void onUnAuthentication(UnAuthenticateEvent event) {
    super.onUnAuthentication(event);
  }
}
