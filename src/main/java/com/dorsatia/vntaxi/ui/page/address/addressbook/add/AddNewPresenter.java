/*
 * Presenter behind the address edit screen: it reads the launch action and an optional address
 * from the extras, fills the view, and saves or removes the address through the repository. The
 * action string selects the save path. Favourite actions send type 3, and home and work actions
 * send the type parsed from the action, with isEditing choosing update over add. Every request is
 * held in one CompositeDisposable that finalizeView disposes, and each failure offers a retry that
 * repeats the same call.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.add;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class AddNewPresenter extends BasePresenter<AddNewContract.View> implements AddNewContract.Presenter {
    @Inject
    AddressRepository repository;
    /**
     * Collects every subscription so that finalizeView can cancel in-flight requests together.
     */
    private final CompositeDisposable disposableComposite;
    private Address mAddress;
    private String mAction;
    /**
     * Id of the address passed in the extras, kept apart from mAddress because a search result
     * replaces mAddress through setAddress.
     */
    private String mIdAddressEditing;
    private boolean isEditing = false;

    public AddNewPresenter(Context context) {
        super(context);
        MainApp.component().inject(this);
        disposableComposite = new CompositeDisposable();
    }

    public Address getAddress() {
        return mAddress;
    }

    @Override
    protected void initialize(Bundle extras) {
        // An absent intent gives an empty action, which matches no case in updateData or
        // saveAddress.
        mAction = getView().getIntent() != null ? getView().getIntent().getAction() : "";

        if (extras != null && extras.containsKey(EditActivity.ARG_DATA)) {
            mAddress = extras.getParcelable(EditActivity.ARG_DATA);
            mIdAddressEditing = mAddress.getId();
            isEditing = true;
        }

        // A favourite edit still updates by id in saveAddress, because isEditing only steers the
        // home and work branch.
        if (mAction.equals(EditActivity.ActionEditFavourite)) {
            isEditing = false;
        }

        getView().updateData(mAction, mAddress);
        // With no address yet, the user goes straight to search, and its result comes back through
        // setAddress.
        if (mAddress == null) {
            getView().openSearchActivity();
        }
        if (mAddress != null) {
            // The delete button is shown only when the repository finds a saved favourite matching
            // this address text.
            disposableComposite.add(repository.favouriteExist(mAddress.getAddress())
                    .doOnSuccess(address -> getView().setButtonVisibility(address != null))
                    .subscribe());
        }
    }

    public boolean isEditing() {
        return isEditing;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
    }

    public void removeAddress() {
        if (mAddress != null) {
            disposableComposite.add(repository.removeFavourite(mAddress)
                    .doOnNext(baseDataResponse -> getView().onAddressRemoved(baseDataResponse.getMessage()))
                    .doOnError(throwable -> getView().onApiError(dialog -> removeAddress()))
                    .subscribe());
        }
    }

    /**
     * mAddress must be non-null; EditActivity checks this before calling. Loading is hidden on
     * completion or error.
     */
    @Override
    public void saveAddress(String address) {

        // The typed name is written onto the address before any request, so a retry after a
        // failure sends it again.
        mAddress.setName(address);
        getView().showLoading();

        if (mAction != null && mAction.equals(EditActivity.ActionEditFavourite)) {
            // Chỉnh sửa mục ưa thích
            Disposable editFavourite = repository.updateFavourite(mIdAddressEditing, 3, mAddress)
                    .doOnNext(baseDataResponse -> getView().createAddressSuccess(baseDataResponse.getMessage()))
                    .doOnComplete(() -> getView().hideLoading())
                    .doOnError(throwable -> onSaveError(address))
                    .subscribe();
            disposableComposite.add(editFavourite);
        } else if (mAction != null && mAction.equals(EditActivity.ActionNewFavourite)) {
            // Thêm mới vào ưa thích
            Disposable addFavourite = repository.addFavouriteAddress(3, mAddress)
                    .doOnNext(baseDataResponse -> getView().createAddressSuccess(baseDataResponse.getMessage()))
                    .doOnComplete(() -> getView().hideLoading())
                    .doOnError(throwable -> onSaveError(address))
                    .subscribe();
            disposableComposite.add(addFavourite);
        } else {
            if (mAction != null && (mAction.equals(EditActivity.ActionEditHome) || mAction.equals(EditActivity.ActionEditWork))) {
                // The action strings double as type codes: ActionEditHome "1" parses to 1 and
                // ActionEditWork "2" to 2.
                int type = mAction.equals(EditActivity.ActionEditHome) ? Integer.parseInt(EditActivity.ActionEditHome) : Integer.parseInt(EditActivity.ActionEditWork);
                Disposable disposable = isEditing() ? repository.updateFavourite(mIdAddressEditing, type, mAddress)
                        .doOnNext(baseDataResponse -> getView().createAddressSuccess(baseDataResponse.getMessage()))
                        .doOnComplete(() -> getView().hideLoading())
                        .doOnError(throwable -> onSaveError(address))
                        .subscribe() : repository.addFavouriteAddress(type, mAddress)
                        .doOnNext(baseDataResponse -> getView().createAddressSuccess(baseDataResponse.getMessage()))
                        .doOnComplete(() -> getView().hideLoading())
                        .doOnError(throwable -> onSaveError(address))
                        .subscribe();
                disposableComposite.add(disposable);
            }
        }
    }

    private void onSaveError(String address) {
        getView().hideLoading();
        // The retry callback reruns saveAddress with the same name, which also re-applies that
        // name to mAddress.
        getView().onApiError(dialog -> saveAddress(address));
    }

    public void setAddress(Address mAddress) {
        this.mAddress = mAddress;
    }

    @Override
    public void finalizeView() {
        // After dispose the composite accepts no new subscriptions, and RxJava disposes any that
        // are added later right away.
        if (disposableComposite != null && !disposableComposite.isDisposed()) {
            disposableComposite.dispose();
        }
        super.finalizeView();
    }

}
