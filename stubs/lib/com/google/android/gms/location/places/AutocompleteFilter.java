// Stand-in for com.google.android.gms.location.places.AutocompleteFilter (legacy Places API, not
// served); callers only pass it along.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
