/*
 * Loads feedback types from TaxiApiService for the view and sends the user's feedback about one
 * trip. initialize reads the trip data from the bundle under ARG_REQUEST and starts the type
 * fetch; onViewCreated then titles the toolbar with the trip id. The view stores the chosen type
 * here through setFeedbackTypeSelected. sendFeedback builds a SendFeedbackRequest from the trip,
 * that type's id, the options string and the free text. Both network subscriptions are added to
 * BasePresenter's composite disposable.
 */
package com.dorsatia.vntaxi.ui.activity.feeback.activity;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.models.feedback.FeedbackTypeObject;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.SendFeedbackRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.ui.activity.feeback.adapter.FeedbackTypeAdapter;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {
    /**
     * Trip data from the launching bundle. It stays null when the bundle lacks ARG_REQUEST;
     * onViewCreated and sendFeedback both read it.
     */
    DetailOfTripData mData;
    private Disposable fetchFeedbackDispose;
    /**
     * Set by the view when a type is clicked; sendFeedback takes the request's type id from it.
     */
    private FeedbackTypeObject mFeedbackTypeSelected;

    public FeedbackPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle bundleValue) {
        if (bundleValue != null) {
            if (bundleValue.containsKey(FeedbackActivity.ARG_REQUEST)) {
                mData = bundleValue.getParcelable(FeedbackActivity.ARG_REQUEST);
            }
        }

        fetchFeedbackTypes();
    }

    @Override
    public void onViewCreated(Bundle bundleIntent) {
        super.onViewCreated(bundleIntent);
        // Fills the trip id into the text_trip string resource.
        String titleToolbar = mContext.getString(R.string.text_trip, mData.getId());
        getView().setTitleToolbar(titleToolbar);
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent e) {
        super.onUnAuthentication(e);
    }

    private void fetchFeedbackTypes() {
        // Disposes any fetch still running, so only the newest response reaches the view.
        if (fetchFeedbackDispose != null && !fetchFeedbackDispose.isDisposed()) {
            fetchFeedbackDispose.dispose();
        }
        fetchFeedbackDispose = new TaxiApiService().fetchFeedbackType().flatMap(feedbackTypeResponse -> {
            // Each entry of the response data becomes an adapter model through fromFeedbackType,
            // and toList gathers them into one list for the view.
            Flowable<FeedbackTypeAdapter.FeedbackTypeModel> flow = Flowable.fromIterable(feedbackTypeResponse.getData()).map(
                    FeedbackTypeAdapter.FeedbackTypeModel::fromFeedbackType);
            return flow.toList();
        }).doOnSuccess(feedbackTypeModels -> {
            getView().loadFeedbackType(feedbackTypeModels);
        }).doOnError(throwable -> {
            onErrorFetchFeedbackList();
        })
                .subscribe();
        // Adding the subscription to the composite disposable lets the base presenter dispose it
        // together with the others.
        getCompositeDisposable().add(fetchFeedbackDispose);
    }

    private void onErrorFetchFeedbackList() {

    }

    @Override
    public void sendFeedback(String listOptionFeedback, String additionalContent) {
        Disposable disposable = new TaxiApiService().sendFeedback(
                new SendFeedbackRequest(mData, mFeedbackTypeSelected.getFeedbackTypeId(), listOptionFeedback, additionalContent)
        ).doOnSuccess(this::onFeedbackResponse)
                .doOnError(throwable -> getView().showErrorMessage(throwable.getMessage(), null))
                .subscribe();
        getCompositeDisposable().add(disposable);
    }

    private void onFeedbackResponse(BaseDataResponse baseResponse) {
        // An error code of 0 counts as success: the success dialog shows the server message and
        // closes the screen when its callback runs. Any other code shows the server message as an
        // error.
        if (baseResponse.getError() == 0) {
            getView().showSuccessMessage(mContext.getString(R.string.title_message_send_feedback_success),
                    baseResponse.getMessage(), () -> {
                        getView().finish();
                    });
        } else {
            getView().showErrorMessage(baseResponse.getMessage(), null);
        }
    }

    public void setFeedbackTypeSelected(FeedbackTypeObject item) {
        mFeedbackTypeSelected = item;
    }

    public FeedbackTypeObject getFeedbackTypeSelected() {
        return mFeedbackTypeSelected;
    }
}
