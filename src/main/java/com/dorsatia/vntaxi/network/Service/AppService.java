/*
 * Declares app-level calls: configuration, locked-app content, user profile, avatar upload,
 * account deletion and its revocation, feedback types and sending, home icons, and bug reports.
 * Each returns an RxJava2 Single, which delivers one result or one error, except revokeDelete,
 * which returns an Observable.
 */
package com.dorsatia.vntaxi.network.Service;

import com.google.gson.JsonObject;
import com.dorsatia.vntaxi.network.Service.request.AppConfigurationRequest;
import com.dorsatia.vntaxi.network.Service.request.BugReportRequest;
import com.dorsatia.vntaxi.network.Service.request.LockedAppContentRequest;
import com.dorsatia.vntaxi.network.Service.request.SendFeedbackRequest;
import com.dorsatia.vntaxi.network.Service.request.UploadAvatarRequest;
import com.dorsatia.vntaxi.network.Service.response.AppConfigurationResponse;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.DeletingAccountResponse;
import com.dorsatia.vntaxi.network.Service.response.FeedbackTypeResponse;
import com.dorsatia.vntaxi.network.Service.response.HomeIconAdsResponse;
import com.dorsatia.vntaxi.network.Service.response.LockedAppContentResponse;
import com.dorsatia.vntaxi.network.Service.response.UploadAvatarResponse;
import com.dorsatia.vntaxi.network.Service.response.UserProfileResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface AppService {

    Single<AppConfigurationResponse> appConfiguration(AppConfigurationRequest data);

    Single<LockedAppContentResponse> getLockedAppContent(LockedAppContentRequest requestData);

    Single<UserProfileResponse> getUserProfile();

    Single<UploadAvatarResponse> uploadAvatar(UploadAvatarRequest data);

    /**
     * Deletion is requested with a phone number string, while revokeDelete takes no argument at
     * all.
     */
    Single<DeletingAccountResponse> deleteAccount(String phone);

    Observable<BaseDataResponse> revokeDelete();

    Single<FeedbackTypeResponse> fetchFeedbackType();

    Single<BaseDataResponse> sendFeedback(SendFeedbackRequest requestData);

    Single<HomeIconAdsResponse> getHomeIconService();

    /**
     * The bug-report result is a raw Gson JsonObject rather than a typed response, so callers read
     * its fields by name.
     */
    Single<JsonObject> sendBugReport(BugReportRequest data);
}
