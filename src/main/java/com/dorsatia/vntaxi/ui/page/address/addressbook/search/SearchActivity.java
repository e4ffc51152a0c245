package com.dorsatia.vntaxi.ui.page.address.addressbook.search;

import com.dorsatia.vntaxi.ui.activity.search.SearchAddressActivity;

/**
 * The address picker LoadActivity and EditActivity open: SearchAddressActivity without home, work,
 * the address book link or favourite toggles. The chosen Address comes back under "ARG_DATA".
 */
public class SearchActivity extends SearchAddressActivity {
    @Override
    protected boolean hideFavourite() {
        return true;
    }
}
