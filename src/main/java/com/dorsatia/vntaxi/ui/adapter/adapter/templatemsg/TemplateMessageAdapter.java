/*
 * Shows template messages in a RecyclerView. Each row shows the English or the other text,
 * depending on the app's current language, plus an edit button for locally stored messages. Items
 * are ItemTemplateMessage records that can travel in a Parcel, and their type field is returned as
 * the view type, though every type inflates the same layout. Each holder reports a row tap through
 * onClick and an edit tap through onItemEditClick of TemplateMessageItemClick, which the base
 * adapter passes on every bind.
 */
package com.dorsatia.vntaxi.ui.adapter.adapter.templatemsg;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

import java.util.ArrayList;

public class TemplateMessageAdapter extends BaseAdapter<TemplateMessageAdapter.ItemTemplateMessage, TemplateMessageAdapter.TemplateMessageViewHolder, TemplateMessageAdapter.TemplateMessageItemClick> {

    public TemplateMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by this value, so rows of different types never share a
        // holder, even though they use one layout.
        return mData.get(position).type;
    }

    public interface TemplateMessageItemClick extends ItemClickCallback<ItemTemplateMessage> {
        void onItemEditClick(ItemTemplateMessage item);
    }

    /**
     * Overrides the base version: the list swap and the notification run at once on the calling
     * thread instead of being posted to the main looper.
     */
    public void updateData(ArrayList<ItemTemplateMessage> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_message_template;
    }

    @Override
    protected TemplateMessageViewHolder onCreateViewHolder(View view, int viewType) {
        return new TemplateMessageViewHolder(mContext, view);
    }

    /**
     * Message record whose type is the row's view type and whose from value, one of the server,
     * local or unknown constants, decides whether the edit button shows.
     */
    public static class ItemTemplateMessage implements Parcelable {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_SELECTED = 1;
        public static final int TYPE_FOOTER = 2;
        public static final Creator<ItemTemplateMessage> CREATOR = new Creator<ItemTemplateMessage>() {
            @Override
            public ItemTemplateMessage createFromParcel(Parcel in) {
                return new ItemTemplateMessage(in);
            }

            @Override
            public ItemTemplateMessage[] newArray(int size) {
                return new ItemTemplateMessage[size];
            }
        };
        public static final int FROM_SERVER = 0;
        public static final int FROM_LOCAL = 1;
        public static final int FROM_UNKNOWN = -1;

        public int id;

        public int type;

        public int from = FROM_SERVER;

        public String message = "";

        public String messageEng;


        public ItemTemplateMessage(int id, String message, String messageEng, int from, int type) {
            this.id = id;
            this.message = message;
            this.messageEng = messageEng;
            this.from = from;
            this.type = type;
        }

        /**
         * Leaves id at 0.
         */
        public ItemTemplateMessage(String message, String messageEng, int from, int type) {
            this.message = message;
            this.messageEng = messageEng;
            this.from = from;
            this.type = type;
        }

        /**
         * Leaves id at 0 and messageEng null, so a row shown in English gets empty text.
         */
        public ItemTemplateMessage(String message, int from, int type) {
            this.message = message;
            this.from = from;
            this.type = type;
        }

        /**
         * Fields are read in the order writeToParcel writes them: from, message, type, id, messageEng.
         * Changing one side requires the same change on the other.
         */
        protected ItemTemplateMessage(Parcel in) {
            from = in.readInt();
            message = in.readString();
            type = in.readInt();
            id = in.readInt();
            messageEng = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(from);
            dest.writeString(message);
            dest.writeInt(type);
            dest.writeInt(id);
            dest.writeString(messageEng);
        }
    }

    class TemplateMessageViewHolder extends BaseViewHolder<ItemTemplateMessage, TemplateMessageItemClick> {

        @BindView(R.id.txt_message)
        public TextView txtMessage;

        @BindView(R.id.btn_edit)
        public ImageButton btnEdit;

        @BindView(R.id.ll_wrap_template)
        public View llWrapTemplate;

        TemplateMessageViewHolder(Context context, View v) {
            super(context, v);
            // The edit listener is set once per holder and reads data when tapped, so it reports
            // the item from the latest bind.
            v.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onItemEditClick(data);
                }
            });
        }

        @Override
        public void bind(TemplateMessageItemClick callback, ItemTemplateMessage dataItem, int position) {
            super.bind(callback, dataItem, position);
            data = dataItem;
            mCallback = callback;
            // The wrapper gets its own tap listener, in addition to the row listener set by
            // super.bind; both report the same item and position.
            llWrapTemplate.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onClick(dataItem, position);
                }
            });

            String currentLanguage = MainApp.get().getCurrentLanguage().getLanguage();
            // Any language other than "en" shows message.
            if (currentLanguage.equals("en")) {
                txtMessage.setText(dataItem.messageEng);
            } else {
                txtMessage.setText(dataItem.message);
            }

            // Only locally stored messages can be edited.
            if (dataItem.from == ItemTemplateMessage.FROM_LOCAL) {
                btnEdit.setVisibility(View.VISIBLE);
            } else {
                btnEdit.setVisibility(View.GONE);
            }
            // Footer rows get the fixed text color given by the hex string.
            if (dataItem.type == ItemTemplateMessage.TYPE_FOOTER) {
                txtMessage.setTextColor(Color.parseColor("#0FA1DA"));
            }
        }
    }
}
