package com.dorsatia.vntaxi.models;

/**
 * One inbox row. The id must be numeric text, because the read state is stored by its int value.
 */
public class MessageInbox {
    private String id;
    private String title;
    private String create_date;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
