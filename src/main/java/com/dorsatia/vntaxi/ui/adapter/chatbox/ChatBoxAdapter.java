/*
 * Shows chat messages in a list, picking one of two row layouts by sender and filling each row's
 * texts in the app's language. getItemViewType maps the sender to 1 for the client and 2
 * otherwise, layout turns that number into the passenger or driver row layout, and
 * onCreateViewHolder makes the same holder type for either one. ItemChatBoxData carries the
 * message in two language fields, the sender code and a formatted time, and the holder's bind
 * decides which text goes into which view.
 */
package com.dorsatia.vntaxi.ui.adapter.chatbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;
import com.dorsatia.vntaxi.utils.Utils;

import javax.annotation.Nullable;

public class ChatBoxAdapter extends BaseAdapter<ChatBoxAdapter.ItemChatBoxData, ChatBoxAdapter.ChatBoxViewHolder, ItemClickCallback> {
    public ChatBoxAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any sender code other than CLIENT (1), whether DRIVER (2) or some other value, gets view
        // type 2 and so the driver layout.
        int from = mData.get(position).from;
        return from == ItemChatBoxData.CLIENT ? 1 : 2;
    }

    @Override
    protected ChatBoxViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ChatBoxViewHolder(mContext, itemView);
    }

    @Override
    public int layout(int viewType) {
        return viewType == 2 ? R.layout.item_driver_message_view : R.layout.item_passenger_message_view;
    }

    public static class ItemChatBoxData {
        public static final int CLIENT = 1;
        public static final int DRIVER = 2;
        public String message;
        public String message_en;
        public String  time;
        /**
         * Defaults to CLIENT, so an item built with the empty constructor renders as a passenger
         * message.
         */
        public int from = 1;


        public ItemChatBoxData() {
        }

        public ItemChatBoxData(String message, String message_en, int from, String time) {
            this.message = message;
            this.message_en = message_en;
            this.from = from;
            this.time = time;
        }

        public ItemChatBoxData(MessageChatObject messageChatObject) {
            this.message_en = messageChatObject.message_en;
            this.message = messageChatObject.message;
            // The stored user type is copied unchanged into from, which decides both the row
            // layout and the branch taken in bind.
            this.from = messageChatObject.type_user;
            this.time = Utils.formatOnlyTime(messageChatObject.time);
        }
    }

    class ChatBoxViewHolder extends BaseViewHolder<ItemChatBoxData, ItemClickCallback> {
        @BindView(R.id.txt_message_primary)
        TextView txtMessagePrimary;

        @Nullable
        @BindView(R.id.txt_message_other)
        TextView txtMessageOther;

        @Nullable
        @BindView(R.id.wrap_language_other)
        View wrapOtherLanguage;

        @BindView(R.id.txt_time)
        TextView txtTime;

        ChatBoxViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(ItemClickCallback callback, ItemChatBoxData data, int position) {
            super.bind(callback, data, position);
            // Driver rows can show both languages: when both texts are present, the app-language
            // text goes in the primary view and the other one in the secondary view, whose wrapper
            // is made visible.
            if (data.from == ItemChatBoxData.DRIVER) {
                if (!TextUtils.isEmpty(data.message_en) && !TextUtils.isEmpty(data.message)) {
                    // Example: with the app in English, message_en "Hello" becomes the primary
                    // line and message is shown as the secondary line; in any other language the
                    // two swap places.
                    if (MainApp.get().getCurrentLanguage().getLanguage().equals("en")) {
                        txtMessageOther.setText(data.message);
                        txtMessagePrimary.setText(data.message_en);
                    } else {
                        txtMessageOther.setText(data.message_en);
                        txtMessagePrimary.setText(data.message);
                    }
                    wrapOtherLanguage.setVisibility(View.VISIBLE);
                } else {
                    // With only one language present, that text fills the primary view, preferring
                    // message; when both are empty the primary view is set to an empty string. The
                    // wrapper is hidden only if the layout has one.
                    String selectedMessage = "";
                    if (!TextUtils.isEmpty(data.message)) {
                        selectedMessage = data.message;
                    } else if (!TextUtils.isEmpty(data.message_en)) {
                        selectedMessage = data.message_en;
                    }
                    txtMessagePrimary.setText(selectedMessage);
                    if (wrapOtherLanguage != null) {
                        wrapOtherLanguage.setVisibility(View.GONE);
                    }
                }
            } else {
                // Passenger messages show only the text for the app language. An empty string is
                // set when that text is empty.
                if (MainApp.get().getCurrentLanguage().getLanguage().equals("en")) {
                    if (!TextUtils.isEmpty(data.message_en)) {
                        txtMessagePrimary.setText(data.message_en);
                    } else {
                        txtMessagePrimary.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(data.message)) {
                        txtMessagePrimary.setText(data.message);
                    } else {
                        txtMessagePrimary.setText("");
                    }
                }
            }

            txtTime.setText(data.time);
        }
    }
}
