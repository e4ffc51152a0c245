/*
 * Loads payment transactions page by page from AppPaymentRepository and pushes them to the view.
 * Each fetched page is appended to mListTrans, and the whole list is then sent on. A null or empty
 * page marks the end, and on page 1 it also shows the empty message. The first fetch starts from
 * onViewCreated, and loadMore advances mPage and fetches again until mEndOfList is set.
 */
package com.dorsatia.vntaxi.ui.activity.payment.history;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.exception.UnsuccessfulResult;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;

import java.util.ArrayList;

public class HistoryPaymentPresenter extends BasePresenter<HistoryPaymentContract.View> implements HistoryPaymentContract.Presenter {

    private ArrayList<TransPaymentResponse.Data> mListTrans;
    /**
     * mEndOfList stops loadMore once a page comes back empty or the server reports an
     * UnsuccessfulResult.
     */
    private boolean mEndOfList, isLoading;
    /**
     * One-based page number sent with each request.
     */
    int mPage = 1;

    public HistoryPaymentPresenter(Context context) {
        super(context);
        mListTrans = new ArrayList<>();
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        fetchListTrans();
    }

    public void fetchListTrans() {
        isLoading = true;
        AppPaymentRepository.get().listTransPayment(mPage)
                .doOnNext(resultList -> {
                    if (resultList != null && resultList.size() > 0) {
                        mListTrans.addAll(resultList);
                        getView().updateTransList(mListTrans);
                        getView().setEmptyTransVisibility(false);
                    } else {
                        mEndOfList = true;
                        // Example: an empty page 1 means there are no transactions at all, so the
                        // empty message shows. An empty page 3 only stops paging.
                        if (mPage == 1) {
                            getView().setEmptyTransVisibility(true);
                        }
                    }
                }).doOnError(error -> {
            if (error instanceof UnsuccessfulResult) {
                mEndOfList = true;
            } else {
                // Other errors open the view's API error dialog, whose button retries the same
                // page.
                getView().onApiError((NotifyDialog.OnButtonClickListener) dialog -> fetchListTrans());
            }
        }).doFinally(() -> {
            // Runs after success and after error alike.
            getView().hideLoading();
            isLoading = false;
        })
                .subscribe();
    }

    public void loadMore() {
        if (!mEndOfList) {
            mPage++;
            fetchListTrans();
        }
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }
}
