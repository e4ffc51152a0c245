/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class CancelRequestData {
}
