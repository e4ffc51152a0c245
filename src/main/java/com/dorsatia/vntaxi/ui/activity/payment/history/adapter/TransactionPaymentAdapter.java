/*
 * Renders payment transactions as list rows, each built from item_transaction_payment_view. The
 * adapter supplies the single layout and creates holders. Each ViewHolder fills in the trip id,
 * paid amount, reformatted date, card number with a card-type icon, and a transaction-type label
 * whose text and background change for refunds. Because holders are recycled, bind sets every
 * field on each call rather than relying on earlier state.
 */
package com.dorsatia.vntaxi.ui.activity.payment.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;
import com.dorsatia.vntaxi.utils.Utils;

public class TransactionPaymentAdapter extends BaseAdapter<TransPaymentResponse.Data, TransactionPaymentAdapter.ViewHolder, ItemClickCallback> {

    public TransactionPaymentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int type) {
        return new ViewHolder(mContext, view);
    }

    @Override
    public int layout(int type) {
        return R.layout.item_transaction_payment_view;
    }

    public class ViewHolder extends BaseViewHolder<TransPaymentResponse.Data, ItemClickCallback<TransPaymentResponse.Data>> {

        @BindView(R.id.txt_trip_id)
        TextView txtTripId;
        @BindView(R.id.txt_date_paid)
        TextView txtDatePaid;
        @BindView(R.id.txt_total_payment)
        TextView txtTotalPay;
        @BindView(R.id.txt_card_number)
        TextView txtCardNumber;
        @BindView(R.id.txt_payment_auto_type)
        TextView txtPaymentAutoType;

        /**
         * The label's background as inflated, kept so that non-refund rows can restore it after a
         * recycled refund row replaced it.
         */
        private final Drawable defaultTypeBackground;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            defaultTypeBackground = txtPaymentAutoType.getBackground();
        }

        @Override
        public void bind(ItemClickCallback<TransPaymentResponse.Data> callback, TransPaymentResponse.Data data, int position) {
            super.bind(callback, data, position);
            txtCardNumber.setText(data.getCardNumber());
            txtTripId.setText(mContext.getString(R.string.title_trip_id) + data.getRequestId());
            txtTotalPay.setText(data.getPaidAmount());
            // createdAt arrives as yyyy-MM-dd HH:mm:ss and is shown with the time first, then
            // day-month-year.
            txtDatePaid.setText(Utils.formatDate(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd-MM-yyyy"));
            // Label fallback: a non-empty transTypeName wins. Otherwise transType 3 picks entry
            // [2] of pay_trans_type, and any other value picks entry [0].
            txtPaymentAutoType.setText(!TextUtils.isEmpty(data.getTransTypeName()) ? data.getTransTypeName()
                    : data.getTransType() == 3 ? mContext.getResources().getTextArray(R.array.pay_trans_type)[2] :
                    mContext.getResources().getTextArray(R.array.pay_trans_type)[0]);
            // Looks up a drawable id from the payment method and card type and places it to the
            // left of the card number. A 0 for the other sides means no drawable there.
            int res = ListTokenizationResponse.Card.getTitleIcon(data.getPaymentMethodId(), data.getCardType());
            txtCardNumber.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

            // Refund rows override the label text and use a yellow rounded background. The else
            // branch must reset both, or a recycled refund row would keep them.
            if (data.isRefund()) {
                txtPaymentAutoType.setText(mContext.getString(R.string.text_transition_refund));
                txtPaymentAutoType.setBackground(mContext.getDrawable(R.drawable.bg_yellow_rounded));
            } else {
                txtPaymentAutoType.setBackground(defaultTypeBackground);
                txtPaymentAutoType.setText(!TextUtils.isEmpty(data.getTransTypeName()) ? data.getTransTypeName()
                        : data.getTransType() == 3 ? mContext.getResources().getTextArray(R.array.pay_trans_type)[2] :
                        mContext.getResources().getTextArray(R.array.pay_trans_type)[0]);
            }
        }
    }

}
