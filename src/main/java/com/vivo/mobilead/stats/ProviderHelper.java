/*
 * Reads from and writes to a set of content URIs through the ContentResolver, choosing the URI by
 * an integer type code. Both methods build the URI from a decoded prefix, appending packageName
 * for some codes. An unknown code makes them return false or null without calling the resolver.
 * Failures are logged through Logger and reported as false or null, never thrown to the caller.
 */
package com.vivo.mobilead.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ProviderHelper {

    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Only types 6 and 7 map to a URI, and both append packageName. Any other code returns false
     * at once.
     */
    public boolean insertBatch(int type, String packageName, ContentValues[] valueList) {
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 0) + packageName);
                break;
            case 7:
                uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 255) + packageName);
                break;
            default:
                break;
        }

        if (uri == null) {
            return false;
        }

        int count;
        try {
            count = context.getContentResolver().bulkInsert(uri, valueList);
            Logger.logInfo(StringDecryptor.decryptString(new byte[]{}, 90),
                    StringDecryptor.decryptString(new byte[]{}, 194)
                            + count);
        } catch (Exception e) {
            // A failing bulkInsert, for example an unknown URI or a denied permission, is logged
            // and reported as false.
            Logger.logWarning(StringDecryptor.decryptString(new byte[]{}, 157),
                    StringDecoder.decodeString(new byte[]{}, 184));
            return false;
        }
        // The result depends only on the count bulkInsert reports: 3 gives true and 0 gives false.
        return count != 0;
    }

    /**
     * Types 0 to 5 are recognised. Types 0, 3 and 5 ignore packageName, and 1, 2 and 4 append it.
     * Other codes return null.
     */
    public String queryValue(int type, String packageName) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 128));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 242) + packageName);
                break;
            case 2:
                uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 148) + packageName);
                break;
            case 3:
                uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 255));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 203) + packageName);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 143));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }

        String value = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and later rows are ignored. An exception from the
                // column lookup or getString is caught below, so the method returns null.
                if (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 183));
                    value = cursor.getString(index);
                }
            } else {
                // A null cursor is logged and leaves value null.
                Logger.logInfo(StringDecryptor.decryptString(new byte[]{}, 75),
                        StringDecoder.decodeString(new byte[]{}, 25));
            }
        } catch (Exception e) {
            Logger.logWarning(StringDecryptor.decryptString(new byte[]{}, 2),
                    StringDecoder.decodeString(new byte[]{}, 141));
        } finally {
            // Runs on every path, including after an exception, so the cursor is always released
            // once it was opened.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
