/*
 * A four-cell one-time-code display filled one digit at a time. currentFocus is the index of the
 * last filled cell, from -1 (none) to 3. setValueOneStep writes to the cell after it and
 * deleteBack clears the cell at it; both go through the per-cell setters, which move currentFocus.
 * Filling the fourth cell reports the joined code to OnFillCompleteListener.
 */
package com.dorsatia.vntaxi.utils.support_control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsatia.vntaxi.R;

public class CSOTPView extends LinearLayout {
    @BindView(R.id.txt_otp_zero)
    TextView txtOtpZero;
    @BindView(R.id.txt_otp_one)
    TextView txtOtpOne;
    @BindView(R.id.txt_otp_two)
    TextView txtOtpTwo;
    @BindView(R.id.txt_otp_three)
    TextView txtOtpThree;

    OnFillCompleteListener onFillCompleteListener;
    private OnTextFocusListener onTextFocusListener;
    /**
     * Trace: starting at -1, three setValueOneStep calls move it to 0, 1, then 2. A fourth reaches
     * 3, and deleteBack then returns it to 2.
     */
    private int currentFocus = -1;

    private final View mView;

    public CSOTPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.otp_input_layout, this, true);
        ButterKnife.bind(this, mView);
    }

    public void setOnFillCompleteListener(OnFillCompleteListener onFillCompleteListener) {
        this.onFillCompleteListener = onFillCompleteListener;
    }

    public void setOnTextFocusListener(OnTextFocusListener onTextFocusListener) {
        this.onTextFocusListener = onTextFocusListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every cell is forced to a 44 dp square, for example 132 px at density 3.
        int pixelDP = 44;
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                pixelDP,
                getResources().getDisplayMetrics());
        // The cast requires the cells to sit in a RelativeLayout. The lookup goes through
        // getRootView, so it searches the whole window hierarchy and takes the first view with
        // this id.
        RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) getRootView().findViewById(R.id.txt_otp_zero).getLayoutParams();

        rlParam.height = pixel;
        rlParam.width = pixel;
        // The same LayoutParams object is applied to all four cells.
        getRootView().findViewById(R.id.txt_otp_zero).setLayoutParams(rlParam);
        getRootView().findViewById(R.id.txt_otp_one).setLayoutParams(rlParam);
        getRootView().findViewById(R.id.txt_otp_two).setLayoutParams(rlParam);
        getRootView().findViewById(R.id.txt_otp_three).setLayoutParams(rlParam);
    }

    public String getValues() {
        // Empty cells add nothing, so the result can be shorter than four characters.
        return txtOtpZero.getText().toString() + txtOtpOne.getText().toString()
                + txtOtpTwo.getText().toString() + txtOtpThree.getText().toString();
    }

    public void setTextZero(String txt) {
        // An empty value clears the cell and moves focus back one index; for cell zero, that means
        // no cell is filled. The focus listener is not told.
        if (TextUtils.isEmpty(txt)) {
            txtOtpZero.setText("");
            currentFocus = -1;
            return;
        }
        txtOtpZero.setText(txt);
        currentFocus = 0;
        if (onTextFocusListener != null) {
            onTextFocusListener.onFocus(txtOtpZero, 0);
        }
    }

    public void setTextOne(String txt) {
        if (TextUtils.isEmpty(txt)) {
            txtOtpOne.setText("");
            currentFocus = 0;
            return;
        }
        txtOtpOne.setText(txt);
        currentFocus = 1;
        if (onTextFocusListener != null) {
            onTextFocusListener.onFocus(txtOtpOne, 1);
        }
    }

    public void setTextTwo(String txt) {
        if (TextUtils.isEmpty(txt)) {
            txtOtpTwo.setText("");
            currentFocus = 1;
            return;
        }
        txtOtpTwo.setText(txt);
        currentFocus = 2;
        if (onTextFocusListener != null) {
            onTextFocusListener.onFocus(txtOtpTwo, 2);
        }
    }

    public void setTextThree(String txt) {
        if (TextUtils.isEmpty(txt)) {
            txtOtpThree.setText("");
            currentFocus = 2;
            return;
        }
        txtOtpThree.setText(txt);
        currentFocus = 3;
        if (onTextFocusListener != null) {
            onTextFocusListener.onFocus(txtOtpThree, 3);
        }
        // Runs each time the last cell receives a non-empty value; at that point the other three
        // are normally filled.
        if (null != onFillCompleteListener)
            onFillCompleteListener.onComplete(getValues());
    }


    /**
     * Writes to the cell after currentFocus. At 3 every cell is full, the switch falls to default,
     * and the value is dropped.
     */
    public void setValueOneStep(String value) {
        if (currentFocus != -1) {
            switch (currentFocus) {
                case 0:
                    setTextOne(value);

                    break;
                case 1:
                    setTextTwo(value);
                    break;
                case 2:
                    setTextThree(value);
                    break;
                default:
                    break;
            }
        } else {
            setTextZero(value);
        }
    }

    /**
     * The final reset is needed because setTextThree("") leaves currentFocus at 2, not -1.
     */
    public void clearAll() {
        setTextZero("");
        setTextOne("");
        setTextTwo("");
        setTextThree("");
        currentFocus = -1;
    }

    /**
     * Clears the most recent cell, and the setter steps focus back. At -1 there is nothing to
     * delete, so nothing happens.
     */
    public void deleteBack() {
        if (currentFocus > -1) {
            switch (currentFocus) {
                case 0:
                    setTextZero("");
                    break;
                case 1:
                    setTextOne("");
                    break;
                case 2:
                    setTextTwo("");
                    break;
                case 3:
                    setTextThree("");
                    break;
            }
        }

    }

    public interface OnFillCompleteListener {
        void onComplete(String values);
    }

    public interface OnTextFocusListener {
        void onFocus(View view, int currentPosition);
    }
}
