/*
 * Shows the fixed list of info screen entries in the order the constructor adds them; each entry
 * is a text resource with an icon. The POSITION constants name those indexes so callers can map a
 * tapped position to its entry. Rows are recycled through a holder kept in each row's tag.
 */
package com.zalravia.app.zalravia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalravia.app.zalravia.R;

import java.util.ArrayList;

public class InfoAdapter extends BaseAdapter {

    /**
     * Each constant must equal the index at which the constructor adds its entry; reordering the
     * adds without updating these would send callers to the wrong entry.
     */
    public static final int POSITION_FEEDBACK = 0;
    public static final int POSITION_INVITEFRIENDS = 1;
    public static final int POSITION_FAQ = 2;
    public static final int POSITION_TUTORIAL = 3;
    public static final int POSITION_CONTACT = 4;
    public static final int POSITION_TERMS = 5;

    private final ArrayList<InfoAdapter$InfoItem> mItems = new ArrayList<>();
    private final LayoutInflater mInflater;

    public InfoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        mItems.add(new InfoAdapter$InfoItem(R.string.mg_feedback, R.drawable.ic_info_feedback));
        mItems.add(new InfoAdapter$InfoItem(R.string.mg_invitefriends, R.drawable.ic_info_invitefriends));
        mItems.add(new InfoAdapter$InfoItem(R.string.mg_faq, R.drawable.ic_info_faq));
        mItems.add(new InfoAdapter$InfoItem(R.string.mg_tutorial, R.drawable.ic_info_tutorial));
        mItems.add(new InfoAdapter$InfoItem(R.string.mg_contact, R.drawable.ic_info_contact));
        mItems.add(new InfoAdapter$InfoItem(R.string.mg_terms, R.drawable.ic_info_appversion));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public InfoAdapter$InfoItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id holds up only because the list never changes after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InfoAdapter$ViewHolder holder;
        View recycledView = convertView;
        // A row is inflated only when there is none to recycle, and its holder is kept in the tag
        // so later reuse skips binding.
        if (recycledView == null) {
            recycledView = mInflater.inflate(R.layout.list_item_info, parent, false);
            holder = new InfoAdapter$ViewHolder(recycledView);
            recycledView.setTag(holder);
        } else {
            holder = (InfoAdapter$ViewHolder) recycledView.getTag();
        }

        InfoAdapter$InfoItem item = getItem(position);
        holder.mIcon.setImageResource(item.mImageResource);
        // Passing the resource id lets the TextView look up the localised string itself.
        holder.mTitle.setText(item.mTextResource);
        return recycledView;
    }
}
