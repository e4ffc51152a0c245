/*
 * Extends Throwable directly, so catch (Exception e) blocks will not catch it.
 */
package com.dorsatia.vntaxi.network.Service.exception;

public class NetworkException extends Throwable {
}
