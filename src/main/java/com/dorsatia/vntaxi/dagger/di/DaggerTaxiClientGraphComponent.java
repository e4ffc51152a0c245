package com.dorsatia.vntaxi.dagger.di;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorsatia.vntaxi.dagger.module.TaxiSocketService;
import com.dorsatia.vntaxi.dagger.module.TaxiSocketService_ProvideCalligraphyConfigFactory;
import com.dorsatia.vntaxi.dagger.module.TaxiSocketService_ProvideFireBaseAnalyticsFactory;
import com.dorsatia.vntaxi.dagger.module.TaxiSocketService_ProvidePaymentRepositoryFactory;
import com.dorsatia.vntaxi.dagger.module.TaxiSocketService_ProviderAddressRepositoryFactory;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.main.MainApp_MembersInjector;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.ui.activity.favourite.FavouriteActivityPresenter;
import com.dorsatia.vntaxi.ui.activity.favourite.FavouriteActivityPresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.activity.main.MainPresenter;
import com.dorsatia.vntaxi.ui.activity.main.MainPresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.activity.payment.main.MainPaymentPresenter;
import com.dorsatia.vntaxi.ui.activity.profile.ProfilePresenter;
import com.dorsatia.vntaxi.ui.activity.profile.ProfilePresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.activity.search.SearchAddressPresenter;
import com.dorsatia.vntaxi.ui.adapter.FavouriteAddressAdapter;
import com.dorsatia.vntaxi.ui.adapter.FavouriteAddressAdapter_MembersInjector;
import com.dorsatia.vntaxi.ui.adapter.SearchAddressAdapter;
import com.dorsatia.vntaxi.ui.adapter.SearchAddressAdapter_MembersInjector;
import com.dorsatia.vntaxi.ui.fragment.search.find_location.FindLocationPresenter;
import com.dorsatia.vntaxi.ui.fragment.search.savedaddress.SavedAddressFragmentPresenter;
import com.dorsatia.vntaxi.ui.fragment.search.savedaddress.SavedAddressFragmentPresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.fragment.search.searchaddress.SearchAddressFragmentPresenter;
import com.dorsatia.vntaxi.ui.fragment.search.searchaddress.SearchAddressFragmentPresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.AddNewPresenter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.AddNewPresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.page.address.addressbook.main.AddressBookPresenter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.main.AddressBookPresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStatePresenter;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStatePresenter_MembersInjector;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestPresenter;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Provider;

/**
 * Builds cached providers from one TaxiSocketService module instance and writes their values into
 * fields of the application, presenters and adapters. The Builder must receive the module before
 * build(). The constructor stores the module and calls initialize(), which wraps three module
 * factories in DoubleCheck. As a result, the calligraphy config, Firebase Analytics and the
 * address repository are each created at most once per component and then shared. Each public
 * inject() hands its target to a private helper that calls that type's MembersInjector. The
 * payment repository has no cached provider and is requested from the module on every injection.
 */
public final class DaggerTaxiClientGraphComponent implements TaxiClientGraphComponent {
  /**
   * Assigned once by initialize() and read by the inject helpers. Through DoubleCheck, the first
   * get() creates the value and later calls return that same instance.
   */
  private Provider<CalligraphyConfig>
      provideCalligraphyConfigProvider;

  private Provider<FirebaseAnalytics> provideFireBaseAnalyticsProvider;

  private Provider<AddressRepository>
      providerAddressRepositoryProvider;

  /**
   * Kept because the payment repository is requested straight from the module each time, not
   * through a stored provider.
   */
  private final TaxiSocketService taxiSocketService;

  /**
   * Private, so instances come only from Builder. initialize() must run here before any inject
   * call, or the helpers would call get() on null provider fields.
   */
  private DaggerTaxiClientGraphComponent(TaxiSocketService taxiSocketServiceParam) {
    this.taxiSocketService = taxiSocketServiceParam;
    initialize(taxiSocketServiceParam);
  }

  /**
   * Returns a new Builder; taxiSocketService() has to be called on it before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck.provider gives lazy, thread-safe single creation. Each of these three module
   * methods runs at most once per component, on the first get().
   */
  private void initialize(final TaxiSocketService taxiSocketServiceParam) {
    this.provideCalligraphyConfigProvider =
        DoubleCheck.provider(
            TaxiSocketService_ProvideCalligraphyConfigFactory.create(taxiSocketServiceParam));
    this.provideFireBaseAnalyticsProvider =
        DoubleCheck.provider(
            TaxiSocketService_ProvideFireBaseAnalyticsFactory.create(taxiSocketServiceParam));
    this.providerAddressRepositoryProvider =
        DoubleCheck.provider(
            TaxiSocketService_ProviderAddressRepositoryFactory.create(taxiSocketServiceParam));
  }

  /**
   * Sets no members on this presenter, so the call has no effect.
   */
  @Override
  public void inject(MainPaymentPresenter mainPaymentPresenterParam) {}

  /**
   * Sets no members on this presenter, so the call has no effect.
   */
  @Override
  public void inject(SearchAddressPresenter searchAddressActivityPresenterParam) {}

  /**
   * Sets no members on this presenter, so the call has no effect.
   */
  @Override
  public void inject(FindLocationPresenter findLocationPresenterParam) {}

