/*
 * Extends ApiPayment without adding any methods of its own.
 */
package com.dorsatia.vntaxi.network.Service.payment.app;

import com.dorsatia.vntaxi.network.Service.payment.ApiPayment;

public interface AppPayment extends ApiPayment {

}
