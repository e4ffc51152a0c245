/*
 * Checked exception with no message, fields or constructors of its own.
 */
package com.dorsatia.vntaxi.network.Service.exception;

public class UnAuthenticateException extends Exception {
}
