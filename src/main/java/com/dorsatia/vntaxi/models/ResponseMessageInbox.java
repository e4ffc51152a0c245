/*
 * One page of inbox messages in the list envelope, where error 0 means success.
 */
package com.dorsatia.vntaxi.models;

public class ResponseMessageInbox extends ResponseData<MessageInbox> {
}
