package com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.Card;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.CardStatus;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.Cash;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.MpassCard;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Lists cash (unless the action is ACTION_NO_CASH) and the linked cards (only mpass/MCC cards with
 * ONLY_MCC), marking PAY_METHOD_SELECTED and CARD_INVALID_PAYMENT. A usable pick is returned under
 * ARG_DATA; for the booking (no ACTION_NO_CASH) it also becomes the app's payment method.
 */
public class PaymentSelectionListActivity extends BaseSingleActivity {
    @BindView(R.id.rcv_payment_method)
    RecyclerView rcvPaymentMethod;
    @BindView(R.id.txt_message_empty)
    View messageEmptyView;

    private Card mSelected;
    private Card mInvalid;
    private boolean mNoCash;
    private boolean mOnlyMcc;
    private MethodAdapter mAdapter;
    private Disposable mDisposable;

    @Override
    protected int layout() {
        return R.layout.activity_payment_selection_list;
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_payment_selection_list);
    }

    @Override
    protected void initializePresenter(Bundle bundle) {
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mSelected = getIntent().getParcelableExtra("PAY_METHOD_SELECTED");
        mInvalid = getIntent().getParcelableExtra("CARD_INVALID_PAYMENT");
        mOnlyMcc = getIntent().getBooleanExtra("ONLY_MCC", false);
        mNoCash = "ACTION_NO_CASH".equals(getAction());
        mAdapter = new MethodAdapter(this);
        mAdapter.setOnItemListener((card, position) -> onMethodClick(card));
        rcvPaymentMethod.setLayoutManager(new LinearLayoutManager(this));
        rcvPaymentMethod.setAdapter(mAdapter);
        fetchMethods();
    }

    private void fetchMethods() {
        showLoading();
        mDisposable = AppPaymentRepository.get().listTokenization(false)
                .doFinally(this::hideLoading)
                .subscribe(cards -> {
                    ArrayList<Card> methods = new ArrayList<>();
                    if (!mNoCash) methods.add(Cash.get());
                    for (Card c : cards) {
                        if (!mOnlyMcc || c instanceof MpassCard) methods.add(c);
                    }
                    messageEmptyView.setVisibility(methods.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.updateData(methods);
                }, throwable -> onApiError(dialog -> fetchMethods()));
    }

    /**
     * Cash and NORMAL cards can be picked, except the card the caller reported as invalid.
     */
    boolean isUsable(Card card) {
        return Card.checkIsCash(card) || (card.getCardStatus() == CardStatus.NORMAL && !card.equals(mInvalid));
    }

    private void onMethodClick(Card card) {
        if (!isUsable(card)) return;
        if (!mNoCash) AppPaymentRepository.get().onPaymentChange(card);
        setResult(RESULT_OK, new Intent().putExtra("ARG_DATA", card));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) mDisposable.dispose();
        super.onDestroy();
    }

    class MethodAdapter extends BaseAdapter<Card, MethodAdapter.ViewHolder, ItemClickCallback<Card>> {
        MethodAdapter(Context context) {
            super(context);
        }

        @Override
        public int layout(int viewType) {
            return R.layout.item_payment_method_selection;
        }

        @Override
        protected ViewHolder onCreateViewHolder(View view, int viewType) {
            return new ViewHolder(mContext, view);
        }

        class ViewHolder extends BaseViewHolder<Card, ItemClickCallback<Card>> {
            final ImageView ivIcon;
            final TextView txtName;
            final TextView txtLabel;
            final RadioButton rbSelected;

            ViewHolder(Context context, View itemView) {
                super(context, itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon_payment);
                txtName = itemView.findViewById(R.id.txt_card_number);
                txtLabel = itemView.findViewById(R.id.txt_primary_payment_method);
                rbSelected = itemView.findViewById(R.id.rb_payment_selected);
            }

            @Override
            public void bind(ItemClickCallback<Card> callback, Card card, int position) {
                super.bind(callback, card, position);
                boolean cash = Card.checkIsCash(card);
                ivIcon.setImageResource(card.getTitleIcon());
                txtName.setText(cash ? mContext.getString(R.string.text_cash) : card.get6Digit());
                String label = "";
                if (card.equals(mInvalid)) {
                    label = mContext.getString(R.string.text_payment_method_not_valid);
                } else if (!cash && card.getCardStatus() != CardStatus.NORMAL) {
                    label = card.getStatusLabel();
                } else if (card.isPrimary()) {
                    label = mContext.getString(R.string.text_payment_default);
                }
                txtLabel.setText(label);
                txtLabel.setTextColor(mContext.getResources().getColor(isUsable(card) ? R.color.primary_text : R.color.red_dark));
                rbSelected.setChecked(mSelected != null && (cash ? Card.checkIsCash(mSelected) : card.equals(mSelected)));
                itemView.setAlpha(isUsable(card) ? 1f : 0.5f);
            }
        }
    }
}
