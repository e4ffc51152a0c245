/*
 * A ListView subclass that adds nothing; its constructor only passes context and attributes to
 * ListView.
 */
package com.dorsatia.vntaxi.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewCustom extends ListView {
    public ListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
