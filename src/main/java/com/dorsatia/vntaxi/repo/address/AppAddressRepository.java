/*
 * Keeps one in-memory copy of the user's saved addresses loaded from AddressApiService and serves
 * every lookup from it. fetchAllFavourite decides between the cached copy and a server call, and
 * stores each fresh response in mAddressData. Add, remove and update first call the server and
 * then force a reload, so the cache is current before the caller sees the result. Lookup methods
 * turn cached SavedAddress entries into Address objects and return null, false, an empty list or
 * an error while nothing has been loaded.
 */
package com.dorsatia.vntaxi.repo.address;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.AddressApiService;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.FetchListFavouriteAddressResponse;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppAddressRepository implements AddressRepository {

    /**
     * Set to true when a server fetch is built and cleared by clearCache. Together with
     * mAddressData it decides whether fetchAllFavourite goes to the network.
     */
    boolean isInitial = false;

    AddressApiService apiService;

    /**
     * These codes are sent to the API as the address type and compared with
     * SavedAddress.getType(). Codes 3, 5 and 6 choose the list returned by getFavourites.
     */
    public static final int HomeType = 1;
    public static final int WorkType = 2;
    public static final int FavoriteType = 3;
    public static final int PickupType = 4;
    public static final int RecentType = 5;
    public static final int MostType = 6;

    /**
     * The last Data received from the server. It stays null until the first fetch emits, and every
     * lookup method reads from it.
     */
    private FetchListFavouriteAddressResponse.Data mAddressData;

    public AppAddressRepository(AddressApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void clearCache() {
        // Only the flag is reset. mAddressData keeps the old data, so lookups still answer, but
        // the next fetchAllFavourite goes to the server.
        isInitial = false;
    }

    private boolean isInitial() {
        return isInitial;
    }

    /**
     * The flag is set when the Observable is built, not when the response arrives. The request
     * runs on the io scheduler and results are delivered on the Android main thread.
     */
    Observable<FetchListFavouriteAddressResponse> apiFetchAllFavourite() {
        isInitial = true;
        List<FetchListFavouriteAddressResponse.SavedAddress> savedAddresses = new ArrayList<>();
        return apiService.fetchListFavouriteAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<FetchListFavouriteAddressResponse.Data> fetchAllFavourite(boolean force) {
        // The cache is used only if a load already started, force is false and data exists. For
        // example, isInitial true, force false and mAddressData non-null returns the cached data;
        // isInitial true with force true reloads; isInitial true, force false and mAddressData
        // null also reloads.
        boolean needLoadFromServer = !isInitial();
        if (!needLoadFromServer && force) {
            needLoadFromServer = true;
        }

        if (!needLoadFromServer) {
            if (mAddressData != null) {
                return Observable.just(mAddressData);
            }
        }

        // Storing the response's data here is what later lookups and the no-force path depend on.
        return apiFetchAllFavourite().map(response -> {
            mAddressData = response.getData();
            return mAddressData;
        });
    }

    @Override
    public Observable<BaseDataResponse> addFavouriteAddress(int type, Address address) {

        // The add call's response is held while a forced reload runs, then re-emitted. So the
        // caller gets the add result only after the cache is refreshed, and a failed reload fails
        // the whole chain.
        return apiService.addFavouriteAddress(address.getId(), address.getName(),
                type, address.getAddress(), address.getPosition().latitude,
                address.getPosition().longitude)
                .flatMap(response -> {
                    // need to reload fav
                    return fetchAllFavourite(true).map(data -> response);
                });
    }

    @Override
    public Observable<BaseDataResponse> removeFavourite(Address address) {
        // Deletes by the address id, then forces a reload of the cache before re-emitting the
        // delete response, the same way as add.
        return apiService.deleteFavouriteAddress(address.getId())
                .flatMap(response -> {
                    return fetchAllFavourite(true).map(data -> response);
                });
    }

    @Override
    public Observable<BaseDataResponse> updateFavourite(String id, int type, Address address) {
        // An empty name falls back to the short address as the saved label. As with add, a forced
        // reload runs before the edit response is passed on.
        return apiService.editFavouriteAddress(id, TextUtils.isEmpty(address.getName()) ? address.getShortAddress() : address.getName(),
                type, address.getAddress(), address.getPosition().latitude,
                address.getPosition().longitude)
                .flatMap(response -> {
                    return fetchAllFavourite(true).map(data -> response);
                });

    }

    @Override
    public Single<Address> favouriteExist(String address) {
        // With nothing cached, this Single from an empty Observable signals a
        // NoSuchElementException. firstOrError does the same when no favourite matches, so both
        // misses reach the caller as errors.
        if (mAddressData == null) return Single.fromObservable(Observable.empty());
        return Flowable.fromIterable(mAddressData.getFavourite())
                .filter(address1 -> {
                    // Matches on exact string equality of the full address text.
                    return address.equals(address1.getAddress());
                }).firstOrError()
                .map(address1 -> new Address(address1.getId(), new LatLng(address1.getLat(), address1.getLng()), address1.getAddress()));

    }

    @Override
    public boolean addressInFavourite(String address, int type) {
        // Both the text and the type code must match. For example, an address saved only as Home
        // (1) gives false when asked with type 3.
        if (mAddressData == null) return false;
        for (FetchListFavouriteAddressResponse.SavedAddress savedAddress : mAddressData.getFavourite()) {
            if (savedAddress.getAddress().equals(address)
                    && savedAddress.getType() == type) return true;
        }
        return false;
    }

    @Override
    public Single<List<Address>> getFavourites(int type) {

        // No loaded data yields an empty list rather than an error.
        if (mAddressData == null) return Single.just(new ArrayList<>());

        // Only codes 3, 5 and 6 are handled. 3 reads the favourite list, 5 the drop-off list and 6
        // the most-used list, each mapped to a named Address.
        switch (type) {
            case FavoriteType:
                return Flowable.fromIterable(mAddressData.getFavourite())
                        .map(address -> Address.withName(address.getName(),
                                new Address(address.getId(), new LatLng(address.getLat(), address.getLng()),
                                        address.getAddress())))
                        .toList();
            case RecentType:
                return Flowable.fromIterable(mAddressData.getDropoff())
                        .map(address -> Address.withName(address.getName(),
                                new Address(address.getId(), new LatLng(address.getLat(), address.getLng()), address.getAddress())))
                        .toList();
            case MostType:
                return Flowable.fromIterable(mAddressData.getMostused())
                        .map(address -> Address.withName(address.getName(),
                                new Address(address.getId(), new LatLng(address.getLat(), address.getLng()),
                                        address.getAddress())))
                        .toList();
            default:
                return null;
        }
    }

    @Override
    public Address getHomeAddress() {
        if (mAddressData == null) return null;
        FetchListFavouriteAddressResponse.SavedAddress address = mAddressData.getHome();
        // Data can be loaded without a home entry, and then the result is null as well.
        if (address != null)
            return Address.withName(address.getName(),
                    new Address(address.getId(), new LatLng(address.getLat(), address.getLng()), address.getAddress()));
        return null;
    }

    @Override
    public Address getWorkAddress() {
        if (mAddressData == null) return null;
        FetchListFavouriteAddressResponse.SavedAddress address = mAddressData.getWork();
        if (address != null)
            return Address.withName(address.getName(),
                    new Address(address.getId(), new LatLng(address.getLat(), address.getLng()), address.getAddress()));
        return null;
    }

    @Override
    public List<Address> getRecentAddress(SortType sortType) {
        // Lasted reads the drop-off list and Most reads the most-used list. If Utils.arrayEmpty
        // reports the chosen list, an empty list is returned before any mapping.
        if (mAddressData == null || (Utils.arrayEmpty(mAddressData.getDropoff()) && sortType == SortType.Lasted))
            return new ArrayList<>();
        if (mAddressData == null || (Utils.arrayEmpty(mAddressData.getMostused()) && sortType == SortType.Most))
            return new ArrayList<>();

        // The source is an in-memory list with no scheduler, so blockingGet maps it synchronously
        // on the calling thread.
        return Flowable.fromIterable(sortType == SortType.Lasted ? mAddressData.getDropoff() : mAddressData.getMostused())
                .map(address -> Address.withName(address.getName(),
                        new Address(address.getId(), new LatLng(address.getLat(), address.getLng()), address.getAddress())))
                .toList().blockingGet();

    }
}