  /**
   * Sets the calligraphy config and Firebase Analytics fields on the application object.
   */
  @Override
  public void inject(MainApp mainAppParam) {
    injectMainApp(mainAppParam);
  }

  @Override
  public void inject(
      SearchAddressFragmentPresenter searchAddressFragmentPresenterParam) {
    injectSearchAddressFragmentPresenter(searchAddressFragmentPresenterParam);
  }

  @Override
  public void inject(SavedAddressFragmentPresenter savedAddressFragmentPresenterParam) {
    injectSavedAddressFragmentPresenter(savedAddressFragmentPresenterParam);
  }

  @Override
  public void inject(FavouriteAddressAdapter favouriteAddressAdapterParam) {
    injectFavouriteAddressAdapter(favouriteAddressAdapterParam);
  }

  @Override
  public void inject(SearchAddressAdapter searchAddressAdapterParam) {
    injectSearchAddressAdapter(searchAddressAdapterParam);
  }

  @Override
  public void inject(FavouriteActivityPresenter favouriteActivityPresenterParam) {
    injectFavouriteActivityPresenter(favouriteActivityPresenterParam);
  }

  @Override
  public void inject(MainPresenter mainPresenterParam) {
    injectMainPresenter(mainPresenterParam);
  }

  @Override
  public void inject(FreeStatePresenter freeStatePresenterParam) {
    injectFreeStatePresenter(freeStatePresenterParam);
  }

  @Override
  public void inject(RequestPresenter requestPresenterParam) {
    injectRequestPresenter(requestPresenterParam);
  }

  @Override
  public void inject(ProfilePresenter profilePresenterParam) {
    injectProfilePresenter(profilePresenterParam);
  }

  @Override
  public void inject(AddressBookPresenter addressBookPresenterParam) {
    injectAddressBookPresenter(addressBookPresenterParam);
  }

  @Override
  public void inject(AddNewPresenter addNewPresenterParam) {
    injectAddNewPresenter(addNewPresenterParam);
  }

  /**
   * Both values come from cached providers, so every MainApp injected through this component
   * receives the same config and analytics instances.
   */
  private MainApp injectMainApp(MainApp instance) {
    MainApp_MembersInjector.injectMCalligraphyConfig(
        instance, provideCalligraphyConfigProvider.get());
    MainApp_MembersInjector.injectMFirebaseAnalytics(
        instance, provideFireBaseAnalyticsProvider.get());
    return instance;
  }

  /**
   * Every address-repository consumer from here on receives the single instance held by
   * providerAddressRepositoryProvider.
   */
  private SearchAddressFragmentPresenter injectSearchAddressFragmentPresenter(
      SearchAddressFragmentPresenter instance) {
    SearchAddressFragmentPresenter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private SavedAddressFragmentPresenter injectSavedAddressFragmentPresenter(
      SavedAddressFragmentPresenter instance) {
    SavedAddressFragmentPresenter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private FavouriteAddressAdapter injectFavouriteAddressAdapter(FavouriteAddressAdapter instance) {
    FavouriteAddressAdapter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private SearchAddressAdapter injectSearchAddressAdapter(SearchAddressAdapter instance) {
    SearchAddressAdapter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private FavouriteActivityPresenter injectFavouriteActivityPresenter(
      FavouriteActivityPresenter instance) {
    FavouriteActivityPresenter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectAddressRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  /**
   * Receives the shared address repository, plus a payment repository from a direct module call.
   * This class calls that module method again on each injection rather than caching the result.
   */
  private FreeStatePresenter injectFreeStatePresenter(FreeStatePresenter instance) {
    FreeStatePresenter_MembersInjector.injectAddressRepository(
        instance, providerAddressRepositoryProvider.get());
    FreeStatePresenter_MembersInjector.injectPaymentRepo(
        instance, TaxiSocketService_ProvidePaymentRepositoryFactory.providePaymentRepository(this.taxiSocketService));
    return instance;
  }

  /**
   * Only a payment repository is set here, requested from the module anew on each call, as for
   * FreeStatePresenter.
   */
  private RequestPresenter injectRequestPresenter(RequestPresenter instance) {
    RequestPresenter_MembersInjector.injectPaymentRepo(
        instance, TaxiSocketService_ProvidePaymentRepositoryFactory.providePaymentRepository(this.taxiSocketService));
    return instance;
  }

  private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
    ProfilePresenter_MembersInjector.injectAddressRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private AddressBookPresenter injectAddressBookPresenter(AddressBookPresenter instance) {
    AddressBookPresenter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  private AddNewPresenter injectAddNewPresenter(AddNewPresenter instance) {
    AddNewPresenter_MembersInjector.injectRepository(
        instance, providerAddressRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before creating the component.
   */
  public static final class Builder {
    private TaxiSocketService taxiSocketService;

    private Builder() {}

    /**
     * checkNotNull throws NullPointerException at once on a null module, so the failure shows at
     * this call rather than later.
     */
    public Builder taxiSocketService(TaxiSocketService taxiSocketService) {
      this.taxiSocketService = Preconditions.checkNotNull(taxiSocketService);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if taxiSocketService() was never
     * called. Each build() returns a new component with its own provider caches, so two built
     * components do not share their cached instances.
     */
    public TaxiClientGraphComponent build() {
      Preconditions.checkBuilderRequirement(taxiSocketService, TaxiSocketService.class);
      return new DaggerTaxiClientGraphComponent(taxiSocketService);
    }
  }
}
