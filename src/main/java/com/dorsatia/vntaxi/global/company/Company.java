/*
 * Holds the company identity sent with requests: company id and name come from string resources at
 * construction, service id and app type are fixed at "1", and nothing in this class assigns
 * province_id, so getProvinceId returns null unless other code sets it.
 */
package com.dorsatia.vntaxi.global.company;

import android.content.Context;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;

public class Company {
    Context mContext;
    //INFO COMPANY

    static Company instance;
    String province_id;
    String company_id;
    String service_id = "1";
    String app_type = "1";
    String company_name;

    public Company(Context mContext) {
        this.mContext = mContext;
        company_id = mContext.getString(R.string.company_id);
        company_name = this.mContext.getString(R.string.company_name);
    }

    /**
     * Lazily creates one shared instance from the application object on first call, so
     * MainApp.get() must already be set, which MainApp does at the start of onCreate.
     */
    public static Company instance() {
        if (instance == null) {
            instance = new Company(MainApp.get());
        }
        return instance;
    }

    public String getServiceId() {
        return service_id;
    }

    public String getAppType() {
        return app_type;
    }

    public String getCompanyId() {
        return company_id;
    }

    public String getProvinceId() {
        return province_id;
    }
}
