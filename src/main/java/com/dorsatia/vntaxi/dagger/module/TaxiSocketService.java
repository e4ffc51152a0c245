/*
 * Supplies app-wide objects to a Dagger graph: the socket client, the Calligraphy font config,
 * Firebase Analytics, the address repository and the payment repository. The Context passed to the
 * constructor is used only by the Firebase Analytics provider. Every provider except the payment
 * one is @Singleton, so the component keeps the first result it gets and reuses it.
 */
package com.dorsatia.vntaxi.dagger.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.repo.address.AppAddressRepository;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import dagger.Module;
import dagger.Provides;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Singleton;

@Module
public class TaxiSocketService {

    /**
     * Context handed in by whoever builds the module; read only by provideFireBaseAnalytics.
     */
    private final Context mContext;

    public TaxiSocketService( Context context ) {
        mContext = context;
    }

    @Provides
    @Singleton
    TaxiSocket providerTaxiSocketClient() {
        return TaxiSocket.instance();
    }

    @Provides
    @Singleton
    CalligraphyConfig provideCalligraphyConfig() {
        return new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/sf/regular.otf")
                .setFontAttrId( R.attr.fontPath)
                .build();
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideFireBaseAnalytics() {
        return FirebaseAnalytics.getInstance( mContext );
    }

    @Provides
    @Singleton
    AddressRepository providerAddressRepository() {
        return new AppAddressRepository( new TaxiApiService() );
    }

    /**
     * Not scoped, so the component calls AppPaymentRepository.get() on each request, and any
     * sharing of instances comes from that method.
     */
    @Provides
    AppPaymentRepository providePaymentRepository() {
        return AppPaymentRepository.get();
    }

}
