/*
 * Builds the parts of a multipart avatar upload, with the phone, company id, client id and device
 * id as text/plain bodies plus the file part. It does not extend BaseRequest, so the constructor
 * reads each identity value once from MainApp, UserManager and App. The getters then hand out
 * those same parts, so later changes to the source values do not reach an existing instance.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadAvatarRequest {
    RequestBody phone;
    RequestBody company_id;
    RequestBody clientID;
    RequestBody appID;
    MultipartBody.Part file;

    public UploadAvatarRequest(MultipartBody.Part file) {
        phone = RequestBody.create(MediaType.parse("text/plain"), MainApp.get().getPhone());
        company_id = RequestBody.create(MediaType.parse("text/plain"), MainApp.get().getCompanyId());
        clientID = RequestBody.create(MediaType.parse("text/plain"), UserManager.getInstance().getClientId());
        appID = RequestBody.create(MediaType.parse("text/plain"), App.get().getAndroidId());
        this.file = file;
    }

    public RequestBody getPhone() {
        return phone;
    }

    public RequestBody getCompanyId() {
        return company_id;
    }

    public RequestBody getClientID() {
        return clientID;
    }

    public RequestBody getAppID() {
        return appID;
    }

    public MultipartBody.Part getFile() {
        return file;
    }
}
