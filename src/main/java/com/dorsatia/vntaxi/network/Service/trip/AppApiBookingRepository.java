/*
 * Routes trip and booking calls to one of two backends chosen once at construction. When mTotSys
 * is true, most calls go to a new TotApiRepository; otherwise they go to a new TaxiApiService.
 * Each method builds a fresh backend object on every call and returns its Observable unchanged, so
 * threading, retries and error handling come from whatever the caller attaches. The pricing and
 * vaccine-check calls ignore the flag and always use TaxiApiService.
 */
package com.dorsatia.vntaxi.network.Service.trip;

import com.dorsatia.vntaxi.network.Service.ApiBookingService;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.DriverVaccineRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.DriverFoundData;
import com.dorsatia.vntaxi.network.Service.response.DriverVaccineResponse;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
import com.dorsatia.vntaxi.network.Service.response.ListServiceResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentStatusResponse;
import com.dorsatia.vntaxi.network.Service.response.TermOfEContractResponse;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;

import io.reactivex.Observable;

import java.util.ArrayList;

public class AppApiBookingRepository implements ApiBookingService {
    /**
     * Backend selector read by every switching method. It is package-private and not final, so
     * code in the same package can change it after construction, and later calls then go to the
     * other backend.
     */
    boolean mTotSys = false;

    /**
     * Defaults to the TaxiApiService backend, the same as passing false to the other constructor.
     */
    public AppApiBookingRepository() {
        this.mTotSys = false;
    }

    public AppApiBookingRepository(boolean mTotSys) {
        this.mTotSys = mTotSys;
    }

    @Override
    public Observable<ArrayList<DriverFoundData>> listDriverRequestingFound(String id) {
        // Both branches call the method of the same name with the same arguments. Only the target
        // backend differs, so callers get the same Observable type either way.
        if (mTotSys) {
            return new TotApiRepository()
                    .listDriverRequestingFound(id);
        }
        return new TaxiApiService()
                .listDriverRequestingFound(id);
    }

    @Override
    public Observable<BaseDataResponse> cancelRequestOfBooking(String id, int id_reason) {
        if (mTotSys) {
            return new TotApiRepository()
                    .cancelRequestOfBooking(id, id_reason);
        }
        return new TaxiApiService()
                .cancelRequestOfBooking(id, id_reason);
    }


    @Override
    public Observable<BaseDataResponse> sendCompletedTrip(String tripId) {
        if (mTotSys) {
            return new TotApiRepository()
                    .sendCompletedTrip(tripId);
        }
        return new TaxiApiService()
                .sendCompletedTrip(tripId);
    }

    @Override
    public Observable<EContractResponse> eContract(String id) {
        if (mTotSys) {
            return new TotApiRepository()
                    .eContract(id);
        }
        return new TaxiApiService()
                .eContract(id);
    }

    @Override
    public Observable<TermOfEContractResponse> termOfEContract() {
        if (mTotSys) {
            return new TotApiRepository()
                    .termOfEContract();
        }
        return new TaxiApiService()
                .termOfEContract();
    }

    @Override
    public Observable<PaymentStatusResponse> paymentStatus(String id) {
        if (mTotSys) {
            return new TotApiRepository()
                    .paymentStatus(id);
        }
        return new TaxiApiService()
                .paymentStatus(id);
    }

    /**
     * Always sent to TaxiApiService, even when mTotSys is true; the id and path arguments are
     * passed through untouched.
     */
    @Override
    public Observable<ListServiceResponse> pricing(String id, String path) {
        return new TaxiApiService()
                .pricing(id,path);
    }

    @Override
    public Observable<DetailOfTripData> detailOfTrip(String id) {
        if (mTotSys) {
            return new TotApiRepository()
                    .detailOfTrip(id);
        }
        return new TaxiApiService()
                .detailOfTrip(id);
    }

    /**
     * Like pricing, bypasses the flag and goes straight to TaxiApiService with the request object
     * as given.
     */
    @Override
    public Observable<DriverVaccineResponse> checkDriverVaccine(DriverVaccineRequest data) {
        return new TaxiApiService()
                .checkDriverVaccine(data);
    }
}
