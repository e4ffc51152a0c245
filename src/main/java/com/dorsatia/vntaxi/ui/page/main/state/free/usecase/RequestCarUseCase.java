/*
 * Validates a ride request using the route distance and the chosen taxi type. excute runs its
 * checks in a fixed order and returns a Single that fails with the first RequestCarError subclass
 * hit, or succeeds with PassedValidate. Calling nearlyAccept or isAlsoLocation on the same
 * instance turns checks off for later excute calls, because the flags persist. The two LatLng
 * helpers apply similar thresholds to coordinates instead of the route distance.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.usecase;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.vnmap.response.DirectionResponse;
import com.dorsatia.vntaxi.utils.MapUtils;

import io.reactivex.Single;

public class RequestCarUseCase {
    private boolean isNearlyAccept = false;
    private boolean isAlsoAccept = false;
    private boolean isConfirmJust = false;
    Address pickAddress;
    Address dropAddress;
    TaxiType taxiType;
    ItemPromoData promo;
    DirectionResponse.Distance distance;

    public RequestCarUseCase(Address pickAddress, Address dropAddress, ItemServiceType type, ItemPromoData promo, DirectionResponse.Distance distance) {
        this.pickAddress = pickAddress;
        this.dropAddress = dropAddress;
        this.taxiType = type.getData();
        this.distance = distance;
    }

    /**
     * With all flags false, a distance value of 5 fails with PickUpIsAlsoDropOut10Meter and 150
     * fails with DistanceTooNearly. A value of 500 fails with ServiceConfirm when autoCalculate is
     * 0 or 1, and passes otherwise.
     */
    public Single<PassedValidate> excute() {
        if (!isAlsoAccept) {
            if (distance.value < 10) {
                return Single.error(new PickUpIsAlsoDropOut10Meter());
            }
        }

        if (!isNearlyAccept) {
            if (distance.value < 200) {
                return Single.error(new DistanceTooNearly());
            }
        }

        if (!isConfirmJust) {
            if (this.taxiType.autoCalculate() == 1 || this.taxiType.autoCalculate() == 0) {
                return Single.error(new ServiceConfirm());
            }
        }
        return Single.just(new PassedValidate());
    }

    /**
     * Uses <= 10, while excute uses < 10, so a distance of exactly 10 counts here but not there; a
     * null point returns false.
     */
    public boolean isPickUpIsAlsoDropOut10(LatLng pickUp, LatLng drop) {
        if (pickUp != null && drop != null){
            double distance = MapUtils.DistanceInMeter(pickUp.latitude, pickUp.longitude, drop.latitude, drop.longitude);
            if (distance <= 10) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean isPickupAndDropOutTooNearly(LatLng pickUp, LatLng drop) {
        if (pickUp != null && drop != null){
            double distance = MapUtils.DistanceInMeter(pickUp.latitude, pickUp.longitude, drop.latitude, drop.longitude);
            if (distance <= 200) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public RequestCarUseCase nearlyAccept(){
        this.isNearlyAccept = true;
        return this;
    }

    /**
     * Sets isAlsoAccept and isConfirmJust, which skip the below-10 check and the service confirmation check.
     */
    public RequestCarUseCase isAlsoLocation(){
        this.isAlsoAccept = true;
        this.isConfirmJust = true;
        return this;
    }


    public abstract class RequestCarError extends Exception {
    }

    public class ServiceConfirm extends RequestCarError {

    }
    public class PassedValidate {
    }

    public class CanNotGetPrimaryCard extends Exception {
    }

    public class PickUpIsAlsoDropOut10Meter extends RequestCarError {

    }
    public class DistanceTooNearly extends RequestCarError {

    }
}
