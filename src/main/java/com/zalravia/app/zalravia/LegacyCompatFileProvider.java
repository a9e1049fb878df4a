/*
 * Serves files the way FileProvider does, but wraps every query result cursor in a LegacyCursor
 * before returning it.
 */
package com.zalravia.app.zalravia;

import android.database.Cursor;
import android.net.Uri;
import androidx.core.content.FileProvider;

import unnamed.LegacyCursor;

public class LegacyCompatFileProvider extends FileProvider {

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return new LegacyCursor(super.query(uri, projection, selection, selectionArgs, sortOrder));
    }

}
