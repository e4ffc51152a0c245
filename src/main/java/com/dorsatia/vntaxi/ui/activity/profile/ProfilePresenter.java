/*
 * Drives the profile screen: initialize loads the profile, and each action shows the loading
 * indicator, calls TaxiApiService, then hides it and reports to the ProfileView. The
 * callback-style calls (profile, update, password) return early when isViewAlive is false, so a
 * screen that is already gone is not touched. The avatar upload and logout use reactive calls
 * whose subscriptions are handed to addComposite. A successful update or avatar upload calls
 * loadProfile again, so the shown data is read back from the server. Logout always ends in
 * signOut, which clears local state before opening the splash screen.
 */
package com.dorsatia.vntaxi.ui.activity.profile;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Response.PasswordChangeResponse;
import com.dorsatia.vntaxi.models.Response.UpdateProfileResponse;
import com.dorsatia.vntaxi.models.UserInfo;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.network.Service.request.UploadAvatarRequest;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.utils.Encode;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Loads and saves the client's profile, uploads the avatar, changes the password and signs out.
 * Passwords go to the server as md5, as login does.
 */
public class ProfilePresenter extends BasePresenter<ProfilePresenter.ProfileView> {

    /**
     * Set by MainApp.component().inject in the constructor; signOut uses it to drop cached
     * addresses.
     */
    @Inject
    AddressRepository addressRepository;

    public ProfilePresenter(Context context) {
        super(context);
        // Injection runs in the constructor, so addressRepository is set before any path can reach
        // signOut.
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle arguments) {
        loadProfile();
    }

    public void loadProfile() {
        getView().showLoading();
        TaxiApiService.getProfile(new TaxiServiceCallback.GetProfileCallback() {
            @Override
            public void onSuccess(UserInfo user) {
                // A response can arrive after the screen has gone; returning here skips every
                // getView() call for a view that is no longer alive.
                if (!isViewAlive.get()) return;
                getView().hideLoading();
                getView().showProfile(user);
            }

            @Override
            public void onFailed() {
                if (!isViewAlive.get()) return;
                getView().hideLoading();
                // The handler passed with the error retries by calling loadProfile again, which
                // shows the loading indicator anew.
                getView().onApiError(dialog -> loadProfile());
            }
        });
    }

    public void updateProfile(String fullname, String email, String birthday, String identityCard) {
        getView().showLoading();
        TaxiApiService.updateProfile(fullname, email, birthday, identityCard, new TaxiServiceCallback.UpdateProfileCallback() {
            @Override
            public void onSuccess(UpdateProfileResponse response) {
                if (!isViewAlive.get()) return;
                getView().hideLoading();
                // The server reports success as error 0; any other code comes with a message that
                // is shown as an error.
                if (response.error == 0) {
                    // The callback given with the success message reloads the profile, so the
                    // screen shows the values as the server saved them.
                    getView().showSuccessMessage(response.message, () -> loadProfile());
                } else {
                    getView().showErrorMessage(response.message, null);
                }
            }

            @Override
            public void onFailed() {
                if (!isViewAlive.get()) return;
                getView().hideLoading();
                getView().onApiError(null);
            }
        });
    }

    public void changePassword(String currentPassword, String newPassword) {
        getView().showLoading();
        // Both passwords are sent as Encode.md5 digests (lower-case hex), so the request carries
        // only the digests.
        TaxiApiService.updatePassword(Encode.md5(currentPassword), Encode.md5(newPassword), new TaxiServiceCallback.UpdatePasswordCallback() {
            @Override
            public void onSuccess(PasswordChangeResponse response) {
                if (!isViewAlive.get()) return;
                getView().hideLoading();
                if (response.error == 0) {
                    getView().showSuccessMessage(response.message, null);
                } else {
                    getView().showErrorMessage(response.message, null);
                }
            }

            @Override
            public void onFailed() {
                if (!isViewAlive.get()) return;
                getView().hideLoading();
                getView().onApiError(null);
            }
        });
    }

    /**
     * Sends the JPEG as the "avatar" part of client/update/avatar, then reloads the profile for
     * the new avatar link.
     */
    public void uploadAvatar(byte[] jpeg) {
        getView().showLoading();
        // The part is named "avatar", with file name avatar.jpg and type image/jpeg; the bytes go
        // out exactly as the caller passed them.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", "avatar.jpg",
                RequestBody.create(jpeg, MediaType.parse("image/jpeg")));
        // doOnEvent fires on both success and error, so the loading indicator is hidden before
        // either subscriber branch runs.
        addComposite(new TaxiApiService().uploadAvatar(new UploadAvatarRequest(part))
                .doOnEvent((response, throwable) -> getView().hideLoading())
                .subscribe(response -> {
                    // Success reloads the profile, which shows loading again, to pick up the new
                    // avatar link; otherwise the server's message is shown.
                    if (response.getError() == 0) {
                        loadProfile();
                    } else {
                        getView().showErrorMessage(response.getMessage(), null);
                    }
                }, throwable -> getView().onApiError(null)));
    }

    /**
     * Signs out on the server, then clears the local session whatever the answer, and restarts
     * from the splash screen.
     */
    public void logout() {
        getView().showLoading();
        // doFinally hides the loading indicator after the outcome is handled, whichever of the two
        // handlers ran.
        addComposite(TaxiApiService.logout()
                .doFinally(() -> getView().hideLoading())
                .subscribe(result -> signOut(), throwable -> signOut()));
    }

    private void signOut() {
        // Local state is cleared first, so by the time openSplashScreen runs the address cache and
        // user data are already gone.
        addressRepository.clearCache();
        MainApp.get().cleanUserData();
        openSplashScreen();
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }

    /**
     * The contract adds only showProfile; showLoading, the message calls and onApiError used above
     * come from BaseView.
     */
    public interface ProfileView extends BaseView {
        void showProfile(UserInfo user);
    }
}
