/*
 * Builds a Toast whose body is inflated from a custom layout, with the given message put in its
 * text view; the toast is returned unshown, so the caller must call show.
 */
package com.dorsatia.vntaxi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsatia.vntaxi.R;

public class CustomToast {
    
    public static Toast makeToast(Context context, String message, int duration) {
        
        LayoutInflater inflater = LayoutInflater.from(context);
        
        // Inflated with no parent, so layout params on the layout file's root are not applied.
        View view = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView txt = view.findViewById(R.id.txtToastMessage);
        txt.setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(view);

        return toast;
    }
}
