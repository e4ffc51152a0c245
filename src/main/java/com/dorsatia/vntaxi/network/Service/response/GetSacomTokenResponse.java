/*
 * Declares a response whose payload is a list of SacomTokenData entries, with no members of its
 * own.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.network.Service.datamodel.payment.SacomTokenData;

import java.util.ArrayList;

public class GetSacomTokenResponse extends BaseDataResponse<ArrayList<SacomTokenData>> {
}
