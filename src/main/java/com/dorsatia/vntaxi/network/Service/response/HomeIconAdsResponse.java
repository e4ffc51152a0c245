/*
 * Maps a list of entries, each pairing an image string with a url string. Both are read-only after
 * parsing and null when absent.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class HomeIconAdsResponse extends BaseDataResponse<ArrayList<HomeIconAdsResponse.Data>> {

    public class Data {

        String url;
        String image;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

}
