/*
 * Holds the icon and title views of one info row, bound from the passed row view when the holder
 * is built.
 */
package com.zalravia.app.zalravia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravia.app.zalravia.views.SafeImageView;

class InfoAdapter$ViewHolder {
    @BindView
    public SafeImageView mIcon;
    @BindView
    public TextView mTitle;

    public InfoAdapter$ViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
