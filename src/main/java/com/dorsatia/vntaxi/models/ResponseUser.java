/*
 * User records in the list envelope, read like the other list replies, with error 0 for success.
 */
package com.dorsatia.vntaxi.models;

public class ResponseUser extends ResponseData<UserInfo> {
}
