/*
 * Wires RatingDriverDialog to its inflated view. The constructor looks up the text field and both
 * buttons under source and attaches click listeners that call the dialog's send and close methods.
 * unbind reverses this and may run only once.
 */
package com.dorsatia.vntaxi.ui.dialog.rating;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class RatingDriverDialog_ViewBinding implements Unbinder {
    private RatingDriverDialog target;

    /**
     * Kept so unbind can detach the listener from this button.
     */
    private View view7f0900b5;

    private View view7f09009d;

    /**
     * Each required lookup throws if the id is absent from source, so the layout must contain all
     * three views.
     */
    public RatingDriverDialog_ViewBinding(final RatingDriverDialog target, View source) {
        this.target = target;

        View view;
        target.txtOpinion = Utils.findRequiredViewAsType(source, R.id.txt_opinion, "field 'txtOpinion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
        view7f0900b5 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap cannot trigger send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
        view7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        RatingDriverDialog target = this.target;
        // A second unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field stops the dialog from keeping a reference to the old view.
        target.txtOpinion = null;

        view7f0900b5.setOnClickListener(null);
        view7f0900b5 = null;
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
    }
}
