/*
 * Fixes ResponseData's type parameter to TaxiType in a concrete, non-generic class.
 */
package com.dorsatia.vntaxi.models;

public class ResponseTaxiType extends ResponseData<TaxiType> {
}
