/*
 * Binds to a service named by an explicit component, waits for its binder and performs a raw
 * Binder transaction to read a string identifier. The ServiceConnection hands the binder to readId
 * through a one-slot blocking queue. readId must therefore run off the main thread, because
 * connection callbacks arrive on the main thread and take() would otherwise wait forever.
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

public final class ServiceIdProvider extends DeviceInfoStrategy {
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            // put blocks while an earlier binder is still unconsumed, since the queue holds only
            // one.
            try {
                binderQueue.put(binder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Capacity 1 hands a single binder from the connection callback to readId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decryptString(new byte[]{}, 162));
        intent.setComponent(
                new ComponentName(
                        StringDecoder.decryptString(new byte[]{}, 132),
                        StringDecoder.decryptString(new byte[]{}, 95)
                )
        );
        IBinder iBinder;
        String readString = "";
        // When bindService returns false, the empty string is returned without waiting on the
        // queue.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the service connection delivers its binder
                iBinder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 174));
                    // A synchronous call with flags 0; readException rethrows any exception the
                    // remote side wrote before the string reply.
                    iBinder.transact(3, data, reply, 0);
                    reply.readException();
                    readString = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable th) {
                }
                // Reached whether or not the transaction threw, since the inner catch absorbs its
                // errors, so both parcels are always recycled here.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        // Empty on a failed bind, an interrupted wait or a failed transaction.
        return readString;
    }


}
