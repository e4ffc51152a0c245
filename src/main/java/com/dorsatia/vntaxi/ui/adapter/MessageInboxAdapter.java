/*
 * Shows inbox messages in a RecyclerView and marks each row as read or unread. onBindViewHolder
 * fills in the title and date and loads the thumbnail with Picasso. It then picks the row
 * background by asking MessageInboxTable whether the message id is already stored. Tapping a row
 * switches it to the read background at once and passes the message to the optional click
 * listener. setData swaps in a whole new list and redraws every row.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.databaseHelper.MessageInboxTable;
import com.dorsatia.vntaxi.models.MessageInbox;

import java.util.List;

public class MessageInboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<MessageInbox> mData;
    /**
     * Optional; a click with no listener set still changes the row to the read background.
     */
    OnItemInboxClickListener onItemInboxClickListener;

    public void setOnItemInboxClickListener(OnItemInboxClickListener onItemInboxClickListener) {
        this.onItemInboxClickListener = onItemInboxClickListener;
    }

    public MessageInboxAdapter(Context mContext, List<MessageInbox> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_inbox, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageInbox inbox = mData.get(position);

        ItemHolder itemHolder = (ItemHolder) holder;
        // A new listener is set on each bind and replaces the one left from the row's previous
        // item.
        itemHolder.itemView.setOnClickListener(view -> {
            // Only the background changes here; nothing in this adapter writes to
            // MessageInboxTable.
            itemHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_message_readed));

            if (onItemInboxClickListener != null) {
                onItemInboxClickListener.onItemInboxClick(mData.get(position));
            }
        });

        itemHolder.tv_title.setText(inbox.getTitle());
        itemHolder.tv_date.setText(inbox.getCreate_date());
        // The thumbnail string is parsed as a URI. ic_email shows while the image loads, and fit()
        // scales the image to the ImageView's measured size.
        Picasso.get().load(Uri.parse(inbox.getThumbnail()))
                .placeholder(R.drawable.ic_email)
                .fit()
                .into(itemHolder.iv_thumb);
        // The string id is parsed to an int for the lookup, and a stored id means the message has
        // been read. Both branches set a background, so a recycled row never keeps the state of
        // its previous item.
        if (MessageInboxTable.getInstance(mContext).checkExist(Integer.parseInt(mData.get(position).getId())))
            itemHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_message_readed));
        else
            itemHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_message_unread));
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setData, counts as empty.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * The list is kept by reference and not copied; notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setData(List<MessageInbox> listData) {
        this.mData = listData;
        notifyDataSetChanged();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_date;
        ImageView iv_thumb;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            itemView.setClickable(true);
        }
    }

    public interface OnItemInboxClickListener {
        void onItemInboxClick(MessageInbox inbox);
    }
}
