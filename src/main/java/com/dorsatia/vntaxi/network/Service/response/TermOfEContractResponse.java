/*
 * Response holding a list of Data entries, each exposing the terms_of_econtract string that Gson
 * fills by field name.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class TermOfEContractResponse extends BaseDataResponse<ArrayList<TermOfEContractResponse.Data>> {

    public class Data {
        String terms_of_econtract;

        public String getTermsOfEcontract() {
            return terms_of_econtract;
        }
    }

}
