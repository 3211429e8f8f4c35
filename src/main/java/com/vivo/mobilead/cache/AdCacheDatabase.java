/*
 * Caches ad request records in a SQLite table behind a single shared instance. init must run
 * first, because it creates the DatabaseHelper and a background HandlerThread. saveAd,
 * updateRetryCount and removeAd post their work to that thread, so those writes run one at a time
 * in posting order, while queryAll runs on the caller's thread. Each operation pairs openDatabase
 * with closeIfUnused, whose shared counter keeps one connection open while any operation uses it.
 * After saveAd, the insert's row id is kept in the ad's expire time, and later updates and deletes
 * match rows on that value.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * 广告数据数据库类，采用单例模式。使用AtomicInteger实现引用计数，
 * 并在查询完成后适时关闭数据库
 */
public class AdCacheDatabase {

    /**
     * Set by init; while it is null, openDatabase returns null and closeIfUnused returns without
     * touching the counter.
     */
    private DatabaseHelper dbHelper;
    /**
     * Shared connection, opened when the counter goes from 0 to 1 and set back to null when it
     * returns to 0; it is assigned only inside the two synchronized methods.
     */
    private SQLiteDatabase database;
    /**
     * volatile so that a thread skipping the lock in instance() sees a fully built object.
     */
    private static volatile AdCacheDatabase instance;
    /**
     * Background thread whose looper serves handler; it is started in init.
     */
    private HandlerThread thread;
    /**
     * Null until init, and the three write methods silently drop their work while it is null.
     */
    private Handler handler;

    //数据库应只被打开一次
    private AtomicInteger openCount = new AtomicInteger();


    /**
     * Double-checked locking: the unlocked check avoids synchronizing once the instance exists,
     * and the locked check stops two threads that both saw null from each creating one.
     */
    public static AdCacheDatabase instance() {
        if (instance == null) {
            synchronized (AdCacheDatabase.class) {
                if (instance == null) {
                    instance = new AdCacheDatabase();
                }
            }
        }
        return instance;
    }

