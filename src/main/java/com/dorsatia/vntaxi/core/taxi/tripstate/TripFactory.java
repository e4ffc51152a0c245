package com.dorsatia.vntaxi.core.taxi.tripstate;

public class TripFactory {
}
