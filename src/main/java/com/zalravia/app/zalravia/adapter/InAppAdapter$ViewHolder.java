/*
 * Holds the icon, title, description and price views of one purchase row, bound from the passed
 * row view when the holder is built.
 */
package com.zalravia.app.zalravia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravia.app.zalravia.views.SafeImageView;

  class InAppAdapter$ViewHolder {
    @BindView
    SafeImageView mIcon;
    @BindView
    TextView mTitle;
    @BindView
    TextView mDescription;
    @BindView
    TextView mPrice;

    public InAppAdapter$ViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
