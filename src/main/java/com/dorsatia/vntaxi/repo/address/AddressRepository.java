/*
 * Contract for reading and changing the user's saved addresses. It covers lookups in an already
 * loaded set (favourite check, home, work, recent and typed lists), a fetch that may be served
 * from a cache, a cache reset, and server calls to add, remove or update a favourite. Integer type
 * codes pick which saved-address group a call targets.
 */
package com.dorsatia.vntaxi.repo.address;

import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.FetchListFavouriteAddressResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface AddressRepository {

    enum SortType {
        Most, Lasted;
        /**
         * Lasted maps to 0 and Most maps to 1.
         */
        public int value() {
            return this == Lasted ? 0 : 1;
        }
    }




    Single<Address> favouriteExist(String address);
    boolean addressInFavourite(String address, int type);
    /**
     * @return list of addresses, selected by type as below
     * - Type == 3: favourite addresses
     * - Type == 5: recent drop-off addresses
     * - Type == 6: most used addresses
     */
    Single<List<Address>> getFavourites(int type);

    Address getHomeAddress();

    Address getWorkAddress();

    List<Address> getRecentAddress(SortType sortType);

    void clearCache();

    Observable<FetchListFavouriteAddressResponse.Data> fetchAllFavourite(boolean force);

    Observable<BaseDataResponse> addFavouriteAddress(int type, Address address);

    Observable<BaseDataResponse> removeFavourite(Address address);

    Observable<BaseDataResponse> updateFavourite(String id, int type, Address address);
}
