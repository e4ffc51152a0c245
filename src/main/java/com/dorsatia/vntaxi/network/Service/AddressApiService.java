/*
 * Declares the favourite-address calls as RxJava2 Observables: add, list, bulk add, delete and
 * edit. Add and edit take the place name, company id, address text and latitude/longitude, and
 * only add takes a favourite type. Delete and edit pick the entry by its favourite id string.
 */
package com.dorsatia.vntaxi.network.Service;

import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.FetchListFavouriteAddressResponse;

import io.reactivex.Observable;

import java.util.List;

public interface AddressApiService {

    Observable<BaseDataResponse> addFavouriteAddress(String placeName, String favoriteType, int companyId, String address, double lat, double lng);
    Observable<FetchListFavouriteAddressResponse> fetchListFavouriteAddress();
    Observable addListAddress(List<Address> mList, int type);
    Observable<BaseDataResponse> deleteFavouriteAddress(String favouriteId);
    Observable<BaseDataResponse> editFavouriteAddress(String favouriteId, String placeName, int companyId, String address, double lat, double lng);
}
