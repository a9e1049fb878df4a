/*
 * Describes one purchase option row: its title, image resource, price text and description. Only
 * the image is fixed after construction.
 */
package com.zalravia.app.zalravia.adapter;

public class InAppAdapter$InAppItem {

    String mTitle;
    final int mImageResource;
    String mPrice;
    String mDescription;

    public InAppAdapter$InAppItem(String title, int imageResource, String price, String description) {
        mTitle = title;
        mImageResource = imageResource;
        mPrice = price;
        mDescription = description;
    }
}
