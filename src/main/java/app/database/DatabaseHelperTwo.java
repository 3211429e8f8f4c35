/*
 * Manages an SQLite database that executes one stored SQL statement in onCreate on first creation.
 * The empty onUpgrade leaves existing schemas untouched when the version passed to the constructor
 * grows.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.codec.StringDecryptor;

public class DatabaseHelperTwo extends SQLiteOpenHelper {

    public DatabaseHelperTwo(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decryptString(new byte[]{}, 219));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
