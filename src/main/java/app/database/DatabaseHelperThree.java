/*
 * Opens an SQLite database whose onCreate runs a single stored SQL statement when the file is new.
 * onUpgrade is empty, so version increases keep whatever tables already exist.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.codec.StringDecoder;

public class DatabaseHelperThree extends SQLiteOpenHelper {

    public DatabaseHelperThree(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(new byte[]{}, 63));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
