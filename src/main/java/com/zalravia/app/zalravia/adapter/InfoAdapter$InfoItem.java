/*
 * Pairs the string resource id for an info row's text with the drawable id of its icon.
 */
package com.zalravia.app.zalravia.adapter;

  class InfoAdapter$InfoItem {
    final int mTextResource;
    final int mImageResource;

    public InfoAdapter$InfoItem(int textResource, int imageResource) {
        mTextResource = textResource;
        mImageResource = imageResource;
    }
}
