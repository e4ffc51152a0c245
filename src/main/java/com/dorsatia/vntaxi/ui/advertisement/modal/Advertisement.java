/*
 * Plain holder for a title, an image URL and content text, with no behaviour of its own.
 */
package com.dorsatia.vntaxi.ui.advertisement.modal;

public class Advertisement {
    public String title;
    public String url_image;
    public String content;
}
