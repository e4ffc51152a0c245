/*
 * Binds TripNotifyDialog's message and title text views and its positive button. It sends that
 * button's clicks to onOkClick through a DebouncingOnClickListener that drops clicks arriving
 * while one is pending. unbind may run only once, and it clears the fields and the listener.
 */
package com.dorsatia.vntaxi.ui.dialog.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class TripNotifyDialog_ViewBinding implements Unbinder {
    private TripNotifyDialog target;

    private View view2131296427;

    public TripNotifyDialog_ViewBinding(final TripNotifyDialog target, View source) {
        this.target = target;

        target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);

        View view;
        // The same lookup serves both the btnPositive field, checked as a Button by castView, and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onOkClick'");
        target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", Button.class);
        view2131296427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after this.target is
        // nulled.
        TripNotifyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTxt = null;
        target.titleTxt = null;
        target.btnPositive = null;

        view2131296427.setOnClickListener(null);
        view2131296427 = null;
    }
}
