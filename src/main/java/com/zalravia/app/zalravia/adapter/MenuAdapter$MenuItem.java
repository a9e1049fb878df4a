/*
 * Pairs the string resource id of a menu row's title with the drawable id of its icon.
 */
package com.zalravia.app.zalravia.adapter;

    class MenuAdapter$MenuItem {
    final int mTextResource;
    final int mImageResource;

    public MenuAdapter$MenuItem(int titleId, int imageId) {
        this.mTextResource = titleId;
        this.mImageResource = imageId;
    }
}
