/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.dorsatia.vntaxi.network.Service.vnmap.request;

public class DirectionRequest {
}
