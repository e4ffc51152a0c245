/*
 * Declares the booking calls as RxJava2 Observables: drivers found for a booking, trip completion,
 * payment status, trip details, the e-contract and its terms, pricing, and a driver vaccine check.
 * Five of the nine calls are keyed only by a booking id string.
 */
package com.dorsatia.vntaxi.network.Service;

import com.dorsatia.vntaxi.network.Service.request.DriverVaccineRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.DriverFoundData;
import com.dorsatia.vntaxi.network.Service.response.DriverVaccineResponse;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
import com.dorsatia.vntaxi.network.Service.response.ListServiceResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentStatusResponse;
import com.dorsatia.vntaxi.network.Service.response.TermOfEContractResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface ApiBookingService {
    Observable<ArrayList<DriverFoundData>> listDriverRequestingFound(
            String bookingId);

    Observable<BaseDataResponse> sendCompletedTrip(
            String bookingId
    );

    Observable<PaymentStatusResponse> paymentStatus(
            String bookingId
    );

    Observable<DetailOfTripData> detailOfTrip(
            String bookingId
    );

    /**
     * Cancellation is keyed by a request id plus a taxi service id, not by the booking id that the
     * other booking calls use.
     */
    Observable<BaseDataResponse> cancelRequestOfBooking(
            String requestId, int taxiServiceId
    );

    Observable<EContractResponse> eContract(
            String bookingId
    );

    Observable<TermOfEContractResponse> termOfEContract();

    /**
     * Both pricing inputs, the distance included, are passed as strings, so the caller formats any
     * numbers.
     */
    Observable<ListServiceResponse> pricing(String fullData, String distance);

    Observable<DriverVaccineResponse> checkDriverVaccine(DriverVaccineRequest driverVaccineRequest);
}
