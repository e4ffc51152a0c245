/*
 * Decides where the app goes at start-up. A user who is not logged in goes straight to
 * verification. Otherwise the server's version code is fetched: a newer one shows the update
 * dialog and stops there, and a current one leads to a location check, then a password-less login,
 * then loading the app configuration. The main screen opens only when login and configuration both
 * succeed, and errors or failed steps show the retry dialog. A rejected login also clears user
 * data and opens verification. webVersion is shared between the version check and the update
 * dialog call.
 */
package com.dorsatia.vntaxi.ui.activity.splash;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.Domain;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.models.UserInfo;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.AppConfigurationRequest;
import com.dorsatia.vntaxi.network.Service.response.AccountDeletion;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Presenter for {@link LoadActivity}
 */

@SuppressWarnings("ConstantConditions")
public class LoadPresenter extends BasePresenter<LoadContract.View> implements LoadContract.Presenter {

    private boolean mVersionUpdated = true;
    /**
     * Last version code reported by the server; written by apiCheckAppVersion and passed to the
     * update dialog.
     */
    private int webVersion;


    /**
     * {@inheritDoc}
     *
     * @param context {@link Context}
     */
    public LoadPresenter(Context context) {
        super(context);
    }

    /**
     * implements {@link BasePresenter#initialize(Bundle)}
     *
     * @param bundle {@link Bundle}
     */
    @Override
    protected void initialize(Bundle bundle) {

    }


    /**
     * when has a user unauthentication.
     *
     * @param event {@link UnAuthenticateEvent}
     */
    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }

    @Override
    public void onAppStarted() {
        // No network call is made without a login; verification comes first.
        if (!App.get().getLoginState()) {
            getView().openVerifyActivity();
        } else {
            // Both doOnNext steps see the same Boolean, so only one acts: true shows the update
            // dialog and goes no further, and false continues to location and login.
            apiCheckAppVersion()
                    .doOnNext(isNewVersion -> {
                        if (isNewVersion) {
                            getView().openUpdateVersionDialog(webVersion);
                        }
                    })
                    .doOnNext(isNewVersion -> {
                        if (!isNewVersion) {
                            // With unusable location the flow stops at the dialog; login runs only
                            // when a permission or GPS result calls onAppStarted again.
                            if (getView().locationUnusable()) {
                                getView().showRequiredLocationDialog();
                                return;
                            }
                            apiLogin();
                        }
                    })
                    .doOnError(error -> {
                        //show dialog login fail
                        getView().showDialogRetryLogin();
                    }).subscribe();
        }
    }


    @Override
    public Observable<Boolean> apiCheckAppVersion() {
        // Example: a server version_code of 22806 gives 22805 < 22806, true, so the update dialog
        // opens; 22805 or lower gives false and the flow continues.
        return new TaxiApiService().checkVersionApp()
                .map(newVersion -> {
                    // Kept as a side effect so onAppStarted can pass it to the dialog.
                    webVersion = newVersion.version_code;
                    // 22805 is the version code of this build
                    return 22805 < webVersion;
                }).toObservable();
    }

    private void apiLogin() {
        new TaxiApiService().loginNoPass()
                .map(userInfo -> {
                    // Account-deletion info is recorded before the result is checked, so it is
                    // kept even for a rejected login.
                    checkAccountDeleting(userInfo.getAccountDeletion());
                    // body response is correct
                    boolean requestSuccess = userInfo.getResult() != 0;
                    // A result of 0 means rejection: user data is wiped and verification opens,
                    // and the false then also reaches doOnSuccess below, which shows the retry
                    // dialog.
                    if (requestSuccess) {
                        saveDataLogin(userInfo);
                    } else {
                        MainApp.get().cleanUserData();
                        getView().openVerifyActivity();
                    }
                    return requestSuccess;
                })
                .flatMap(aBoolean -> {
                    // Configuration is loaded only after a successful login and saveDataLogin; a
                    // rejected login short-circuits with false.
                    if (aBoolean) {
                        return apiAppConfig();
                    } else {
                        return Single.just(false);
                    }
                })
                .doOnSuccess(success -> {
                    if (success) {
                        // all request is success
                        // open main activity now
                        getView().openMainActivity();
                    } else {
                        getView().showDialogRetryLogin();
                    }
                })
                .doOnError(error -> {
                    //show dialog login fail
                    getView().showDialogRetryLogin();
                }).subscribe();
    }

    /**
     * Xóa tài khoản
     *
     * @param accountDeletion  {@link AccountDeletion}
     */
    private void checkAccountDeleting(AccountDeletion accountDeletion) {
        // Nothing is stored while no app config has been loaded yet.
        if(App.get().getAppConfig() != null) {
            App.get().getAppConfig().setAppDeletion(accountDeletion);
        }
    }

    private SingleSource<? extends Boolean> apiAppConfig() {
        // Sends the last province as a string; an error code of 0 means success, and only then is
        // the configuration data saved.
        return new TaxiApiService()
                .appConfiguration(new AppConfigurationRequest(String.valueOf(App.get().getLastProvince())))
                .map(appConfiguration -> {
                    if(appConfiguration.getError() == 0) {
                        App.get().setAppDataConfig(appConfiguration.getData());
                    }
                    return appConfiguration.getError() == 0;
                });
    }

    private void saveDataLogin(UserInfo userInfo) {
        // User and token are saved first, then the socket and map-cache URLs, and last the current
        // and previous push tokens are sent.
        UserManager.getInstance().setUser(userInfo);
        UserManager.getInstance().setToken(userInfo.getToken());
        // set socket url and map cache url
        Domain.instance().setSocket(userInfo.getSocketURL());
        Domain.instance().setCacheMapUrl(userInfo.getCacheMapUrl());
        // The push token is tied to this session on the server.
        TaxiApiService.sendFcmToken(MainApp.get().getToken(), MainApp.get().getOldToken());
    }


}
