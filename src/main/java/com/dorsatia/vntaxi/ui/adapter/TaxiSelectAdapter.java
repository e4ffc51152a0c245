/*
 * Declares a public class with no fields, methods or behaviour.
 */
package com.dorsatia.vntaxi.ui.adapter;

public class TaxiSelectAdapter {}
