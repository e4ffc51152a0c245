/*
 * Presenter for the idle booking screen. It resolves the user's position from an intent extra or a
 * LocationManager, reverse-geocodes it into a pickup address and looks up its province, which in
 * turn loads the last trip and the per-province configuration. Once both pickup and drop-off are
 * set, fetchPricing requests a route, draws it, prices every taxi type for the route distance and
 * optional promo code, and builds a grouped service list with a default selection. The selected
 * service and pickup drive a 20-second car-around poll. requestCar validates through
 * RequestCarUseCase, then apiRequestCar checks the card and books through either the TOT partner
 * API or the main taxi API, reading the shared fields set by the earlier steps.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.Province;
import com.dorsatia.vntaxi.models.Response.ProvinceResponse;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.models.objects.AppConfigObject;
import com.dorsatia.vntaxi.models.service.GroupServiceType;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.models.service.ServiceTypeImpl;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.exception.ApiDataException;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.request.AppConfigurationRequest;
import com.dorsatia.vntaxi.network.Service.request.CreateTaxiRequest;
import com.dorsatia.vntaxi.network.Service.request.WidgetBookingRequest;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateTaxiRequestResponse;
import com.dorsatia.vntaxi.network.Service.response.HomeIconAdsResponse;
import com.dorsatia.vntaxi.network.Service.response.LastedBookingResponse;
import com.dorsatia.vntaxi.network.Service.response.ListServiceResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.network.Service.vnmap.VnMapApiService;
import com.dorsatia.vntaxi.network.Service.vnmap.response.DirectionResponse;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.otto.event.PostPromoEvent;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.dialog.common.error.ApiErrorDialog;
import com.dorsatia.vntaxi.ui.page.main.requestlocation.LocationManager;
import com.dorsatia.vntaxi.ui.page.main.state.free.usecase.RequestCarUseCase;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Also acts as an App config listener, so home icon ads load when the app configuration changes;
 * onPromoListenEvent is an Otto subscriber that re-prices on promo changes.
 */
