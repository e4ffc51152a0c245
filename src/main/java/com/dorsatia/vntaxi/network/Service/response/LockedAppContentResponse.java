/*
 * Response wrapper whose Data payload carries a title and body text; Data.of builds one locally
 * from given strings without deserialization.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class LockedAppContentResponse extends BaseDataResponse<LockedAppContentResponse.Data> {

    public static class Data {
        String title;
        String body;

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }

        public static Data of(String title, String body){
            Data data = new Data();
            data.title = title;
            data.body = body;

            return data;
        }
    }


}
