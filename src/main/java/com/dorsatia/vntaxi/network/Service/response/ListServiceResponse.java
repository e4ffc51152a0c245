/*
 * Declares a response whose payload is a list of TaxiType entries, with no members of its own.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.models.TaxiType;

import java.util.ArrayList;

public class ListServiceResponse extends BaseDataResponse<ArrayList<TaxiType>> {
}
