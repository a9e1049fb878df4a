/*
 * Shows the four fixed main menu entries, each a title resource with an icon, in the order the
 * constructor adds them. Rows are inflated only when none can be recycled, and each row's holder
 * is kept in its tag.
 */
package com.zalravia.app.zalravia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalravia.app.zalravia.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    private final ArrayList<MenuAdapter$MenuItem> mItems = new ArrayList<>();
    private final LayoutInflater mInflater;

    public MenuAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        mItems.add(new MenuAdapter$MenuItem(R.string.mg_cookbook, R.drawable.ic_menu_cookbook));
        mItems.add(new MenuAdapter$MenuItem(R.string.mg_stores, R.drawable.ic_menu_stores));
        mItems.add(new MenuAdapter$MenuItem(R.string.mg_live, R.drawable.ic_menu_live));
        mItems.add(new MenuAdapter$MenuItem(R.string.mg_settings, R.drawable.ic_menu_settings));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MenuAdapter$MenuItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id holds up only because the four entries never change after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MenuAdapter$ViewHolder holder;
        View recycledView = convertView;
        if (recycledView == null) {
            recycledView = mInflater.inflate(R.layout.list_item_menu, parent, false);
            holder = new MenuAdapter$ViewHolder(recycledView);
            recycledView.setTag(holder);
        } else {
            holder = (MenuAdapter$ViewHolder) recycledView.getTag();
        }

        MenuAdapter$MenuItem item = getItem(position);
        holder.mIcon.setImageResource(item.mImageResource);
        // Passing the resource id lets the TextView look up the localised title itself.
        holder.mTitle.setText(item.mTextResource);
        return recycledView;
    }
}
