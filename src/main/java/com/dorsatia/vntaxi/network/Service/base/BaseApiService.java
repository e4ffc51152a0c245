package com.dorsatia.vntaxi.network.Service.base;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a raw API call on the io scheduler and delivers it on the Android main thread. Errors pass
 * through unchanged, so an HTTP 401 still reaches MainApp's Rx error handler as an HttpException.
 */
public abstract class BaseApiService {

    protected <T> Observable<T> wrapApiService(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected <T> Single<T> wrapApiServiceSingle(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
