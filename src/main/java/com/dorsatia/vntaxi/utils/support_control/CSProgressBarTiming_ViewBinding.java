package com.dorsatia.vntaxi.utils.support_control;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

/**
 * ButterKnife finds this class by its name when CSProgressBarTiming calls bind. It binds the bar
 * and its countdown label and clears them again on unbind.
 */
public class CSProgressBarTiming_ViewBinding implements Unbinder {
    private CSProgressBarTiming target;

    public CSProgressBarTiming_ViewBinding(CSProgressBarTiming target) {
        this(target, target);
    }

    public CSProgressBarTiming_ViewBinding(CSProgressBarTiming target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        target.txtTiming = Utils.findRequiredViewAsType(source, R.id.txt_timing, "field 'txtTiming'", TextView.class);
    }

    @Override
    public void unbind() {
        CSProgressBarTiming target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.txtTiming = null;
    }
}
