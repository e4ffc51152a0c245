/*
 * Common parameter set that every request in the package extends. The constructors fill identity,
 * device, app, location and tester fields from the MainApp singleton and UserManager, and add a
 * timestamp. Several values are stored under more than one name: three phone fields, app_id beside
 * android_id, type beside type_app, and client_tester beside is_tester. The setters keep the
 * paired names in step. Subclass constructors run the no-argument constructor first unless they
 * call another, so any of these fields can be overridden afterwards.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;

import java.util.Calendar;

public class BaseRequest {
    public String app_package = "ml.online.passenger";
    public String platform = "android";
    /**
     * Set by the field initializer before either constructor body runs. setCompanyId is the only
     * shown place that changes company, and it keeps company and company_id equal.
     */
    public String company = MainApp.get().companyId();
    public String phone_client;
    public String client_phone;
    public String phone;
    public String fullname;
    public String company_id;
    public String language;
    public String android_id;
    public String apptype_id;
    public String service_id;
    public String version_id;
    public String province_id;
    public String app_id;
    public String type_app;
    public String type;
    public String client_id;
    public int is_tester;
    public int client_tester;
    public String ts;

    /**
     * Reads the phone once and copies it into all three phone fields, so every phone name sent
     * holds the same number.
     */
    public BaseRequest() {
        String phone = MainApp.get().getPhone();
        this.phone_client = phone;
        this.client_phone = phone;
        this.phone = phone;
        this.fullname = UserManager.getInstance().getFullname();
        this.company_id = MainApp.get().companyId();
        this.language = MainApp.get().getCurrentLanguage().getLanguage();
        this.android_id = MainApp.get().getAndroidId();
        this.apptype_id = MainApp.get().getAppType();
        this.service_id = MainApp.get().getServiceId();
        this.version_id = MainApp.get().getVersionId();
        this.province_id = MainApp.get().getProvinceId();
        this.app_id = MainApp.get().getAndroidId();
        this.type_app = MainApp.get().getAppType();
        // type is assigned from type_app after type_app is set, so this line must follow the
        // previous one.
        this.type = this.type_app;
        this.client_id = UserManager.getInstance().getClientId();
        this.is_tester = MainApp.get().tester();
        this.client_tester  = this.is_tester;
        // Current epoch milliseconds cut to their first 10 digits, which is whole seconds:
        // 1234567890123 becomes "1234567890". This relies on the millisecond value having 13
        // digits.
        this.ts = String.valueOf(Calendar.getInstance().getTime().getTime()).substring(0, 10);

    }

    /**
     * Does the same setup as the no-argument constructor, except that the phone comes from the
     * caller and fullname is left null.
     */
    public BaseRequest(String phone) {
        this.phone_client = phone;
        this.client_phone = phone;
        this.phone = phone;
        this.company_id = MainApp.get().companyId();
        this.language = MainApp.get().getCurrentLanguage().getLanguage();
        this.android_id = MainApp.get().getAndroidId();
        this.apptype_id = MainApp.get().getAppType();
        this.service_id = MainApp.get().getServiceId();
        this.version_id = MainApp.get().getVersionId();
        this.province_id = MainApp.get().getProvinceId();
        this.app_id = MainApp.get().getAndroidId();
        this.type_app = MainApp.get().getAppType();
        this.type = this.type_app;
        this.client_id = UserManager.getInstance().getClientId();
        this.is_tester = MainApp.get().tester();
        this.client_tester  = this.is_tester;
        this.ts = String.valueOf(Calendar.getInstance().getTime().getTime()).substring(0, 10);
    }

    /**
     * Updates both company names together so the two never disagree.
     */
    public void setCompanyId(String companyId){
        this.company_id = companyId;
        this.company = companyId;
    }

    public void setClientPhone(String phone){
        this.phone_client = phone;
        this.client_phone = phone;
        this.phone = phone;
    }

    public void setProvinceId(String province_id) {
        this.province_id = province_id;
    }

}
