/*
 * Lists the purchase options, starting with two fixed entries, one monthly and one annual, whose
 * amounts are part of the price text. getView fills either a recycled row or a newly inflated one
 * from the item at that position. updatePrices swaps in a whole new item list and makes the list
 * view redraw.
 */
package com.zalravia.app.zalravia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalravia.app.zalravia.R;

import java.util.ArrayList;

public class InAppAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private ArrayList<InAppAdapter$InAppItem> mItems = new ArrayList<>();

    public InAppAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The price text is the localised label followed by a fixed amount; for example, a label
        // "Price" gives "Price 1,99 €".
        mItems.add(new InAppAdapter$InAppItem(context.getString(R.string.one_month), R.drawable.image_monthly_subscription, context.getString(R.string.price) + " 1,99 €", context.getString(R.string.one_let_you_try)));
        mItems.add(new InAppAdapter$InAppItem(context.getString(R.string.twelve_month), R.drawable.image_annual_subscription, context.getString(R.string.price) + " 5,99 €", context.getString(R.string.twelve_let_you_life)));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public InAppAdapter$InAppItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InAppAdapter$ViewHolder holder;
        View recycledView = convertView;
        // A new row is inflated only when there is none to recycle, and its holder binds the child
        // views once and is kept in the tag for reuse.
        if (recycledView == null) {
            recycledView = mInflater.inflate(R.layout.list_item_inapp, parent, false);
            holder = new InAppAdapter$ViewHolder(recycledView);
            recycledView.setTag(holder);
        } else {
            holder = (InAppAdapter$ViewHolder) recycledView.getTag();
        }

        InAppAdapter$InAppItem item = getItem(position);
        holder.mIcon.setImageResource(item.mImageResource);
        // Wraps the title in low and high quotation marks, so a title X shows as „X“.
        holder.mTitle.setText(String.format("„%s“", item.mTitle));
        holder.mDescription.setText(item.mDescription);
        holder.mPrice.setText(item.mPrice);
        return recycledView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is enabled, so purchase options can be tapped.
        return true;
    }

    /**
     * Keeps the given list itself, with no copy, so later changes the caller makes to it also
     * reach this adapter. notifyDataSetChanged then makes the list view rebind its rows.
     */
    public void updatePrices(ArrayList<InAppAdapter$InAppItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
