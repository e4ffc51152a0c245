/*
 * Attaches the activity's two views through ButterKnife's Utils lookups and clears them again,
 * chaining to the base binding for inherited fields.
 */
package com.dorsatia.vntaxi.ui.activity.payment.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class HistoryPaymentActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    private HistoryPaymentActivity target;

    public HistoryPaymentActivity_ViewBinding(HistoryPaymentActivity target) {
        // With no explicit root view given, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryPaymentActivity_ViewBinding(HistoryPaymentActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is absent from source, and the quoted field name goes
        // into that error message.
        target.txtMessageEmpty = Utils.findRequiredView(source, R.id.txt_message_empty, "field 'txtMessageEmpty'");
        target.rcvPaymentTransaction = Utils.findRequiredViewAsType(source, R.id.rcv_payment_transaction, "field 'rcvPaymentTransaction'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryPaymentActivity target = this.target;
        // A null target means the bindings were already released, so a second unbind is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMessageEmpty = null;
        target.rcvPaymentTransaction = null;

        super.unbind();
    }
}
