/*
 * Member injector for RequestPresenter: each injectMembers call pulls an AppPaymentRepository from
 * its Provider and writes it into the presenter's paymentRepo field. The static injectPaymentRepo
 * does the same assignment with an instance the caller already holds.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request;

import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestPresenter_MembersInjector implements MembersInjector<RequestPresenter> {
  private final Provider<AppPaymentRepository> paymentRepoProvider;

  public RequestPresenter_MembersInjector(Provider<AppPaymentRepository> paymentRepoProvider) {
    this.paymentRepoProvider = paymentRepoProvider;
  }

  public static MembersInjector<RequestPresenter> create(
      Provider<AppPaymentRepository> paymentRepoProvider) {
    return new RequestPresenter_MembersInjector(paymentRepoProvider);
  }

  @Override
  public void injectMembers(RequestPresenter instance) {
    // get() is called on every injection, so whether presenters share one repository depends on
    // the provider's scope.
    injectPaymentRepo(instance, paymentRepoProvider.get());
  }

  public static void injectPaymentRepo(
      RequestPresenter instance, AppPaymentRepository paymentRepo) {
    // A direct field write works because this class sits in the presenter's package and the field
    // is not private.
    instance.paymentRepo = paymentRepo;
  }
}
