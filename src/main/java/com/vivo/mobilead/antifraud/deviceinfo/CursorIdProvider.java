/*
 * Reads a device identifier from a named column of the first row of a content provider query,
 * returning an empty string when the provider, cursor or column is unavailable or any throwable
 * occurs.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.StringDecryptor;

public final class CursorIdProvider extends DeviceInfoStrategy {
    private Context context;

    public CursorIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        try {
            Uri parse = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 61));
            Cursor query = context.getContentResolver().query(parse, null, null, new String[]{}, null);
            String str = "";
            if (query != null) {
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 210));
                // getColumnIndex returns -1 for an absent column, which leaves the result empty.
                if (columnIndex >= 0) {
                    str = query.getString(columnIndex);
                }
                query.close();
            }
            return str;
        } catch (Throwable th) {
        }
        return "";
    }
}
