/*
 * Supplies FAQ entries to a list view from the app database, and fills the database from a bundled
 * JSON resource when it holds no entries yet. The constructor does all the loading. It opens a
 * database instance, seeds it if it is empty, copies every entry into an in-memory list and closes
 * the instance. Later calls read only that detached list, and every row is display-only.
 */
package com.zalravia.app.zalravia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.models.InfoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabase;

public class FaqAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<InfoItem> mItems = new ArrayList<>();

    public FaqAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        AppDatabase realm = AppDatabase.getDefaultInstance();

        // Seed the FAQ entries from the bundled raw resource on first use
        //noinspection ConstantConditions
        if (realm.where(InfoItem.class).findAll().size() == 0) {
            // If reading the resource fails, the open transaction is cancelled so nothing
            // half-written stays behind, and the list built below is then empty.
            try {
                realm.beginTransaction();
                realm.createAllFromJson(InfoItem.class, context.getResources().openRawResource(R.raw.faq));
                realm.commitTransaction();
            } catch (IOException e) {
                e.printStackTrace();

                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }

        // Copying detaches the entries from the instance, so they stay readable in getView after
        // the instance is closed on the next line.
        mItems = realm.copyFromRealm(realm.where(InfoItem.class).findAll());
        realm.close();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for every position, so no FAQ row reacts to taps.
        return false;
    }

    @Override
    public InfoItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FaqAdapter$ViewHolder holder;
        View recycledView = convertView;
        // A row is inflated only when the list has none to recycle; its two child views are looked
        // up once and kept in the tag, so recycled rows skip the lookups.
        if (recycledView == null) {
            holder = new FaqAdapter$ViewHolder();
            recycledView = mInflater.inflate(R.layout.list_item_faq, parent, false);
            holder.mTitle = (TextView) recycledView.findViewById(R.id.title);
            holder.mDesc = (TextView) recycledView.findViewById(R.id.desc);
            recycledView.setTag(holder);
        } else {
            holder = (FaqAdapter$ViewHolder) recycledView.getTag();
        }

        InfoItem item = getItem(position);
        holder.mTitle.setText(item.getTitle());
        holder.mDesc.setText(item.getDesc());
        return recycledView;
    }
}
