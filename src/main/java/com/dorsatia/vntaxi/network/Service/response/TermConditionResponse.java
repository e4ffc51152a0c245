/*
 * Response holding a list of term entries, each a single string value.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class TermConditionResponse extends BaseDataResponse<ArrayList<TermConditionResponse.TermCondition>> {

    public class TermCondition {
        public String value;
    }
}
