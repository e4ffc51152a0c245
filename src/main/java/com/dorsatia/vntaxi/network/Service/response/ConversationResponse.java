package com.dorsatia.vntaxi.network.Service.response;

import java.util.ArrayList;

/**
 * Each item is one chat message; message_en is an English text alongside message, and time_sent is
 * a long timestamp.
 */
public class ConversationResponse extends BaseDataResponse<ArrayList<ConversationResponse.ItemConversation>> {
    public class ItemConversation {
        public String message_id;
        public String message;
        public String message_en;
        public long time_sent;
        public int type; // 0: nhan vien gui cho khach, 1 khach gui cho nhan vien
        public int user_type; // 0: nhan vien, 1 khach, 2 doi tac
    }
}
