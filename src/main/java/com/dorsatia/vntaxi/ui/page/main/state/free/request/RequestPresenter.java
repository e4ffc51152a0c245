/*
 * Holds the state of one ride request: pickup and drop addresses, the chosen service, promo data
 * and a pay-method-loaded flag. initialize reads them from the argument Bundle, and onViewCreated
 * pushes each one to the view. The two address setters replace the stored value and refresh the
 * matching view at once, so the presenter copy and the screen stay in step. Other code reads the
 * state back through the getters.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import javax.inject.Inject;

public class RequestPresenter extends BasePresenter<RequestContract.View> implements RequestContract.Presenter {

    /**
     * Set by MainApp.component().inject(this) in the constructor; nothing in this class reads it.
     */
    @Inject
    AppPaymentRepository paymentRepo;

    Address pickupAddress;
    Address dropOutAddress;
    private ItemServiceType serviceSelected;
    private ItemPromoData promoData;
    private boolean isPayMethodLoaded;

    public ItemPromoData getPromoData() {
        return promoData;
    }

    public ItemServiceType getServiceSelected() {
        return serviceSelected;
    }

    public Address getDropOutAddress() {
        return dropOutAddress;
    }

    public Address getPickupAddress() {
        return pickupAddress;
    }

    public RequestPresenter(Context context) {
        super(context);
        // Injection runs during construction, so paymentRepo is already set before initialize or
        // any view callback runs.
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle arg) {
        // Bundle.getParcelable returns null for a missing key, so an absent argument reaches the
        // view updaters in onViewCreated as null.
        pickupAddress = (Address) arg.getParcelable("ARG_PICKUP_ADDRESS");
        dropOutAddress = (Address) arg.getParcelable("ARG_DROP_ADDRESS");
        serviceSelected = arg.getParcelable("ARG_SERVICE_SELECTED");
        promoData = arg.getParcelable("ARG_PROMO");
        // Defaults to true when the key is absent, so callers that never pass the flag are treated
        // as having the pay method loaded.
        isPayMethodLoaded = arg.getBoolean("ARG_CAN_PAY_METHOD_LOADED", true);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Sends all four values in turn, so the view shows whatever initialize or a setter stored
        // last.
        getView().updatePickupView(pickupAddress);
        getView().updateDropoutView(dropOutAddress);
        getView().onServiceUpdate(serviceSelected);
        getView().updatePromoView(promoData);
    }

    @Override
    public void setPickUpAddress(Address address) {
        pickupAddress = address;
        getView().updatePickupView(pickupAddress);
    }

    @Override
    public void setDropOutAddress(Address address) {
        dropOutAddress = address;
        getView().updateDropoutView(dropOutAddress);
    }

    @Override
    public void finalizeView() {
        super.finalizeView();
    }

    public boolean getIsPayMethodLoaded() {
        return isPayMethodLoaded;
    }
}
