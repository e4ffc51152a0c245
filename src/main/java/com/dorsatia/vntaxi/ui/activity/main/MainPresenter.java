/*
 * Drives the main screen from app-wide configuration. initialize registers the presenter as a
 * province listener. Each non-null province change requests that province's configuration, stores
 * it on App, refetches adverts with the dismissed-ad filter and runs checkAppLocked to show or
 * clear the blocked state. Trip-start handling connects the shared socket unless the stored config
 * marks the app locked. finalizeView unregisters the listener and clears the address repository
 * cache, so registration stays paired with the view's lifetime.
 */
package com.dorsatia.vntaxi.ui.activity.main;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.databaseHelper.AdvertisementTable;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.Province;
import com.dorsatia.vntaxi.models.history.BaseHistoryDetailsModal;
import com.dorsatia.vntaxi.models.objects.AppConfigObject;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.exception.ApiDataException;
import com.dorsatia.vntaxi.network.Service.request.AppConfigurationRequest;
import com.dorsatia.vntaxi.network.Service.request.LockedAppContentRequest;
import com.dorsatia.vntaxi.network.Service.response.LockedAppContentResponse;
import com.dorsatia.vntaxi.network.Service.trip.AppApiBookingRepository;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.MainPresenter, App.OnProvinceChangedListener {

    @Inject
    AddressRepository addressRepository;

    public MainPresenter(Context context) {
        super(context);
        // Fills addressRepository from the app component; finalizeView relies on this field.
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle args) {
        setupPaymentConfig();
    }

    /**
     * listen for province changes
     */
    private void setupPaymentConfig() {
        // Registers with the App singleton for province changes; finalizeView removes it again.
        App.get().addOnProvinceChangedListener(this);
    }

    /**
     * load list advertisement
     */
    @Override
    public void fetchListAdvertisement(boolean checkIgnoredUser){
        addComposite(TaxiApiService.fetchAdList()
                .doOnNext(ads -> {
                    // The unfiltered path runs only when the caller skips the check and the list
                    // has items; otherwise ads whose id is stored in AdvertisementTable are
                    // dropped, e.g. ids 1, 2, 3 with 2 stored shows 1 and 3, and nothing is shown
                    // if all are stored.
                    if(!checkIgnoredUser && ads != null && ads.size()>0){
                        getView().showAdvertisement(ads);
                    }else {
                        List<ItemAdvertisement> filter = new ArrayList<>();
                        for (ItemAdvertisement ad : ads) {
                            boolean dontShowAgain = AdvertisementTable.isExist(ad.id);

                            if (!dontShowAgain) {
                                filter.add(ad);
                            }
                        }

                        if(filter.size()>0)
                            getView().showAdvertisement(filter);
                    }

                }).subscribe());
    }


    /**
     * send user finish trip
     */
    @Override
    public void sendFinish(String transNo, boolean punishRateComplete, String mTokenRateInvalid) {
        addComposite(new AppApiBookingRepository(punishRateComplete).sendCompletedTrip(transNo).subscribe());
    }


    /**
     * handle Rebook trip
     */
    @Override
    public void onHistoryRebook(BaseHistoryDetailsModal result) {
        // Coordinates arrive as strings; Double.parseDouble throws NumberFormatException on
        // non-numeric text and NullPointerException on null, before the view is updated.
        Address start = Address.of(result.getFromAddress(), new LatLng(Double.parseDouble(result.getLatStart()), Double.parseDouble(result.getLngStart())));
        Address end = Address.of(result.getAddressEnd(), new LatLng(Double.parseDouble(result.getLatEnd()), Double.parseDouble(result.getLngEnd())));

        getView().setDataReBook(start, end);
    }

    public void onStartTripState() {
        // No socket connection is made while the stored config reports the app locked.
        if(isAppBlocked()){
           return;
        }
        TaxiSocket socket = TaxiSocket.instance();
        if(socket != null){
            // Connects only when an instance exists and is not already connected, so repeated
            // calls do not reconnect.
            if (!socket.isConnect()){
                socket.connect();
            }
        }
    }

    private boolean isAppBlocked() {
        return App.get().getAppConfig().isAppLocked();
    }

    @Override
    public void onProvinceChanged(Province province) {
        if(province != null){
            new TaxiApiService().appConfiguration(new AppConfigurationRequest(String.valueOf(province.province_id)))
                    .doOnSuccess(data->{
                        App.get().setAppDataConfig(data.getData());
                        // The new config is stored first, then adverts are reloaded with the
                        // dismissed-ad filter on, then the lock state is checked against the fresh
                        // data.
                        fetchListAdvertisement(true);
                        checkAppLocked(data.getData());
                    }).subscribe();
        }
    }

    /**
     * Maps the config's lock code to a view state. The two code checks are separate ifs, so a
     * locked config with a code other than 999 or 1 shows nothing, while a null or unlocked config
     * resets the view to code 0, not cancellable, with no content.
     */
    public void checkAppLocked(AppConfigObject data) {
        if(data != null && data.isAppLocked()){
            // Code 999 builds the dialog from string resources, inserting the deletion time from
            // App's stored config, and supplies a listener calling revokeDelete; result 1 shows a
            // success message that then opens the splash screen, other results or errors show an
            // error.
            if(data.getLockApp() == 999){
                getView().showAppBlocked(data.getLockApp(), true,
                        LockedAppContentResponse.Data.of(
                                mContext.getResources().getString(R.string.title_app_blocked), mContext.getResources().getString(R.string.msg_account_deletion_in_processing_home,  App.get().getAppConfig().getAccountDeletion().getClientDeletedAt())),
                        (MainActivity.AppDeleteListener) ()-> new TaxiApiService().revokeDelete()
                                .doOnNext(data1 -> {
                                    if(data1.getResult() == 1){
                                        getView().showSuccessMessage(data1.getMessage(), ()->openSplashScreen());
                                    }else{
                                        getView().showErrorMessage(data1.getMessage(),null);
                                    }
                                }).doOnError(throwable -> getView().onApiError(true, null))
                                .subscribe());
            }
            // Code 1 fetches the blocked-screen content for the last province; on any failure a
            // fallback title and message from resources are shown instead.
            if(data.getLockApp() == 1){
                addComposite(
                        new TaxiApiService().getLockedAppContent(new LockedAppContentRequest(App.get().getLastProvince(), data.getLockApp())).
                                map(response -> {
                                    // Turning a non-1 result into ApiDataException sends it to the
                                    // doOnError fallback below.
                                    if(response.getResult() != 1) throw new ApiDataException();
                                    return response.getData();
                                })
                                .doOnSuccess(item-> getView().showAppBlocked(data.getLockApp(), true, item,null))
                                .doOnError(throwable -> getView().showAppBlocked(data.getLockApp(), true,
                                        LockedAppContentResponse.Data.of(
                                                mContext.getResources().getString(R.string.title_app_blocked), mContext.getResources().getString(R.string.text_message_app_blocked)),null)).subscribe());
            }
        }
        else{
            getView().showAppBlocked(0, false, null,null);

        }
    }

    @Override
    public void finalizeView() {
        super.finalizeView();
        // Undoes the registration made in initialize.
        App.get().removeProvinceChangedListener(this);
        addressRepository.clearCache();
    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent event)
    {
        super.onUnAuthentication(event);
    }



}
