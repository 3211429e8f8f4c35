/*
 * Manages a single SQLite table through SQLiteOpenHelper. The one-argument constructor uses the
 * application context and a fixed database name at version 4, and each shorter constructor fills
 * in one more default. onCreate builds the table. Any version change in either direction drops the
 * table and builds it again, so stored rows do not survive a version bump. SQL failures are caught
 * and logged rather than rethrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {


    public DatabaseHelper(Context context) {
        // Taking the application context keeps the helper from holding on to a shorter-lived
        // context.
        this(context.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 183));
    }
    public DatabaseHelper(Context context, String name) {
        // Raising this number makes the next open run onUpgrade, which deletes the table's rows.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Assembles the CREATE statement from fixed pieces around the table name, so changing columns
     * means editing this chain.
     */
    private String buildCreateSql(String tableName) {
        return StringDecryptor.decryptString(new byte[]{}, 190)+tableName
                +StringDecryptor.decryptString(new byte[]{}, 11)
                +StringDecryptor.decryptString(new byte[]{}, 30)+
                StringDecoder.decode(new byte[]{}, 73)+StringDecoder.decode(new byte[]{}, 44)+StringDecoder.decode(new byte[]{}, 152)+StringDecoder.decode(new byte[]{}, 131)+StringDecryptor.decryptString(new byte[]{}, 248)+StringDecoder.decode(new byte[]{}, 144)+
                StringDecryptor.decryptString(new byte[]{}, 228)+StringDecoder.decode(new byte[]{}, 139)+StringDecoder.decode(new byte[]{}, 187)+
                StringDecryptor.decryptString(new byte[]{}, 19)+StringDecoder.decode(new byte[]{}, 137)+
                StringDecryptor.decryptString(new byte[]{}, 216)+StringDecoder.decode(new byte[]{}, 25)+StringDecryptor.decryptString(new byte[]{}, 92)+StringDecoder.decode(new byte[]{}, 107)+
                StringDecoder.decode(new byte[]{}, 84)+
                StringDecoder.decode(new byte[]{}, 231)+StringDecryptor.decryptString(new byte[]{}, 149)+StringDecoder.decode(new byte[]{}, 111)+
                StringDecoder.decode(new byte[]{}, 38)+StringDecoder.decode(new byte[]{}, 46);
    }

    private String buildDropSql(String tableName) {
        return StringDecoder.decode(new byte[]{}, 135)+tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // createTables already catches its own errors, so this outer catch only sees failures that
        // escape it.
        try {
            createTables(sqLiteDatabase);
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 23)+e);
        }
    }

    private void createTables(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(buildCreateSql(StringDecryptor.decryptString(new byte[]{}, 102)));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 147)+e.getMessage());
        }
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework calls this only for a lower version, and the check repeats that condition
        // before the destructive drop.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Dropping before onCreate means the table is rebuilt with the layout from
            // buildCreateSql.
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * Failures are only logged, so onCreate still runs after a failed drop.
     */
    private void dropTables(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(buildDropSql(StringDecryptor.decryptString(new byte[]{}, 220)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decryptString(new byte[]{}, 125)+e.getMessage());
        }
    }
}
