/*
 * A one-second countdown shown as a progress bar and a text of remaining seconds. run posts
 * rTiming on the main looper. Each tick shows current through setProgress, then advances current
 * and reposts itself, until setProgress rejects a value outside 0..timeTiming and stops the loop.
 * onCompleted fires on the tick that reaches timeTiming.
 */
package com.dorsatia.vntaxi.utils.support_control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsatia.vntaxi.R;

public class CSProgressBarTiming extends LinearLayout {
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.txt_timing)
    TextView txtTiming;

    /**
     * Default span of 120 ticks; the constructor uses it as the bar's maximum.
     */
    int timeTiming = 120;

    private Handler hTiming;

    private static final long ONE_SECOND = 1000;

    private final Context mContext;
    private ProgressBarTimingListener timingListener;

    public CSProgressBarTiming(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progressbar_timing_layout, this, true);
        ButterKnife.bind(this, view);
        setMaxProgress(timeTiming);
    }

    int current = 0;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTimingListener(ProgressBarTimingListener timingListener) {
        this.timingListener = timingListener;
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    /**
     * A value outside 0..timeTiming cancels pending ticks and returns false. The runnable relies
     * on this to end the loop one tick after completion.
     */
    public boolean setProgress(int value) {
        if (value < 0 || value > timeTiming) {
            stop();
            return false;
        }

        progressBar.setProgress(value);
        // Shows the seconds left: at value 30 of 120, the text starts with "90".
        txtTiming.setText(String.valueOf(maxTiming() - value) + " " + mContext.getString(R.string.text_second));
        if (value == timeTiming) {
            if (null != timingListener) timingListener.onCompleted();
        }

        return true;
    }


    public void run() {
        // Cancelling first keeps two tick loops from running at once. run does not reset current,
        // so it resumes where the count stopped.
        stop();
        if (null == hTiming) {
            hTiming = new Handler(Looper.getMainLooper());
        }
        hTiming.post(rTiming);
    }

    public void stop() {
        if (hTiming != null)
            hTiming.removeCallbacks(rTiming);

    }

    public void reset() {
        stop();
        current = 0;
        run();
    }

    /**
     * Each tick happens one second after the previous one. With 120, ticks 0 to 120 update the
     * view, and tick 121 fails the check and stops.
     */
    Runnable rTiming = new Runnable() {
        @Override
        public void run() {
            if (setProgress(current)) {
                current++;
                hTiming.postDelayed(this, ONE_SECOND);
            }
        }
    };

    public interface ProgressBarTimingListener {
        void onCompleted();
    }

    public int maxTiming() {
        return timeTiming;
    }

    /**
     * Changes only the countdown bound; the bar's own maximum is set through setMaxProgress.
     */
    public void setMaxTiming(int maxTiming) {
        this.timeTiming = maxTiming;
    }

}
