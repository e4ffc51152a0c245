package com.dorsatia.vntaxi.models.Response;

import com.dorsatia.vntaxi.models.Province;
import com.dorsatia.vntaxi.models.ResponseData;

/**
 * Provinces for a position; the first one is used.
 */
public class ProvinceResponse extends ResponseData<Province> {
}
