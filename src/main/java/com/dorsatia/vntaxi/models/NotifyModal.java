/*
 * Public-field holder for a message id, title and message text.
 */
package com.dorsatia.vntaxi.models;

public class NotifyModal {
    public String messageid;
    public String title;
    public String message;
}