public class FreeStatePresenter extends BasePresenter<FreeStateContract.View> implements FreeStateContract.Presenter
        , App.OnConfigChangedListener {
    private Address mPickupAddress;
    private Address mDropOutAddress;
    private ItemServiceType mServiceTypeSelected;
    private String mNoteDriver;
    /**
     * requestDisposable blocks repeated requestCar calls while validation runs; disposableAround
     * holds the car-around poll and is disposed before each restart, so one poll runs at a time.
     */
    private Disposable requestDisposable, disposableAround;
    /**
     * Set by a USE promo event; its promo_code goes to pricing, and an empty string is sent when
     * it is null.
     */
    private ItemPromoData mItemPromotion;

    /**
     * Created lazily by the first fetchLocation and reused afterwards.
     */
    LocationManager mLocationManager;
    @Inject AppPaymentRepository paymentRepo;

    /**
     * Flat list mixing group headers and service items, rebuilt on every pricing result.
     */
    private ArrayList<ServiceTypeImpl> mListServiceType;
    Province mProvince;
    private LastedBookingResponse.Data mLastedBookingData;
    /**
     * Route from the last direction call; apiRequestCar takes the km value and overview polyline
     * from it.
     */
    private DirectionResponse.Route mRoute;
    @Inject AddressRepository addressRepository;

    /**
     * Each disposable guards its booking branch, so a second tap does not start a second booking
     * while one is in flight.
     */
    private Disposable mloCreateRequestDispose;
    private Disposable totCreateRequestDispose;
    private HomeIconAdsResponse.Data mHomeAds;
    private ApiErrorDialog.OnRetryListener onRetryListener = () -> {};

    public ArrayList<ServiceTypeImpl> getListServiceType() {
        return mListServiceType;
    }

    /**
     * Distance of the last route, handed to RequestCarUseCase for its distance checks.
     */
    private DirectionResponse.Distance mDistance;

    /**
     * Injection must run before any injected repository is used; registering here means config
     * changes reach onConfigChanged for the presenter's whole life.
     */
    public FreeStatePresenter(Context context) {
        super(context);
        MainApp.component().inject(this);
        App.get().addOnConfigChangedListener(this);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Loading shown here is hidden by the locationCalback finally block or by the doFinally of
        // the merged geocode and province stream.
        super.onViewCreated(savedInstanceState);
        getView().showLoading();
        Address locationFromUser = getLocationFromUser();
        // Without an ARG_LOCATION extra the device location is fetched; otherwise the passed
        // address is used directly.
        if (locationFromUser == null) {
            fetchLocation(true);
        } else {
            onLocationChanged(locationFromUser);
            mUserLocation = locationFromUser.getPosition();
        }
        // Favourites load on both paths, independent of the location result.
        fetchFavouriteAddress();
    }

    private Address getLocationFromUser() {
        // Null when the activity was started without the ARG_LOCATION extra.
        return ((Address)getView().getIntent().getParcelableExtra("ARG_LOCATION"));
    }

    /**
     * useGmap is passed straight to LocationManager.fetch; the result arrives asynchronously in
     * locationCalback.
     */
    public void fetchLocation(boolean useGmap) {
        if (mLocationManager == null) {
            mLocationManager = new LocationManager();
            mLocationManager.init(getView().getActivity());
        }
        getView().showLoading();
        mLocationManager.fetch(locationCalback, useGmap);
    }

    private LatLng mUserLocation;
    private void onLocationChanged(Address data) {
        if (data != null) {
            LatLng position = data.getPosition();
            getView().moveCamera(position);
        }
        mUserLocation = data.getPosition();
        // App keeps this as the last known position.
        App.get().saveLastedPosition(data.getPosition());
        // Reverse geocoding and the province lookup run as one merged stream; doFinally hides the
        // loading once both finish or either fails.
        Observable.merge(onGeoLocation(data.getPosition()), fetchProvince(data.getPosition()))
                .doFinally(getView()::hideLoading).subscribe();
    }

    /**
     * The first province in the response wins, and Province.empty() is used when the list is null
     * or empty. The side effects in doOnNext (province, last trip, configuration) run only when
     * the stream is subscribed.
     */
    Observable<ProvinceResponse> fetchProvince(LatLng position) {
        return TaxiApiService.getProvince(position).doOnNext(callback -> {
            Province p;
            if (callback.getData() != null && callback.getData().size() > 0) {
                p = callback.getData().get(0);
            } else p = Province.empty();
            setProvince(p);
            fetchLastedTrip();
            fetchConfiguration(p.province_id);
        });
    }

    private void fetchConfiguration(int provinceId) {
        // Skips the request when the province id equals App's last province, so moving inside the
        // same province sends no configuration call.
        if (provinceId != App.get().getLastProvince()) {
            new TaxiApiService().appConfiguration(new AppConfigurationRequest(String.valueOf(provinceId)))
                    .doOnSuccess(r -> App.get().setAppDataConfig(r.getData()))
                    .subscribe();
        }
    }

    @Override
    public void fetchFavouriteAddress() {
        // Home and work views are refreshed only when the fetch completes, from the repository's
        // cached values.
        addressRepository.fetchAllFavourite(false).doOnComplete(() -> {
            getView().updateHomeAddressView(homeAddress());
            getView().updateWorkAddressView(workAddress());
        }).subscribe();
    }

    private void paymentInit() {
        loadPaymentMethod();
    }

    public Address homeAddress() {
        return addressRepository.getHomeAddress();
    }

    public Address workAddress() {
        return addressRepository.getWorkAddress();
    }

    private void setProvince(Province prv) {
        // App is notified only when the province differs by equals, so repeated lookups of the
        // same province change nothing.
        if (mProvince == null || !mProvince.equals(prv)) {
            mProvince = prv;
            App.get().setProvince(mProvince);
        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        fetchCardDefault();
    }

    private void fetchCardDefault() {
        // Stores whether the repository reports the default method as loaded; an error sets the
        // flag to false. Adding the disposable to the composite ties it to the presenter's
        // lifetime.
        Disposable dispose = AppPaymentRepository.get().fetchCardDefault()
                .doOnNext(isPayMethodLoaded -> this.isPayMethodLoaded = isPayMethodLoaded)
                .doOnError(throwable -> isPayMethodLoaded = false)
                .subscribe();
        getCompositeDisposable().add(dispose);
    }

    /**
     * The finally block hides the loading even if onLocationChanged throws; exceptions are logged
     * under FreeState instead of reaching LocationManager.
     */
    private MainActivity.LocationUpdateCallback locationCalback = address -> {
        try {
            onLocationChanged(address);
        } catch (Exception e) {
            Log.w("FreeState", e);
        } finally {
            getView().hideLoading();
        }
    };

    private Observable<String> onGeoLocation(LatLng position) {
        // A geocoding success becomes the pickup through setPickUpAddress, which also starts
        // province and pricing calls; a failure opens the nearby-address overlay so the user can
        // pick a point, and the error still reaches the merged stream.
        return new VnMapApiService()
                .geocoding(position)
                .doOnSuccess(address -> setPickUpAddress(new Address(position, address)))
                .doOnError(throwable -> getNearlyAddressAround(position))
                .toObservable();
    }

    //open Overlay Address Around
    private void getNearlyAddressAround(LatLng latLng) {
        // Suggestions are shown in an overlay anchored at the same position that failed to
        // geocode.
        new VnMapApiService().fetchSuggestingPointAround(latLng)
                .doOnSuccess(suggestingPointResponse ->
                        getView().showAddressAroundView(latLng, suggestingPointResponse))
                .subscribe();
    }

    @Override
    public Address getPickupAddress() {
        return mPickupAddress;
    }

    @Override
    public Address getDropOutAddress() {
        return mDropOutAddress;
    }

    @Override
    public void setPickUpAddress(Address address) {
        // A user-stand address is moved to the current user location, overriding its own position.
        if (address.isUserStand()) {
            address.setPosition(mUserLocation);
        }
        // An equal address returns early, so repeated geocoding of the same spot does not repeat
        // province and pricing calls.
        if (mPickupAddress != null && mPickupAddress.equals(address)) {
            return;
        }
        mPickupAddress = address;
        getView().updatePickupView(address);
        // The province is resolved again for the new pickup before pricing, since the pickup may
        // lie in another province.
        TaxiApiService.getProvince(address.getPosition())
                .map(callbackProvince -> !Utils.arrayEmpty(callbackProvince.getData()) ? callbackProvince.getData().get(0) : Province.empty())

                .flatMap(prt -> {
                    setProvince(prt);
                    return fetchPricing();
                })
                .doOnNext(listServiceResponse -> {})
                .doOnError(throwable -> {
                    getView().onApiError(view1 -> {
                        // Clearing the pickup first is required; otherwise the equality check
                        // would return early and the retry would do nothing.
                        mPickupAddress = null;
                        setPickUpAddress(address);
                    });
                })
                .subscribe();
    }

    private Observable<ListServiceResponse> fetchPricing() {
        // With either address missing, an empty Observable completes at once and no loading is
        // shown.
        if (getPickupAddress() == null || getDropOutAddress() == null) return Observable.empty();
        getView().showLoading();
        // The chain stores the route and draws its polyline, takes the distance, requests prices
        // for its km value and promo code, refreshes marker icons and builds the service list; an
        // error logs and opens a retry dialog, and doFinally hides the loading either way.
        return new VnMapApiService()
                .directionApi(getPickupAddress().getPosition(), getDropOutAddress().getPosition())
                .toObservable()
                .doOnNext(vnMapApiResponse -> {
                    mRoute = vnMapApiResponse;
                    getView().drawRoute(mRoute.getPolyline());
                })
                .map(DirectionResponse.Route::getDistance)
                .flatMap(dstn -> {
                    mDistance = dstn;
                    TaxiApiService apiservice = new TaxiApiService();
                    return apiservice.pricing(dstn.getKmValue(), mItemPromotion != null ? mItemPromotion.promo_code : "");
                }).map(callback -> {
                    // Marker icons are updated before the list is built, so the car markers match
                    // the new price data.
                    for (TaxiType type : callback.getData()) type.updateMarkerIcon();
                    return callback;
                 })
                 .doOnNext(callback -> onFetchListServiceCompleted(callback.getData()))
                 .doOnError(throwable -> {
                     Log.e("estimateDistance", String.valueOf(throwable.getMessage()));
                     onRetryCalculatingPrice(throwable);
                 })

                 .doFinally(() -> getView().hideLoading());

    }

    private void onRetryCalculatingPrice(Object throwable) {
        getView().onApiPricingError(() -> {
            // The retry resubscribes after a one-second delay and is kept in the composite; a
            // failed retry reaches the same doOnError and opens the dialog again.
            getCompositeDisposable().add(fetchPricing().delay(1, TimeUnit.SECONDS).subscribe());
        });
    }

    /**
     * First refreshes the selected service with the new price data by id match, then builds the
     * list with a group header before the first taxi of each group id. Example: A(g1), B(g2),
     * C(g1) gives [G1, A, G2, B, C], so C is not moved next to A.
     */
    private void onFetchListServiceCompleted(ArrayList<TaxiType> listServices) {
        ArrayList<ServiceTypeImpl> listSvs = new ArrayList<>();
        ArrayList<Integer> listGId = new ArrayList<>();
        if (mServiceTypeSelected != null) {
            for (TaxiType taxi : listServices) {
                if (taxi.getId().equals(mServiceTypeSelected.getData().getId())) {
                    // Replacing the selection also restarts the car-around poll; when no id
                    // matches, the old selection stays.
                    setServiceSelected(new ItemServiceType(taxi));
                }
            }
        }
        for (TaxiType taxi : listServices) {
            if (!listGId.contains(taxi.getGroupId())) {
                listSvs.add(new GroupServiceType(taxi));
                listGId.add(taxi.getGroupId());
            }
            listSvs.add(new ItemServiceType(taxi));
        }
        // Items keep the order of the pricing response.
        mListServiceType = listSvs;
        // Only when nothing is selected and the list is not empty does the first service become
        // the default and the list open.
        if (mServiceTypeSelected == null && !listServices.isEmpty()) {
            setServiceSelected(new ItemServiceType(listServices.get(0)));
            getView().showServiceList();
        }
    }

    public ItemServiceType getServiceTypeSelected() {
        return mServiceTypeSelected;
    }

    @Override
    public void setDropOutAddress(Address address) {
        // An equal non-null address returns early; a null address clears the drop-off, and the
        // pricing call then completes empty.
        if (mDropOutAddress != null && address != null && mDropOutAddress.equals(address)) {
            return;
        }
        mDropOutAddress = address;
        getView().onCompletedFillAddress(address);
        fetchPricing().subscribe();
    }

    @Override
    public void clear() {
        // Passing null restarts the poll with no service, so its calls do nothing; pickup, route
        // and distance are kept.
        setServiceSelected(null);
        mDropOutAddress = null;
        mItemPromotion = null;
    }

    @Override
    public void fetchLastedTrip() {
        TaxiApiService.lastedTripBooking().doOnNext(callback -> {
            // Data is accepted only when error is not 1, result is not 0 and the list is
            // non-empty; any other response clears the last-trip view with null.
            if (callback.getError() != 1 && callback.getResult() != 0 &&
                    callback.getData()!=null && callback.getData().size() != 0) {
                setLastedBookingData(callback.getData().get(0));
            } else setLastedBookingData(null);
        }).subscribe();
    }

    @Override
    public void requestCar() {
        // A validation still in progress ignores further calls; a finished one leaves the
        // disposable disposed and lets a new request start.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            return;
        }
        getView().showLoading();
        // Success goes straight to booking. DistanceTooNearly, ServiceConfirm and
        // CanNotGetPrimaryCard open dialogs that can continue with apiRequestCar, while
        // PickUpIsAlsoDropOut10Meter only informs; other errors show no dialog here.
        requestDisposable = new RequestCarUseCase(
                mPickupAddress,
                mDropOutAddress,
                mServiceTypeSelected,
                mItemPromotion,
                mDistance).excute()
                    .doOnSuccess(validate ->
                        apiRequestCar())
                    .doOnError(throwable -> {
                        if (throwable instanceof RequestCarUseCase.DistanceTooNearly) {
                            getView().showDistanceTooNearly(this::apiRequestCar);
                        }
                        if (throwable instanceof RequestCarUseCase.PickUpIsAlsoDropOut10Meter) {
                            getView().showPickUpIsAlsoDropOut10Meter();
                        }
                        if (throwable instanceof RequestCarUseCase.ServiceConfirm || throwable instanceof RequestCarUseCase.CanNotGetPrimaryCard) {
                            getView().showJustServiceConfirm(mServiceTypeSelected, paymentRepo.getDefaultMethod(), this::apiRequestCar);
                        }
                    })
                    .doFinally(() -> getView().hideLoading())
                    .subscribe();
    }

    @Override
    public String getTextNote() {
        // Never returns null: a null or empty note becomes an empty string.
        return !TextUtils.isEmpty(mNoteDriver) ? mNoteDriver : "";
    }

    @Override
    public void setTextNote(String note) {
        mNoteDriver = note;
    }

    @Override
    public void setDataRebook(Address pickUp, Address dropOut) {
        // Pickup is set before drop-off; pricing runs from the setters once both addresses are
        // present.
        getView().clearView();
        setPickUpAddress(pickUp);
        setDropOutAddress(dropOut);
    }

    public Single<CheckCardValidForPayResponse> checkCardValid() {
        // No card check is made when tokenization is not shown or the default method is not
        // cashless. For a fare that is not auto-calculated, a SacomCard is rejected with code 1001
        // and other cards pass; otherwise the server checks the amount, using the trip money when
        // the promo is accepted and the money value when it is not.
        if (App.get().getAppConfig().getTokenizationPayment().getShowEnabled() && paymentRepo.getDefaultMethod().isCashless()) {
            if (mServiceTypeSelected.getData().autoCalculate() == 0) {
                if (paymentRepo.getDefaultMethod() instanceof ListTokenizationResponse.SacomCard) {
                    return Single.just(CheckCardValidForPayResponse.invalid(1001));
                } else
                    return Single.just(CheckCardValidForPayResponse.valid());
            } else return AppPaymentRepository.get().checkValidForPay(
                    paymentRepo.getDefaultMethod(),
                    mServiceTypeSelected.getData().getId(),
                    mServiceTypeSelected.getData().isPromoAccepted() ? mServiceTypeSelected.getData().getMoneyTrip() : mServiceTypeSelected.getData().getMoneyValue()
            );
        } else return Single.just(CheckCardValidForPayResponse.valid());
    }

    private void apiRequestCar() {
        // Service and route values are read up front; kmValue and overView come from the last
        // priced route.
        String taxiTypeId = mServiceTypeSelected.getData().getId();
        String kmValue = mRoute.getDistance().getKmValue();
        String overView = mRoute.getOverviewPolyline();
        // check tot or not
        getView().showLoading();
        // TOT-company services book through the partner API with the service's own link, key,
        // token and company id.
        if (mServiceTypeSelected.getData().isTotCompany()) {
            if (totCreateRequestDispose != null && !totCreateRequestDispose.isDisposed()) return;
            WidgetBookingRequest request = new WidgetBookingRequest(
                    mPickupAddress.getAddress(),
                    String.valueOf(mPickupAddress.getPosition().latitude),
                    String.valueOf(getPickupAddress().getPosition().longitude),
                    mDropOutAddress.getAddress(),
                    String.valueOf(mDropOutAddress.getPosition().latitude),
                    String.valueOf(mDropOutAddress.getPosition().longitude),
                    mServiceTypeSelected.getData().getId(),
                    mServiceTypeSelected.getData().getMoney(),
                    String.valueOf(mServiceTypeSelected.getData().getMoneyTrip()),
                    mServiceTypeSelected.getData().getPromoCode(),
                    kmValue,
                    mServiceTypeSelected.getData().autoCalculate(),
                    String.valueOf(mProvince.province_id),
                    getTextNote(),
                    mRoute.getOverviewPolyline(),
                    mPickupAddress.getId(),
                    mDropOutAddress.getId(),
                    paymentRepo.getDefaultMethod()
            );
            // The card check is delayed 1000 ms on the main thread. Error 0 books, error 7 opens
            // the card dialog, and every other code shows the message, including 1001 on this
            // branch.
            totCreateRequestDispose = checkCardValid()
                    .delay(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .doOnSuccess(checkCardValidForPayResponse -> {
                        if (checkCardValidForPayResponse.getError() == 0)
                            TotApiRepository.instance()
                                    .widgetBooking(
                                            mServiceTypeSelected.getData().getApiLink(),
                                            mServiceTypeSelected.getData().getApiKey(),
                                            mServiceTypeSelected.getData().getToken(),
                                            mServiceTypeSelected.getData().getCompanyId(),
                                            request)
                                    .doOnNext(resp -> {
                                        // A non-zero error is thrown as ApiDataException so
                                        // doOnError shows its message. On success the request id
                                        // is saved with flag 1, the view moves to STATUS0 and both
                                        // addresses are stored.
                                        if (resp.getError() != 0)
                                            throw new ApiDataException(resp.getMessage());
                                        else {
                                            String requestId = resp.getData().getRequestId();
                                            App.get().saveRequestId(requestId, 1);
                                            getView().setAppState(TaxiSocket.STATUS.STATUS0);
                                            addRecentAddress(mDropOutAddress);
                                            addPickupAddress(mPickupAddress);
                                        }
                                    })
                                    .doOnError(throwable -> getView().showErrorMessage(throwable.getMessage(), () -> {
                                    }))
                                    .subscribe();


                        else  {
                            if (checkCardValidForPayResponse.getError() == 7) {
                                getView().showCardNotValidForPay(paymentRepo.getDefaultMethod(), checkCardValidForPayResponse.getError());
                            } else
                                getView().showErrorMessage(checkCardValidForPayResponse.getMessage(), null);
                        }
                    })
                    .doFinally(() -> getView().hideLoading())
                    .subscribe();
        } else {
            // Main-API branch, guarded by its own disposable.
            if (mloCreateRequestDispose != null && !mloCreateRequestDispose.isDisposed())
                return;
            Disposable cardCheck = checkCardValid()
                    .doOnSuccess(callback -> {
                        // Error 0 creates the request; errors 7 and 1001 open the card dialog;
                        // other codes show the message.
                        if (callback.getError() == 0)
                            mloCreateRequestDispose = TaxiApiService.createTaxiRequest(new CreateTaxiRequest(mPickupAddress,
                                    mDropOutAddress, taxiTypeId, mServiceTypeSelected.getData().getMoney(),
                                    "", "", kmValue, mServiceTypeSelected.getData().autoCalculate(),
                                    getTextNote(), overView, paymentRepo.getDefaultMethod()))
                                .doOnNext(r -> {
                                    // A non-zero error goes to handleApiError, which either
                                    // accepts code 22 or throws so doOnError shows the message.
                                    if (r.getError() != 0)
                                        handleApiError(r);
                                    else {
                                        // The earlier request id is cleared before the new one is
                                        // saved with flag 0, and the socket status is set
                                        // directly, unlike the TOT branch, which goes through the
                                        // view.
                                        App.get().clearIdRequest();
                                        String requestId = r.getRequestId();
                                        App.get().saveRequestId(requestId, 0);
                                        TaxiSocket.instance().setStatus(TaxiSocket.STATUS.STATUS0);
                                        addRecentAddress(mDropOutAddress);
                                        addPickupAddress(mPickupAddress);
                                    }
                                }).doOnError(throwable -> getView().showErrorMessage(throwable.getMessage(), () -> {
                                }))
                                .doFinally(() -> getView().hideLoading())
                                .subscribe();
                        else {
                            if (callback.getError() == 7 || callback.getError() == 1001)
                                getView().showCardNotValidForPay(paymentRepo.getDefaultMethod(), callback.getError());
                            else getView().showErrorMessage(callback.getMessage(), null);
                        }
                    })
                    .doFinally(() -> getView().hideLoading())
                    .subscribe();
            // The card check is stored when no create request has taken the field, so the guard
            // above also covers the card-check phase; a create disposable already set is kept.
            if (mloCreateRequestDispose == null || mloCreateRequestDispose.isDisposed())
                mloCreateRequestDispose = cardCheck;
        }
    }

    private void handleApiError( CreateTaxiRequestResponse response) throws ApiDataException {
        // Code 22 is not treated as a failure: the callback given with the message saves the
        // response's request id and sets STATUS0 as a success would. Any other code throws
        // ApiDataException.
        if (response.getError() == 22) {
            getView().showErrorMessage(response.getMessage(), () -> {
                App.get().clearIdRequest();
                String requestId = response.getRequestId();
                App.get().saveRequestId(requestId, 0);
                TaxiSocket.instance().setStatus(TaxiSocket.STATUS.STATUS0);
            });
        }
        else throw new ApiDataException(response.getMessage());
    }

    public void addRecentAddress(Address address) {
        // The drop-off is saved as favourite type 5; a null address is ignored.
        if (address != null)
        addressRepository.addFavouriteAddress(5, address).subscribe();
    }

    public void addPickupAddress(Address pickup) {
        // The pickup is saved as type 4 only when it has an id and that id is not "1".
        if (pickup.getId()!=null && !pickup.getId().equals("1")) {
            addressRepository.addFavouriteAddress(4, pickup)
                    .subscribe();
        }
    }

    public LastedBookingResponse.Data getLastedBookingData() {
        return mLastedBookingData;
    }
    private void setLastedBookingData(LastedBookingResponse.Data data) {
        mLastedBookingData = data;
        // The view is updated with the same data, and null clears it.
        getView().updateLastedBookingView(data);
    }

    public void setServiceSelected(ItemServiceType itemService) {
        mServiceTypeSelected = itemService;
        // The view is updated only for a non-null service, but the poll restarts in every case,
        // null included.
        if (itemService != null)
            getView().updateServiceSelectedView(itemService);
        fetchCarAround(mServiceTypeSelected, mPickupAddress);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused; onResume restarts it with the current selection and pickup.
        stopFetchCarAround();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchCarAround(mServiceTypeSelected, mPickupAddress);
    }

    private void fetchCarAround(ItemServiceType itemServiceType, Address pickup) {
        if (disposableAround != null && !disposableAround.isDisposed()) {
            disposableAround.dispose();
        }
        // Calls once immediately, then every 20 seconds. The service and pickup are captured now,
        // so a later pickup change is not polled until fetchCarAround runs again.
        apiCarAround(itemServiceType, pickup);
        disposableAround = Observable.interval(20, TimeUnit.SECONDS)
                .doOnError(e -> Log.w("FreeState", String.valueOf(e.getMessage())))
                .doOnNext(aLong -> apiCarAround(itemServiceType, pickup))
                .doFinally(() -> {}).subscribe();
    }

    void stopFetchCarAround() {
        if (disposableAround != null && !disposableAround.isDisposed()) {
            disposableAround.dispose();
        }
    }

    private void apiCarAround(ItemServiceType itemServiceType, Address pickup) {
        // Skips when the service, pickup or province is missing. TOT services query the partner
        // API with the province id, others the taxi API; results reach the view after a one-second
        // delay on the main thread.
        if (itemServiceType != null && pickup != null && mProvince != null) {
            (itemServiceType.getData().isTotCompany()
                    ? TotApiRepository.instance()
                    .getCarAround(
                            itemServiceType.getData().getApiLink(),
                            itemServiceType.getData().getApiKey(),
                            itemServiceType.getData().getToken(),
                            String.valueOf(pickup.getPosition().latitude),
                            String.valueOf(pickup.getPosition().longitude),
                            itemServiceType.getData().getId(),
                            String.valueOf(mProvince.province_id))
                    : new TaxiApiService()
                    .fetchCardAround(pickup.getPosition(), itemServiceType.getData().getId()))
                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .doOnNext(callback -> getView().updateListCar(callback.getData()))
                    .subscribe();
        }
    }

    public ItemPromoData getCurPromotion() {
        return mItemPromotion;
    }

    @Subscribe
    public void onPromoListenEvent(PostPromoEvent postPromoEvent) {
        // USE stores and shows the promo, DELETE clears it, and any other action leaves it
        // unchanged.
        switch (postPromoEvent.action) {
            case USE:
                mItemPromotion = postPromoEvent.promo;
                getView().updatePromoView(postPromoEvent.promo);
                break;
            case DELETE:
                mItemPromotion = null;
                getView().updatePromoView(null);
                break;
            default:
        }
        // Pricing reruns after every event, so prices reflect the current promo code.
        fetchPricing().subscribe();
    }

    private Boolean isPayMethodLoaded;
    public void loadPaymentMethod() {
        // After the tokenization list completes, the primary card, if any, becomes the active
        // payment method.
        paymentRepo.listTokenization(false).doOnComplete(() -> {
            ListTokenizationResponse.Card primary = paymentRepo.getPrimaryCard();
            if (primary != null) paymentRepo.onPaymentChange(primary);
        }).subscribe();
    }

    private void stopSearchCarAround() {
        // Has the same effect as stopFetchCarAround.
        if (disposableAround != null && !disposableAround.isDisposed()) {
            disposableAround.dispose();
        }
    }

    @Override
    public void finalizeView() {
        Log.d(getClass().getSimpleName(), "finalizeView");
        // Clears the view and stops the car-around poll.
        getView().clearView();
        stopSearchCarAround();
    }

    //AppConfigChangedListener
    @Override
    public void onConfigChanged(AppConfigObject config) {
        // Runs only for a non-null config with the home icon enabled; the first ad is kept and its
        // image shown, and the request is tied to the composite disposable.
        if (config!=null && config.isHasHomeIcon()) {
            Disposable disposable = new TaxiApiService().getHomeIconService()
                    .doOnSuccess(response -> {
                        if (response.hasData()) {
                            mHomeAds = response.getData().get(0);
                            getView().setHomeIconAds(mHomeAds.getImage());
                        }
                    }).subscribe();
            getCompositeDisposable().add(disposable);
        }
    }

    String getHomeIconAdsUrl() {
        // Null until an ad has loaded.
        return mHomeAds != null ? mHomeAds.getUrl() : null;
    }

    public LatLng getUserLocation() {
        // Null until the first location arrives.
        return mUserLocation;
    }
}
