/*
 * Supplies the chat screen's data. It reads and writes chat messages and custom template messages
 * through the shared AppDataHelper store, fetches server data with TaxiApiService and passes the
 * resulting lists to the view. Template lists merge two sources in reloadData: the server list
 * that loadTemplateMessage caches in serverTemplateData, and the custom messages stored on the
 * device. Storing, removing and editing a custom message each end in reloadData, which copies
 * serverTemplateData, so those calls rely on loadTemplateMessage having already succeeded.
 */
package com.dorsatia.vntaxi.ui.activity.chatbox;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.databaseHelper.data.AppDataHelper;
import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.TemplateMessageObject;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.ConversationRequest;
import com.dorsatia.vntaxi.network.Service.request.TemplateRequest;
import com.dorsatia.vntaxi.network.Service.response.ConversationResponse;
import com.dorsatia.vntaxi.network.Service.response.TempMessageResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.ui.adapter.adapter.templatemsg.TemplateMessageAdapter;

import io.reactivex.disposables.Disposable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChatBoxPresenter extends BasePresenter<ChatBoxContract.View> implements ChatBoxContract.Presenter {
    private static final String TAG = "ChatBoxPresenter";
    /**
     * Holds the subscription from the latest loadTemplateMessage call, and each call overwrites
     * it.
     */
    public Disposable mDisposable;
    /**
     * Server templates from the last successful loadTemplateMessage, already converted to adapter
     * items with 0 in both trailing int arguments. reloadData copies this list rather than
     * changing it, so repeated reloads do not pile up custom entries.
     */
    private ArrayList<TemplateMessageAdapter.ItemTemplateMessage> serverTemplateData;

    public ChatBoxPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle data) {
    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }

    @Override
    public void loadTemplateMessage() {
        // The loading indicator is shown before the request and hidden in doFinally, which runs
        // after both success and error.
        getView().showLoading();
        mDisposable = new TaxiApiService().fetchTempMessage(new TemplateRequest())
                .doOnSuccess(tempMessageResponse -> {
                    ArrayList<TemplateMessageAdapter.ItemTemplateMessage> data = new ArrayList<>();
                    for (TempMessageResponse.MessageTemplateItem item : tempMessageResponse.getData()){
                        // Server ids arrive as strings. Integer.parseInt throws on a non-numeric
                        // id, which aborts the loop before the assignment below, so
                        // serverTemplateData keeps its previous value.
                        data.add(new TemplateMessageAdapter.ItemTemplateMessage(Integer.parseInt(item.id), item.content, item.content_en, 0, 0));
                    }
                    this.serverTemplateData = data;
                    reloadData();
                })
                .doOnError(err -> {
                })
                .doFinally(() -> ((ChatBoxContract.View) getView()).hideLoading())
                .subscribe();
    }

    @Override
    public void storeMessage(String message) {
        // The new text goes into the field that matches the current app language and the other
        // field stays blank. For example, with any language other than en, the text is stored as
        // msg.
        boolean isEnglish = MainApp.get().getCurrentLanguage().getLanguage().equals("en");
        String msg = "";
        String msgEn = "";
        if (isEnglish) msgEn = message;
        else msg = message;
        // reloadData is passed as the insert's completion callback, so the list refreshes only
        // once the insert reports back. Remove and edit, by contrast, reload straight after their
        // store call returns.
        AppDataHelper.shared().InsertTemplateMessage(msg, msgEn, () -> reloadData());
    }

    @Override
    public void removeMessageById(int id) {
        AppDataHelper.shared().removeAt(id);
        reloadData();
    }

    @Override
    public void editMessageById(int id, String newContent) {
        AppDataHelper.shared().editTemplateMessage(id,newContent);
        reloadData();
    }

    @Override
    public void loadConversation(String reqID) {
        // Stored chat is shown at once, before the network reply, so the screen has content while
        // the request is pending.
        RealmResults<MessageChatObject> results = AppDataHelper.shared().fetchAllMessageChat();
        getView().conversationLoaded(results);

        // Only the server request is limited by reqID. Both local fetches return every stored chat
        // message whatever the request.
        new TaxiApiService().fetchConversation(new ConversationRequest(reqID))
                .doOnSuccess(response -> {
                    // Insert item of conversationResponse to local database
                    for (ConversationResponse.ItemConversation item: response.getData()) {
                        // Field names differ between the response item and the stored object:
                        // user_type maps to type_user and time_sent maps to time.
                        MessageChatObject object = new MessageChatObject();
                        object.message_id = item.message_id;
                        object.message = item.message;
                        object.message_en = item.message_en;
                        object.type_user = item.user_type;
                        object.time = item.time_sent;
                        AppDataHelper.shared().insertMessageChat(object);
                    }
                    // load and display data (old and new)
                    ((ChatBoxContract.View) getView())
                            .conversationLoaded(AppDataHelper.shared().fetchAllMessageChat());
                })
                .doOnError(error -> {

                })
                .subscribe();
    }

    /**
     * Builds the template list in display order: custom messages first, then server templates,
     * then an optional add-more entry.
     */
    private void reloadData() {
        Log.d(TAG, "reloadData");
        List<TemplateMessageAdapter.ItemTemplateMessage> data = new ArrayList<>(serverTemplateData);
        ArrayList<TemplateMessageObject> customMessages = AppDataHelper.shared().fetchAllMessages();
        for (TemplateMessageObject item : customMessages) {
            // Each custom item is inserted at index 0, so custom items end up in reverse of fetch
            // order. For example, fetched [A, B] over server [S] gives [B, A, S]. The add-more
            // entry's two text fields are both formatted from the same string resource with the
            // custom count.
            data.add(0, new TemplateMessageAdapter.ItemTemplateMessage(
                    item.id,
                    item.message,
                    item.message_en,
                    1,0));
        }
        // Offer an "add more" entry while fewer than 3 custom messages exist
        if (customMessages.size() < 3)
            data.add(new TemplateMessageAdapter.ItemTemplateMessage(
                    mContext.getString(R.string.num_rest_of_message_template, customMessages.size()),
                    mContext.getString(R.string.num_rest_of_message_template, customMessages.size()),
                    -1, 2));

        ((ChatBoxContract.View) getView()).loadTempMsgData(data);
        // The logged size includes the add-more entry when one was added. For example, 5 server
        // templates and 2 custom ones log 8.
        Log.d(TAG, "num of template message: " + data.size());
    }
}
