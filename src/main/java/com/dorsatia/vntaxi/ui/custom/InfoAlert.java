/*
 * Custom layout that inflates an info bar into itself and shows text set by the caller; the text
 * view gets a slide animation loaded once in the constructor.
 */
package com.dorsatia.vntaxi.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatia.vntaxi.R;

public class InfoAlert extends RelativeLayout {
    
    TextView textInfo;
    View root;
    public InfoAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= LayoutInflater.from(context);
        // Attaching to this makes the inflated layout a child of the view, so the returned root is
        // this view and the text view is found through it.
        root = inflater.inflate(R.layout.info_layout, this, true);
        textInfo = root.findViewById(R.id.tvInfo);
        textInfo.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right));
    }
    public void setAlert(String text) {
        textInfo.setText(text);
    }
}
