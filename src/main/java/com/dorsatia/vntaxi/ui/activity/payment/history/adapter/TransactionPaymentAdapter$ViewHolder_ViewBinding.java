/*
 * Attaches the five TextViews of one transaction row to a TransactionPaymentAdapter.ViewHolder and
 * later releases them.
 */
package com.dorsatia.vntaxi.ui.activity.payment.history.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class TransactionPaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TransactionPaymentAdapter.ViewHolder target;

    public TransactionPaymentAdapter$ViewHolder_ViewBinding(TransactionPaymentAdapter.ViewHolder target,
                                                            View source) {
        this.target = target;

        // Each lookup requires a TextView with that id in the row layout. findRequiredViewAsType
        // throws if the view is missing or of another type, and names the field in the message.
        target.txtTripId = Utils.findRequiredViewAsType(source, R.id.txt_trip_id, "field 'txtTripId'", TextView.class);
        target.txtDatePaid = Utils.findRequiredViewAsType(source, R.id.txt_date_paid, "field 'txtDatePaid'", TextView.class);
        target.txtTotalPay = Utils.findRequiredViewAsType(source, R.id.txt_total_payment, "field 'txtTotalPay'", TextView.class);
        target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", TextView.class);
        target.txtPaymentAutoType = Utils.findRequiredViewAsType(source, R.id.txt_payment_auto_type, "field 'txtPaymentAutoType'", TextView.class);
    }

    @Override
    public void unbind() {
        TransactionPaymentAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the holder's fields to null drops its references to the row views.
        target.txtTripId = null;
        target.txtDatePaid = null;
        target.txtTotalPay = null;
        target.txtCardNumber = null;
        target.txtPaymentAutoType = null;
    }
}
