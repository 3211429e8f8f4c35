/*
 * Binds to a named service, waits for its IBinder to arrive through the ServiceConnection
 * callback, then makes one Binder call and returns the string in the reply. The callback and
 * readValue share a one-slot queue: onServiceConnected puts the binder and readValue takes it. Any
 * failure after the binder arrives still recycles both parcels, unbinds and yields "".
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public final class ServiceBinderReader extends DeviceInfoStrategy {
    private ServiceConnection connection;
    private final Context context;
    /**
     * Capacity one, so it holds at most one binder handed from the callback to the reader.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceBinderReader(final Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // put waits while a binder is already queued. If the wait is interrupted, this
                    // binder is not queued.
                    getBinderQueue(ServiceBinderReader.this).put(service);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String readValue() {
        String result = "";
        final Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decryptString(new byte[]{}, 14), StringDecryptor.decryptString(new byte[]{}, 196));
        intent.setAction(StringDecryptor.decryptString(new byte[]{}, 97));
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 193), context.getPackageName());
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed. A false return
        // skips straight to "".
        if (context.bindService(intent, connection, 1)) {
            try {
                // take waits until onServiceConnected supplies the binder.
                IBinder binder = binderQueue.take();
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 215));
                    // Transaction code 3 with flags 0 is a two-way call. readException rethrows
                    // any exception the service wrote ahead of the string.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable t) {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return result;
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Static accessor through which the anonymous ServiceConnection reaches the private queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceBinderReader serviceBinderReader) {
        return serviceBinderReader.binderQueue;
    }
}
