/*
 * Declares a response whose payload is a single Estimate, adding nothing beyond BaseDataResponse.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.models.Estimate;

public class FareResponse extends BaseDataResponse<Estimate>{

}
