/*
 * Stores DnsRecord objects in a local SQLite database, with each record's IP list joined into one
 * string on write and split back on read. Each public method opens its own database, runs its
 * queries and closes it in a finally block, so no connection is kept between calls. Batch writes
 * and deletes run in a single transaction, and the two static helpers end it and close the handle
 * without throwing. A record's version is its row id: -1 before the first write, then whatever
 * insert returned, and every update or delete selects the row by that value. Errors are caught and
 * only logged, so callers get an empty list, -1 or nothing rather than an exception.
 */
package com.vivo.httpdns.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class DnsCacheHelper extends SQLiteOpenHelper {
   private static final String tableName = null;
   private static final String indexName = null;
   private static final int dbVersion = 2;
   /**
    * Appended to every instance-level error message so log lines show which host's database
    * failed.
    */
   private final String logTag;

   public DnsCacheHelper(Context context, String host, String env) {
      // The database name starts with a fixed prefix and ends with a fixed suffix, and includes
      // separate host and env segments only when they are non-empty. Different host/env pairs
      // therefore open separate files: a null host with env "x" gives prefix + separator + "x" +
      // suffix. The null factory selects the default cursor, and the schema version is 2.
      super(
         context,
         StringDecoder.decode(new byte[]{}, 210)
            + (TextUtils.isEmpty(host) ? "" : StringDecryptor.decryptString(new byte[]{}, 83) + host)
            + (TextUtils.isEmpty(env) ? "" : StringDecoder.decode(new byte[]{}, 73) + env)
            + StringDecoder.decode(new byte[]{}, 60),
         null,
         2
      );
      this.logTag = StringDecoder.decode(new byte[]{}, 118) + host;
   }

   public List<DnsRecord> loadAll() {
      ArrayList<DnsRecord> records = new ArrayList<>();
      SQLiteDatabase db = null;
      Cursor cursor = null;

      try {
         // A missing column makes getColumnIndex return -1, and the getter then throws. The catch
         // block logs that, and the method returns whatever records were added before the failure.
         db = this.getReadableDatabase();
         cursor = db.query(StringDecryptor.decryptString(new byte[]{}, 1), null, null, null, null, null, null);
         if (cursor != null && cursor.getCount() > 0) {
            // Only reached when the cursor has at least one row, so the do-while body never runs
            // on an empty result.
            cursor.moveToFirst();

            do {
               DnsRecord record = new DnsRecord();
               record.setVersion(cursor.getLong(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 95))));
               record.setHost(cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 132))));
               record.setIps(DnsUtils.splitHosts(cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 113)))));
               record.setType(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 134))));
               record.setTtl(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 164))));
               record.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 56))));
               record.setState(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 106))));
               record.setKey(cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 237))));
               // Marks each loaded record so callers can tell disk-restored entries from fresh
               // ones.
               record.setFromCache(true);
               records.add(record);
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecryptor.decryptString(new byte[]{}, 210),
               StringDecryptor.decryptString(new byte[]{}, 251) + this.logTag,
               e
            );
         }
      } finally {
         // The cursor is closed before the database, and both are closed even after an exception.
         closeQuietly(cursor);
         if (db != null) {
            closeQuietly(db);
         }
      }

      return records;
   }

   /**
    * All rows are written inside one transaction; an empty list commits an empty transaction, and
    * a null list throws inside the try and is only logged.
    */
   public void saveAll(List<DnsRecord> records) {
      SQLiteDatabase db = null;

      try {
         db = this.getWritableDatabase();
         db.beginTransaction();

         for(DnsRecord record : records) {
            ContentValues cv = new ContentValues();
            cv.put(StringDecryptor.decryptString(new byte[]{}, 231), record.getHost());
            cv.put(StringDecoder.decode(new byte[]{}, 222), DnsUtils.join(record.getIps()));
            cv.put(StringDecryptor.decryptString(new byte[]{}, 101), record.getKey());
            cv.put(StringDecoder.decode(new byte[]{}, 24), record.getTimestamp());
            cv.put(StringDecoder.decode(new byte[]{}, 200), record.getType());
            cv.put(StringDecoder.decode(new byte[]{}, 242), record.getTtl());
            cv.put(StringDecoder.decode(new byte[]{}, 191), record.getState());
            // A version of -1 marks a record that has not been stored yet
            if (record.getVersion() == -1L) {
               // insert returns the new row id, or -1 on failure, so a failed insert leaves the
               // record unsaved and it will be inserted again on its next save.
               record.setVersion(db.insert(StringDecryptor.decryptString(new byte[]{}, 169), null, cv));
            } else {
               db.update(
                  StringDecoder.decode(new byte[]{}, 108),
                  cv,
                  StringDecryptor.decryptString(new byte[]{}, 166),
                  new String[]{String.valueOf(record.getVersion())}
               );
            }
         }

         // Without this call, endTransactionQuietly in the finally block rolls back every row
         // written in the loop.
         db.setTransactionSuccessful();
      } catch (Exception e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecoder.decode(new byte[]{}, 223),
               StringDecryptor.decryptString(new byte[]{}, 34) + this.logTag,
               e
            );
         }
      } finally {
         if (db != null) {
            // endTransaction must run before close, and it runs on every path once a database was
            // obtained, committing or rolling back.
            endTransactionQuietly(db);
            closeQuietly(db);
         }
      }
   }

   /**
    * Returns the number of rows deleted, or -1 if opening the database or the delete fails.
    */
   public int deleteExpired(Config config) {
      // Records older than the configured cache time (in seconds) are removed
      long cacheSeconds = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1L);
      // The cutoff is in epoch seconds: with a cache time of 300 and a current time of 1,000,300 s
      // it is 1,000,000, which is passed as the only selection argument.
      long expiredTime = System.currentTimeMillis() / 1000L - cacheSeconds;
      SQLiteDatabase db = null;

      int result;
      try {
         db = this.getWritableDatabase();
         String whereClause = StringDecryptor.decryptString(new byte[]{}, 98);
         int deleted = db.delete(StringDecoder.decode(new byte[]{}, 217), whereClause, new String[]{String.valueOf(expiredTime)});
         // Returning from inside try still runs the finally block, so the database is closed on
         // success too.
         return deleted;
      } catch (Exception e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecoder.decode(new byte[]{}, 174),
               StringDecoder.decode(new byte[]{}, 220) + this.logTag,
               e
            );
         }

         result = -1;
      } finally {
         if (db != null) {
            closeQuietly(db);
         }
      }

      return result;
   }

   /**
    * Writes one record without an explicit transaction, using the same insert-or-update rule as
    * saveAll: a version of -1 inserts and stores the new row id, and any other version updates
    * that row.
    */
   public void saveRecord(DnsRecord record) {
      SQLiteDatabase db = null;

      try {
         db = this.getWritableDatabase();
         ContentValues cv = new ContentValues();
         cv.put(StringDecryptor.decryptString(new byte[]{}, 25), record.getHost());
         cv.put(StringDecoder.decode(new byte[]{}, 35), DnsUtils.join(record.getIps()));
         cv.put(StringDecryptor.decryptString(new byte[]{}, 156), record.getKey());
         cv.put(StringDecryptor.decryptString(new byte[]{}, 2), record.getTimestamp());
         cv.put(StringDecryptor.decryptString(new byte[]{}, 5), record.getType());
         cv.put(StringDecryptor.decryptString(new byte[]{}, 39), record.getTtl());
         cv.put(StringDecoder.decode(new byte[]{}, 54), record.getState());
         if (record.getVersion() == -1L) {
            record.setVersion(db.insert(StringDecoder.decode(new byte[]{}, 87), null, cv));
         } else {
            db.update(
                  StringDecryptor.decryptString(new byte[]{}, 232),
                  cv,
                  StringDecryptor.decryptString(new byte[]{}, 181),
                  new String[]{String.valueOf(record.getVersion())}
               );
         }
      } catch (Exception e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecryptor.decryptString(new byte[]{}, 195),
               StringDecoder.decode(new byte[]{}, 218) + this.logTag,
               e
            );
         }
      } finally {
         if (db != null) {
            closeQuietly(db);
         }
      }
   }

   /**
    * Deletes rows one by one, selecting each by the record's version, all in one transaction that
    * rolls back entirely if any delete throws.
    */
   public void deleteRecords(List<DnsRecord> records) {
      SQLiteDatabase db = null;

      try {
         db = this.getWritableDatabase();
         db.beginTransaction();

         for(DnsRecord record : records) {
            db.delete(
               StringDecryptor.decryptString(new byte[]{}, 210),
               StringDecoder.decode(new byte[]{}, 206),
               new String[]{String.valueOf(record.getVersion())}
            );
         }

         db.setTransactionSuccessful();
      } catch (Exception e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecoder.decode(new byte[]{}, 102),
               StringDecoder.decode(new byte[]{}, 47) + this.logTag,
               e
            );
         }
      } finally {
         if (db != null) {
            endTransactionQuietly(db);
            closeQuietly(db);
         }
      }
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      try {
         // A failure here is only logged, so opening the helper still succeeds and later reads and
         // writes fail inside their own catch blocks.
         db.execSQL(StringDecryptor.decryptString(new byte[]{}, 249));
      } catch (Exception e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecoder.decode(new byte[]{}, 78),
               StringDecryptor.decryptString(new byte[]{}, 56) + this.logTag,
               e
            );
         }
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // After running the single upgrade statement in its own transaction, onCreate's statement is
      // run on the same database handle.
      if (oldVersion != newVersion) {
         try {
            db.beginTransaction();
            db.execSQL(
               StringDecryptor.decryptString(new byte[]{}, 5)
            );
            db.setTransactionSuccessful();
            db.endTransaction();
            this.onCreate(db);
         } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
               HttpDnsLogger.errorWithThrowable(
                  StringDecoder.decode(new byte[]{}, 223),
                  StringDecryptor.decryptString(new byte[]{}, 113) + this.logTag,
                  e
               );
            }
         }
      }
   }

   /**
    * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws on a
    * downgrade, so a file with a higher schema version opens unchanged.
    */
   @Override
   public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * Closing failures are swallowed so cleanup in finally blocks never replaces the original
    * outcome; logging only happens when self-logging is enabled.
    */
   public static void closeQuietly(Cursor cursor) {
      try {
         if (cursor != null) {
            cursor.close();
         }
      } catch (Throwable e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecoder.decode(new byte[]{}, 83),
               StringDecoder.decode(new byte[]{}, 192),
               e
            );
         }
      }
   }

   /**
    * Ends the current transaction, committing only if setTransactionSuccessful was called; any
    * Throwable is caught so the following close still runs.
    */
   public static void endTransactionQuietly(SQLiteDatabase db) {
      try {
         if (db != null) {
            db.endTransaction();
         }
      } catch (Throwable e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecryptor.decryptString(new byte[]{}, 126),
               StringDecoder.decode(new byte[]{}, 228),
               e
            );
         }
      }
   }

   /**
    * Same swallow-and-log contract as the cursor overload, applied to the database handle after
    * its transaction has ended.
    */
   public static void closeQuietly(SQLiteDatabase db) {
      try {
         if (db != null) {
            db.close();
         }
      } catch (Throwable e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.errorWithThrowable(
               StringDecryptor.decryptString(new byte[]{}, 241),
               StringDecoder.decode(new byte[]{}, 89),
               e
            );
         }
      }
   }

   public static class Columns {
      public static final String column10 = null;
      public static final String column0 = null;
      public static final String column1 = null;
      public static final String column2 = null;
      public static final String column3 = null;
      public static final String column4 = null;
      public static final String column5 = null;
      public static final String column6 = null;
      public static final String column7 = null;
      public static final String column8 = null;
      public static final String column9 = null;
   }
}
