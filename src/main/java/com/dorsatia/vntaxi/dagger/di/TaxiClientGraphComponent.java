/*
 * Declares the dependency graph used for field injection, with one inject overload per target type
 * and all bindings taken from the TaxiSocketService module. The graph is marked @Singleton.
 * Initializer.init is the entry point that builds a graph from the application object and returns
 * it for callers to keep.
 */
package com.dorsatia.vntaxi.dagger.di;

import com.dorsatia.vntaxi.dagger.module.TaxiSocketService;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.activity.favourite.FavouriteActivityPresenter;
import com.dorsatia.vntaxi.ui.activity.main.MainPresenter;
import com.dorsatia.vntaxi.ui.activity.payment.main.MainPaymentPresenter;
import com.dorsatia.vntaxi.ui.activity.profile.ProfilePresenter;
import com.dorsatia.vntaxi.ui.activity.search.SearchAddressPresenter;
import com.dorsatia.vntaxi.ui.adapter.FavouriteAddressAdapter;
import com.dorsatia.vntaxi.ui.adapter.SearchAddressAdapter;
import com.dorsatia.vntaxi.ui.fragment.search.find_location.FindLocationPresenter;
import com.dorsatia.vntaxi.ui.fragment.search.savedaddress.SavedAddressFragmentPresenter;
import com.dorsatia.vntaxi.ui.fragment.search.searchaddress.SearchAddressFragmentPresenter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.AddNewPresenter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.main.AddressBookPresenter;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStatePresenter;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {TaxiSocketService.class})
public interface TaxiClientGraphComponent {
  // Overloads are chosen by the argument's static type. Passing a subclass instance therefore sets
  // only the fields this overload's type declares for injection.
  void inject(MainApp app);

  void inject(SearchAddressFragmentPresenter addressFragmentPresenter);

  void inject(SavedAddressFragmentPresenter presenter);

  void inject(FavouriteAddressAdapter adapter);

  void inject(SearchAddressAdapter adapter);

  void inject(FavouriteActivityPresenter presenter);

  void inject(FreeStatePresenter presenter);

  void inject(RequestPresenter presenter);

  void inject(AddressBookPresenter presenter);

  void inject(AddNewPresenter presenter);

  void inject(ProfilePresenter presenter);

  void inject(MainPresenter presenter);

  void inject(MainPaymentPresenter presenter);

  void inject(SearchAddressPresenter presenter);

  void inject(FindLocationPresenter presenter);

  // Non-instantiable holder for the factory method below.
  final class Initializer {
    private Initializer() {}

    /**
     * Creates a new TaxiSocketService from the given MainApp and builds a new component on every
     * call. Callers that need shared cached instances must reuse the returned component instead of
     * calling init again.
     */
    public static TaxiClientGraphComponent init(MainApp mainApp) {
      return DaggerTaxiClientGraphComponent.builder()
              .taxiSocketService(new TaxiSocketService(mainApp))
              .build();
    }
  }
}
