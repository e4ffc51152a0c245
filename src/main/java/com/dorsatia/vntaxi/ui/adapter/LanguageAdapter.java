/*
 * Feeds a language picker list with a fixed set of two entries, each built from the same index of
 * three parallel arrays: code, flag asset path and display name. getView inflates or reuses a row,
 * fills in the name and flag, and shows the check mark only on the row whose code matches the
 * app's current language.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;

import java.io.IOException;
import java.io.InputStream;

public class LanguageAdapter extends ArrayAdapter<String> {
    private Context mContext;
    /**
     * The three arrays must keep the same length and order, because getCount uses this array's
     * length and position indexes all three.
     */
    private String[] languages = {"vi", "en"};
    private String[] flags = {"flags/vietnam.png", "flags/england.png"};
    private String[] names = {"Việt Nam", "English"};

    public LanguageAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
        }

        TextView tvCountry = convertView.findViewById(R.id.tv_country);
        ImageView ivFlag = convertView.findViewById(R.id.iv_flag);
        ImageView ivCheck = convertView.findViewById(R.id.iv_check);

        tvCountry.setText(names[position]);

        // The flag is read from the app assets on every bind; try-with-resources closes the
        // stream, and a failed read is only logged.
        try (InputStream flagStream = mContext.getAssets().open(flags[position])) {
            ivFlag.setImageDrawable(Drawable.createFromStream(flagStream, null));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For example, if the current language code is "en", only position 1 shows the check.
        // INVISIBLE, unlike GONE, keeps the icon's space in the row.
        if (MainApp.get().getCurrentLanguage().getLanguage().equals(languages[position]))
            ivCheck.setVisibility(View.VISIBLE);
        else
            ivCheck.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * The count comes from the local array, not from the ArrayAdapter's own list, which this
     * constructor leaves empty.
     */
    @Override
    public int getCount() {
        return languages.length;
    }
}
