/*
 * Lists the items of a menu resource as rows showing a title and an icon. The constructor inflates
 * menuRes into a MenuBuilder held in mMenu, and the adapter's own item list stays empty. getCount
 * returns the menu's size, and getView reads the menu item at the row's position, fills a new
 * ViewHolder with its title and icon, and returns the inflated or reused row.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.dorsatia.vntaxi.R;

public class TitleAdapter extends ArrayAdapter {
    int layout;
    Context mContext;
    Menu mMenu;

    public TitleAdapter(Context context, int layoutRes, int menuRes) {
        super(context, layoutRes);
        this.mContext = context;
        this.layout = layoutRes;

        mMenu = new MenuBuilder(mContext);
        getMenuInflater().inflate(menuRes, mMenu);
    }

    /**
     * Builds a new inflater from the adapter's context on every call.
     */
    public MenuInflater getMenuInflater() {
        return new MenuInflater(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);

        ViewHolder vh = new ViewHolder(convertView);

        // Rows follow the menu's item order, so position 0 is the menu's first item.
        MenuItem item = mMenu.getItem(position);
        vh.setValue(item.getTitle().toString(), item.getIcon());

        return convertView;
    }

    @Override
    public int getCount() {
        return mMenu.size();
    }

    public class ViewHolder {

        TextView title;
        ImageView icon;

        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.tv_title);
            icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        }

        public void setValue(String titleText, Drawable drawable) {
            title.setText(titleText);
            icon.setImageDrawable(drawable);
        }
    }
}
