/*
 * Response whose payload is a list of message templates, each an id plus content and content_en
 * text.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

public class TempMessageResponse extends BaseDataResponse<ArrayList<TempMessageResponse.MessageTemplateItem>> {

    public static class MessageTemplateItem {
        public String id;
        public String content;
        public String content_en;
    }
}
