/*
 * Bundle keys shared by the advertisement screens: one for the whole list given to the dialog and
 * one for the single item given to each page.
 */
package com.dorsatia.vntaxi.ui.advertisement;

public class Constants {
    public static final String ARG_ADS_DATA = "ARG_ADS_DATA";
    public static final String ARG_ADS_ITEM = "ARG_ADS_ITEM";

}
