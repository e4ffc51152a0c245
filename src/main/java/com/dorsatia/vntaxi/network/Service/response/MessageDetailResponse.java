/*
 * Reply carrying inbox messages as a list of entries, each holding an id, a title and a content
 * body that callers read through plain getters.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class MessageDetailResponse extends BaseDataResponse<ArrayList<MessageDetailResponse.MessageDetailData>> {

    /**
     * One inbox message; content is HTML.
     */
    public static class MessageDetailData {
        String id;
        String title;
        String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
