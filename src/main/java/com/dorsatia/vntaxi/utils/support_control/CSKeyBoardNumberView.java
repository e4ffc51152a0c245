package com.dorsatia.vntaxi.utils.support_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;

/**
 * A numeric keypad view. It inflates its key layout, and ButterKnife binds each key's click to a
 * handler here, which forwards a digit, clear, or backspace event to the single registered
 * OnKeyClickListener. Until a listener is set, every key press is dropped.
 */
public class CSKeyBoardNumberView extends LinearLayout {
    private OnKeyClickListener onKeyClickListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null silences
     * the keypad.
     */
    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    public CSKeyBoardNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, so the key ids exist under it before bind looks them
        // up.
        View view = inflater.inflate(R.layout.number_keyboard_layout, this, true);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2,
            R.id.t9_key_3, R.id.t9_key_4, R.id.t9_key_5,
            R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9})
    public void onNumberClick(View view) {
        // The null check comes before the id switch, so clicks with no listener cost nothing.
        if (null == onKeyClickListener) return;
        // Maps each key id to its digit: for example, a press on t9_key_7 reports 7. An id outside
        // the ten keys matches no case and is ignored.
        switch (view.getId()) {
            case R.id.t9_key_0:
                onKeyClickListener.onKeyClick(view, 0);
                break;
            case R.id.t9_key_1:
                onKeyClickListener.onKeyClick(view, 1);
                break;
            case R.id.t9_key_2:
                onKeyClickListener.onKeyClick(view, 2);
                break;
            case R.id.t9_key_3:
                onKeyClickListener.onKeyClick(view, 3);
                break;
            case R.id.t9_key_4:
                onKeyClickListener.onKeyClick(view, 4);
                break;
            case R.id.t9_key_5:
                onKeyClickListener.onKeyClick(view, 5);
                break;
            case R.id.t9_key_6:
                onKeyClickListener.onKeyClick(view, 6);
                break;
            case R.id.t9_key_7:
                onKeyClickListener.onKeyClick(view, 7);
                break;
            case R.id.t9_key_8:
                onKeyClickListener.onKeyClick(view, 8);
                break;
            case R.id.t9_key_9:
                onKeyClickListener.onKeyClick(view, 9);
                break;
        }
    }

    @OnClick(R.id.t9_key_clear)
    public void onClearClick(View view) {
        if (null != onKeyClickListener) {
            onKeyClickListener.onClearClick(view);
        }
    }

    @OnClick(R.id.t9_key_backspace)
    public void onBackSpaceClick(View view) {
        if (null != onKeyClickListener) {
            onKeyClickListener.onBackSpaceClick(view);
        }
    }

    /**
     * Receives each key press together with the pressed View, so a caller can react to the
     * specific button, for example by giving feedback.
     */
    public interface OnKeyClickListener {
        void onKeyClick(View view, int number);

        void onBackSpaceClick(View view);

        void onClearClick(View view);
    }

}
