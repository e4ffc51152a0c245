/*
 * Declares the two sides of the screen where a rider sets pickup and drop-off addresses and
 * requests a car. The Presenter side holds the pickup address, drop-off address and trip note, and
 * starts requests such as fetching favourites, the latest trip or a car. The View side draws what
 * results: addresses, route points, camera position, nearby drivers, the chosen service, promos
 * and confirmation or error dialogs. Where a dialog needs the user's answer, the View method takes
 * a listener, so the choice comes back through that listener rather than a return value.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.Driver;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.response.LastedBookingResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.ui.dialog.common.error.ApiErrorDialog;
import com.dorsatia.vntaxi.ui.dialog.confirmjustservice.DialogConfirmJustService;
import com.dorsatia.vntaxi.ui.dialog.pickupanddropoutnearly.PickUpAndDropOutNearlyDialog;

import java.util.ArrayList;
import java.util.List;

public interface FreeStateContract {
    /**
     * Rendering side of the contract: each method receives data that is already resolved (Address,
     * LatLng lists, Driver lists, service and promo items). It cannot return a decision except
     * through the listeners some methods take.
     */
    interface View extends BaseView {
        void updatePickupView(Address address);
        void drawRoute(List<LatLng> points);
        void updateWorkAddressView(Address address);
        void onCompletedFillAddress(Address address);
        void updateHomeAddressView(Address address);
        void updateLastedBookingView(LastedBookingResponse.Data data);
        void clearView();
        void moveCamera(LatLng latLng);
        void updateListCar(List<Driver> listCar);
        void setAppState(TaxiSocket.STATUS status);
        void onBooking();
        /**
         * getIntent and getActivity give a caller without its own Android context a way to reach
         * the hosting objects, for example the launch Intent and its extras.
         */
        Intent getIntent();
        /**
         * The retry listener is passed to the error dialog, so a retry choice reaches the caller
         * through it after a pricing request fails.
         */
        void onApiPricingError(ApiErrorDialog.OnRetryListener onRetryListener);
        /**
         * The chosen service and card are passed with the listener so the dialog can show both,
         * and the confirm or cancel answer comes back through the listener.
         */
        void showJustServiceConfirm(ItemServiceType itemServiceType, ListTokenizationResponse.Card card, DialogConfirmJustService.ConfirmCancelListener confirmListener);
        void showAddressAroundView(LatLng pickUpLatLng, ArrayList<SuggestingPointResponse.AroundPoint> aroundPoints);
        void showCardNotValidForPay(ListTokenizationResponse.Card card, int payMethod);
        void showServiceList();
        void updateServiceSelectedView(ItemServiceType serviceSelected);
        void setHomeIconAds(String termsLink);
        Activity getActivity();
        /**
         * Unlike showPickUpIsAlsoDropOut10Meter below, this takes an OnSureListener, so the user
         * can still choose to go ahead; the next method has no listener and can only inform.
         */
        void showDistanceTooNearly(PickUpAndDropOutNearlyDialog.OnSureListener onSureListener);
        void showPickUpIsAlsoDropOut10Meter();
        void updatePromoView(ItemPromoData promoData);
        void showAccountDeletionView(boolean showDeletionView);
        void openPromotionView();
        void showPickViewSkeleton();
    }

    /**
     * Holds the trip inputs: each getter returns what its matching setter stored, and
     * setDataRebook takes both addresses in one call.
     */
    interface Presenter {

        void fetchFavouriteAddress();
        void setPickUpAddress(Address address);
        void setDropOutAddress(Address address);
        Address getPickupAddress();
        Address getDropOutAddress();
        void requestCar();
        void setDataRebook(Address pickUpAddress, Address dropOutAddress);
        void fetchLastedTrip();
        void setTextNote(String note);
        String getTextNote();
        void clear();
    }
}
