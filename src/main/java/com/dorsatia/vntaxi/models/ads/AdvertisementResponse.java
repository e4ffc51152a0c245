/*
 * Binds the generic ResponseData wrapper to ItemAdvertisement items without adding any members of
 * its own.
 */
package com.dorsatia.vntaxi.models.ads;

import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

public class AdvertisementResponse extends ResponseData<ItemAdvertisement> {

}
