/*
 * Queries a content provider and returns the string in a named column of the cursor's current row.
 * It returns "" when no resolver or cursor is available.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.StringDecryptor;

public final class ContentProviderReader extends DeviceInfoStrategy {
    private Context context;

    public ContentProviderReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readValue() {
        // Stays empty on both early returns below.
        String result = "";
        Uri uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 223));
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return result;
        }
        // Projection, selection, arguments and sort order are all null, so the provider's default
        // rows come back with all their columns.
        final Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return result;
        }
        cursor.moveToNext();
        result = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 215)));
        cursor.close();
        return result;
    }
}
