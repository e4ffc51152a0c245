package com.dorsatia.vntaxi.models;

/**
 * An entry of the about reply. No caller reads any of its fields.
 */
public class About {
}
