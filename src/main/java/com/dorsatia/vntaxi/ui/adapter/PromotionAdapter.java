/*
 * Lists promotion offers in a RecyclerView with item_promotion_2_view rows. Each bind hands the
 * item and the adapter's listener to the holder. The holder fills in the name, code and end time,
 * plus a Vietnamese discount text built by DiscountType. Tapping the card reports the item last
 * bound to that holder. updateData replaces the list, and addAll appends to it.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder2> {

    private Context mContext;
    private ArrayList<ItemPromoData> mData = new ArrayList<>();

    PromotionItemListener mListener;

    public PromotionAdapter(Context context, ArrayList<ItemPromoData> data) {
        this.mContext = context;
        this.mData = data;

    }

    public void setPromotionItemListener(PromotionItemListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public PromotionViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_2_view, parent, false);

        return new PromotionViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionViewHolder2 holder, int position) {
        // The listener is passed on every bind, so a listener set after the first layout reaches
        // each row when that row is next bound.
        holder.bindData(mData.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The given list must be an ArrayList because it is cast. It is stored by reference, so later
     * addAll calls append to the caller's list.
     */
    public void updateData(List<ItemPromoData> promoDataList) {
        this.mData = (ArrayList<ItemPromoData>) promoDataList;
        notifyDataSetChanged();
    }

    public void addAll(List<ItemPromoData> promoDataList) {
        // Null or empty input is ignored, so no redraw happens when no data arrives.
        if (promoDataList != null && promoDataList.size() > 0) {
            this.mData.addAll(promoDataList);
            notifyDataSetChanged();
        }
    }

    /**
     * The view fields are set by PromotionAdapter$PromotionViewHolder2_ViewBinding; their names
     * must match the ones it assigns.
     */
    public class PromotionViewHolder2 extends BaseViewHolder {
        @BindView(R.id.wrap_promo_view)
        CardView _wrapPromoView;
        @BindView(R.id.txt_promo_code)
        TextView _txtPromoCode;
        @BindView(R.id.txt_promo_expire_time)
        TextView _txtPromoExpire;
        @BindView(R.id.txt_promo_description)
        TextView _txtPromoDescription;
        @BindView(R.id.txt_title_promo)
        TextView _txtTitlePromo;

        PromotionItemListener listener;

        private ItemPromoData mItemData;

        public PromotionViewHolder2(View itemView) {
            super(itemView);
        }

        @Override
        public void onViewCreated() {
            // The click listener is set once. It reads listener and mItemData only when a click
            // happens, so it reports whatever the latest bindData stored.
            _wrapPromoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelected(mItemData);
                    }
                }
            });
        }

        /**
         * Stores the item and listener for the card's click handler before filling in the text
         * views.
         */
        public void bindData(ItemPromoData itemPromoData, PromotionItemListener listener) {
            this.mItemData = itemPromoData;
            this.listener = listener;

            String description = DiscountType.descriptionByType(itemPromoData.getDiscountType(), mItemData.getDiscount(), mItemData.getDiscountMax());
            _txtPromoDescription.setText(description);
            _txtTitlePromo.setText(mItemData.getName());
            _txtPromoCode.setText(mItemData.getCode());
            // Joins the expire label and the end time with one space; the end time is shown
            // exactly as the item holds it.
            _txtPromoExpire.setText(mContext.getString(R.string.title_text_expire) + " " + mItemData.getTimeEnd());
        }
    }

    public interface PromotionItemListener {
        void onSelected(ItemPromoData item);
    }

    /**
     * Type codes 1, 2 and 3 choose a fixed amount, a percentage with no cap, or a percentage with
     * a capped amount.
     */
    public static class DiscountType {
        final static int Discount = 1;
        final static int PercentNoLimit = 2;
        final static int PercentMax = 3;

        /**
         * For example, type 2 with discount "10" gives "Ưu đãi 10%". Type 3 also appends " tối đa
         * " and the cap formatted by Utils.formatPrice. Any other type, or an exception thrown
         * while formatting, gives an empty string.
         */
        public static String descriptionByType(int type, String discount, String discountMax) {
            try {
                if (type == Discount) {
                    return "Ưu đãi " + Utils.formatPrice(discount);
                } else if (type == PercentNoLimit) {
                    return "Ưu đãi " + discount + "%";
                } else if (type == PercentMax) {
                    return "Ưu đãi " + discount + "% tối đa " + Utils.formatPrice(discountMax);
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

}
