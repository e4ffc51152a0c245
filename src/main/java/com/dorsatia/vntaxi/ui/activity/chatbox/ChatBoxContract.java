/*
 * Defines the chat screen's two roles. The presenter loads the conversation and the template
 * messages and edits custom templates stored on the device. It sends results back through the
 * view's conversationLoaded and loadTempMsgData callbacks.
 */
package com.dorsatia.vntaxi.ui.activity.chatbox;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.ui.adapter.adapter.templatemsg.TemplateMessageAdapter;

import java.util.List;

public interface ChatBoxContract {
    interface View extends BaseView {
        void conversationLoaded(List<MessageChatObject> messages);
        void loadTempMsgData(List<TemplateMessageAdapter.ItemTemplateMessage> data);
        void loadConversation();
    }

    interface Presenter {
        void storeMessage(String message);
        void removeMessageById(int id);
        void editMessageById(int id, String newContent);
        void loadConversation(String reqID);
        void loadTemplateMessage();
    }
}
