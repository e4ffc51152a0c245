package com.dorsatia.vntaxi.home;

import android.widget.Filter;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's ShadowFilter runs performFiltering on the calling (main) thread; Android runs it on its
 * "Filter" worker thread. The search adapters block there for the network answer, so tests keep Android's way.
 */
@Implements(Filter.class)
public class RealFilter {
}