    /**发起一次打开数据库，应该与closeIfUnused成对使用*/
    private synchronized SQLiteDatabase openDatabase() {
        // Without a helper nothing can be opened, so the counter is left unchanged; closeIfUnused
        // likewise returns early when the helper is null.
        if (dbHelper == null) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 182), StringDecryptor.decrypt(new byte[]{}, 83));
            return null;
        }
        // Only the first concurrent user opens the connection; with count 1, a second caller
        // raises it to 2 and reuses database as it is.
        if (openCount.incrementAndGet() == 1) {
            // Opening new databases costs time.
            // No need to reopen a database which is not closed.
            database = dbHelper.getWritableDatabase();
        }
        // Null when the helper is missing; callers then fail on use, catch the exception and still
        // call closeIfUnused.
        return database;
    }

    /*
        请求数据库类须在启动线程后使用
     */
    public synchronized void init(Context ctx) {
        // The application context is used so the helper does not hold on to the caller's context.
        this.dbHelper = new DatabaseHelper(ctx.getApplicationContext());
        this.thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 32));
        this.thread.start();
        // The handler is bound to the new thread's looper, so every Runnable posted through it
        // runs on that thread in posting order.
        this.handler = new Handler(this.thread.getLooper());
    }

    /**查询所有广告 */
    public List<AdRequest> queryAll() {

        Cursor cursor = null;
        List<AdRequest> ads = new ArrayList<>();
        try {
            try {
                // Opening and querying happen inside the try, so a null database or a query error
                // lands in the Exception handler below and still reaches the cursor close and
                // closeIfUnused after it.
                cursor = queryRows(openDatabase());
                if (cursor != null) {

                    // Each row becomes one AdRequest; a row that fails partway throws to the
                    // handler below, leaving the rows already added in the returned list.
                    while (cursor.moveToNext()) {

                        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 20)));
                        String adId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 170)));
                        String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 152)));
                        long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 196)));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 131)));
                        String extra = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 248)));

                        String posId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 14)));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 121)));
                        int pageIndex = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 68)));
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 129)));

                        int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 252)));
                        // A negative stored count is replaced by 5, and every count is then raised
                        // by one, so a stored -1 yields 6 and a stored 2 yields 3.
                        retryCount = retryCount < 0 ? 5 : retryCount;
                        retryCount++;

                        // The url goes to the constructor and is set again below, along with the
                        // fields the constructor does not take.
                        AdRequest result = new AdRequest(url, source, createTime, type, retryCount, expireTime);
                        result.setExtra(extra);
                        result.setAdId(adId);
                        result.setUrl(url);
                        result.setPosId(posId);
                        result.setPageIndex(pageIndex);
                        result.setStatus(status);

                        ads.add(result);
                    }
                } else {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 137), StringDecryptor.decrypt(new byte[]{}, 66));
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so callers get an empty or partial list
                // instead of an error.
                LogUtil.error(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decrypt(new byte[]{}, 117), e);
            }
        } catch (Throwable t) {
            // 非Exception的错误：关闭游标并释放数据库后继续抛出
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 57), e);
                }
            }
            // Releases this call's open before rethrowing, so the counter stays balanced even on
            // an Error.
            closeIfUnused();
            throw t;
        }
        // On the normal path the cursor is closed before closeIfUnused, so the connection is not
        // closed while the cursor still reads from it.
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 68), e);
        }
        // Balances the openDatabase call above; if the counter reaches zero, the connection is
        // closed here.
        closeIfUnused();
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 107) + ads.size());
        return ads;
    }

    /*数据存储 */
    public void saveAd(final AdRequest ad) {
        // Before init there is no handler, so the save is dropped without any error.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Built only for the log line below; this timestamp is not stored.
                String expire = StringDecryptor.decrypt(new byte[]{}, 238) + System.currentTimeMillis();
                LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 33), expire);
                // The null check runs on the worker thread, after the timestamp has been logged.
                if (ad == null) {
                    return;
                }
                try {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 217) + ad.getUrl() + StringDecryptor.decrypt(new byte[]{}, 104) + ad.getSource() + StringDecoder.decode(new byte[]{}, 126) + ad.getExtra());
                    SQLiteDatabase database = openDatabase();
                    // No null column hack is given, so the insert relies on buildValues putting at
                    // least one value; insert returns -1 when it fails.
                    long rowId = database.insert(StringDecoder.decode(new byte[]{}, 185), null, buildValues(ad));
                    // The row id, not an expiry time, is stored in the ad, and updateRetryCount
                    // and removeAd build their where clause from it; a failed insert leaves -1
                    // there.
                    ad.setExpireTime(rowId);
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 142) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 60) + e);
                } finally {
                    // Runs after both success and failure, so each posted save releases the
                    // counter once.
                    closeIfUnused();
                }
            }
        });
    }

    /**更新重试次数,不会对尝试
     * 次数做任何判断，尝试次数由调用层逻辑确定
     * */
    public void updateRetryCount(final AdRequest ad) {
        // Same rule as saveAd: with no handler, no update is made.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {
                if (ad == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 180) + ad.getUrl() + StringDecoder.decode(new byte[]{}, 170) + ad.getSource() + StringDecoder.decode(new byte[]{}, 211) + ad.getExpireTime() + StringDecoder.decode(new byte[]{}, 147) + ad.getRetryCount());
                    SQLiteDatabase database = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the retry count column is written, with the value taken from the ad
                    // unchecked, so the caller decides it.
                    values.put(StringDecryptor.decrypt(new byte[]{}, 120), ad.getRetryCount());
                    // The where clause ends with the ad's expire time, which holds the row id for
                    // an ad saved through saveAd; the value is concatenated, not bound as an
                    // argument.
                    String whereClause = StringDecoder.decode(new byte[]{}, 117) + ad.getExpireTime();
                    // row is the number of rows changed; zero means no row had that id and is
                    // logged as false.
                    int row = database.update(StringDecoder.decode(new byte[]{}, 221), values, whereClause, null);
                    LogUtil.debug(StringDecryptor.decrypt(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 108) + ad.getExpireTime() + StringDecoder.decode(new byte[]{}, 216) + (row > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 180) + e);
                } finally {
                    closeIfUnused();
                }
            }
        });
    }


    /*根据expirtTime删除对应广告 */

    public void removeAd(final AdRequest ad) {
        // Same rule as saveAd: with no handler, nothing is removed.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (ad == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 123) + ad.getUrl() +
                            StringDecryptor.decrypt(new byte[]{}, 57) + ad.getSource() + StringDecoder.decode(new byte[]{}, 113) + ad.getExpireTime() +
                            StringDecoder.decode(new byte[]{}, 24) + ad.getRetryCount());
                    SQLiteDatabase database = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 214), 2);
                    // Rows are matched by the value in the ad's expire time, as in
                    // updateRetryCount.
                    String whereClause = StringDecoder.decode(new byte[]{}, 187) + ad.getExpireTime();
                    // The matching row is removed outright, and the log records whether any row
                    // was affected.
                    int row = database.delete(StringDecryptor.decrypt(new byte[]{}, 131), whereClause, null);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 15) + ad.getExpireTime() + StringDecoder.decode(new byte[]{}, 100) + (row > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 109) + e);
                } finally {
                    closeIfUnused();
                }
            }
        });
    }

    /*查询数据库中的广告记录*/

    private Cursor queryRows(SQLiteDatabase database) {
        // The where clause is joined from three fixed fragments and contains no caller values.
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringDecryptor.decrypt(new byte[]{}, 11)).append(StringDecryptor.decrypt(new byte[]{}, 25));
        buffer.append(StringDecoder.decode(new byte[]{}, 73));
        String whereClause = buffer.toString();

        // A null column list returns every column, which queryAll needs because it looks up each
        // column by name and throws if one is missing.
        return database.query(StringDecryptor.decrypt(new byte[]{}, 67), null, whereClause, null, null, null, null);
    }

    /*将广告转换为ContentValues*/
    private ContentValues buildValues(final AdRequest ad) {

        // Each AdRequest field is written to its own column.
        ContentValues values = new ContentValues();
        String url = ad.getUrl();
        values.put(StringDecryptor.decrypt(new byte[]{}, 71), url);
        Integer type = ad.getType();
        values.put(StringDecryptor.decrypt(new byte[]{}, 232), type);
        Long createTime = ad.getCreateTime();
        values.put(StringDecryptor.decrypt(new byte[]{}, 233), createTime);
        Integer retryCount = ad.getRetryCount();
        values.put(StringDecryptor.decrypt(new byte[]{}, 118), retryCount);
        String source = ad.getSource();
        values.put(StringDecryptor.decrypt(new byte[]{}, 176), source);

        String adid = ad.getAdId();
        values.put(StringDecoder.decode(new byte[]{}, 119), adid);
        String posId = ad.getPosId();
        values.put(StringDecoder.decode(new byte[]{}, 107), posId);
        Integer pageidx = ad.getPageIndex();
        values.put(StringDecoder.decode(new byte[]{}, 225), pageidx);
        Integer status = ad.getStatus();
        values.put(StringDecoder.decode(new byte[]{}, 47), status);
        // extra is written only when non-empty, so an empty or null extra leaves that column to
        // the table's default on insert.
        if (!TextUtils.isEmpty(ad.getExtra())) {
            String extra = ad.getExtra();
            values.put(StringDecryptor.decrypt(new byte[]{}, 84), extra);
        }
        return values;
    }

    /**关闭*/
    private synchronized void closeIfUnused() {
        // Returns without decrementing, matching openDatabase, which does not increment in this
        // case.
        if (dbHelper == null) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 244), StringDecryptor.decrypt(new byte[]{}, 136));
            return;
        }
        // When no connection is open, the counter is left as it is.
        if (database == null) {
            LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 184));
            return;
        }
        try {
            // Reaching 0 means this was the last user: two overlapping operations take the count
            // from 0 to 1 to 2, and only the second release, from 1 to 0, closes the connection.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                // Cleared so the next openDatabase, seeing count 1, opens a fresh connection
                // instead of returning a closed one.
                database = null;
            }
        } catch (Exception ignore) {
        }
    }
}
