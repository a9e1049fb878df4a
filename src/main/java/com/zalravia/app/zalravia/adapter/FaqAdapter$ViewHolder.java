/*
 * Holds the title and description views of one FAQ list row.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.TextView;

  class FaqAdapter$ViewHolder {
    public TextView mTitle;
    public TextView mDesc;
}
