package com.dorsatia.vntaxi.models;

/**
 * One page of trip history; an empty data list with error 0 means there are no more pages.
 */
public class ResponseHistoryTrip extends ResponseData<HistoryTrip> {
}
