/*
 * Lists linked payment cards with a title row above the mpass group and above the sacom group.
 * Adapter positions include these header rows, but mData holds only cards, so firstOfMpass,
 * firstOfSacom and numOfHeader map between the two. getItemViewType and onBindViewHolder compare a
 * position with the header positions, and card rows are shifted back by the headers before them.
 * The three helpers rescan mData on each call.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.Card;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.MpassCard;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.SacomCard;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

import io.reactivex.Observable;

import static com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.CardStatus.NORMAL;

public class PaymentMethodAdapter extends BaseAdapter<Card, BaseViewHolder, ItemClickCallback<Card>> {
    /**
     * View type ids: Header maps to 0 and Body to 1. layout and onCreateViewHolder use them to
     * choose between the header row and the card row.
     */
    enum Type {
        Header, Body;

        public int value()  {
            return this == Header ? 0 : 1;
        }
    }

    public PaymentMethodAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == firstOfSacom() || position == firstOfMpass()) ? Type.Header.value() : Type.Body.value();
    }

    @Override
    public int layout(int viewType) {
        return viewType == Type.Header.value() ? R.layout.item_header_payment_method_linked : R.layout.item_payment_method_linked;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(View view, int viewType) {
        return viewType == Type.Header.value() ? new HeaderView(mContext, view) : new ViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Example with mData [mpass, mpass, sacom]: there are two headers, firstOfMpass is 0 and
        // firstOfSacom is 3. Positions 0 and 3 get titles, and positions 1, 2 and 4 bind cards 0,
        // 1 and 2 after subtracting one or two headers.
        if (position == firstOfMpass()) {
            holder.bind(mCallback, mContext.getString(R.string.title_list_linked_mcc), position);
        } else if (position == firstOfSacom()) {
            holder.bind(mCallback, mContext.getString(R.string.title_list_linked_sacom), position);
        } else {
                // With only one group, its header sits at position 0, so each card row is one past
                // its data index.
                if (numOfHeader() == 1) {
                    super.onBindViewHolder(holder, position - 1);
                } else {
                    int positionBody = position < firstOfSacom() ? position - 1 : position - 2;
                    super.onBindViewHolder(holder, positionBody);
                }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the cards plus zero, one or two headers.
        return super.getItemCount() + numOfHeader();
    }

    /**
     * Returns the sacom header's adapter position, or -1 when there is no sacom card.
     */
    int firstOfSacom() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof SacomCard) {
                // Shifted by the mpass header when both groups are shown
                return numOfHeader() == 2 ? i + 1 : i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first mpass card, used as the mpass header's position, or -1 when
     * there is none.
     */
    int firstOfMpass() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof MpassCard) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts one header for each card group present, giving 0 to 2.
     */
    int numOfHeader() {
        int num = 0;
        if (Observable.fromIterable(mData).any(i -> i instanceof MpassCard).blockingGet()) num++;
        if (Observable.fromIterable(mData).filter(i -> i instanceof SacomCard).count().blockingGet() > 0) num++;
        return num;
    }

    public class ViewHolder extends BaseViewHolder<Card, ItemClickCallback<Card>> {

        @BindView(R.id.txt_primary_payment_method)
        TextView txtPrimary;

        @BindView(R.id.txt_card_number)
        TextView txtCardNumber;

        @BindView(R.id.iv_icon_payment)
        ImageView ivIconPayment;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(ItemClickCallback<Card> callback, Card data, int position) {
            super.bind(callback, data, position);
            // Any failure while loading the icon is swallowed, so the number and status text still
            // get set.
            try {
                ivIconPayment.setImageDrawable(mContext.getResources().getDrawable(data.getTitleIcon()));
            } catch (Exception ignored) {

            }
            txtCardNumber.setText(data.get6Digit());
            // A status other than NORMAL wins: its label shows in red, even on the primary card.
            // Otherwise the primary card shows the default label.
            if (data.getCardStatus() != NORMAL) {
                txtPrimary.setText(data.getStatusLabel());
                txtPrimary.setTextColor(mContext.getResources().getColor(R.color.red_dark));
            } else if (data.isPrimary()) {
                txtPrimary.setText(mContext.getString(R.string.text_payment_default));
                txtPrimary.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            } else {
                txtPrimary.setText("");
            }
        }
    }

    public class HeaderView extends BaseViewHolder<String, ItemClickCallback<String>> {

        @BindView(R.id.txt_header_title_payment_method)
        public TextView txtHeaderTitlePayment;

        public HeaderView(Context context, View view) {
            super(context, view);
        }

        @Override
        public void bind(ItemClickCallback<String> itemClickCallback, String data, int positon) {
            super.bind(itemClickCallback, data, positon);
            txtHeaderTitlePayment.setText(data);
        }
    }
}
