/*
 * Parcelable list entry; isTypeItem is true for ItemServiceType and false for GroupServiceType.
 */
package com.dorsatia.vntaxi.models.service;

import android.os.Parcelable;

public interface ServiceTypeImpl extends Parcelable {
    boolean isTypeItem();
}
