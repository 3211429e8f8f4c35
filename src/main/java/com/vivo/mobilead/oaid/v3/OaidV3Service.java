/*
 * Client-side Binder interface for a service that returns an identifier string and reports whether
 * it is supported. OaidV3Stub.asInterface yields the in-process implementation when one exists and
 * otherwise wraps the binder in OaidV3Proxy. Each proxy method writes an interface token into a
 * pooled parcel, performs a blocking transact with its own code and decodes the reply parcel. Both
 * parcels are recycled afterwards. When transact returns false and the static defaultImpl is set,
 * that implementation answers instead.
 */
package com.vivo.mobilead.oaid.v3;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public interface OaidV3Service extends android.os.IInterface {
  public static abstract class OaidV3Stub extends android.os.Binder implements OaidV3Service {
    public static OaidV3Service asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // Lets same-process callers bypass parceling entirely.
      android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decryptString(new byte[]{}, 78));
      if (((iin != null) && (iin instanceof OaidV3Service))) {
        return ((OaidV3Service) iin);
      }
      return new OaidV3Proxy(obj);
    }


    public static OaidV3Service getDefaultImpl() {
      return OaidV3Stub.OaidV3Proxy.defaultImpl;
    }

    public static class OaidV3Proxy implements OaidV3Service {
      /**
       * Fallback shared across all proxies, used only when a transaction reports failure.
       */
      public static OaidV3Service defaultImpl;

      private android.os.IBinder remote;
      public OaidV3Proxy(android.os.IBinder remote) {
        this.remote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return remote;
      }

      @Override
      public String getOAID() throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        String _result;
        try {
          // The descriptor written here has to match the one the service enforces.
          data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 164));
          // getOAID uses code 1 and isSupport uses code 3, the reverse of OaidV1Service. A binder
          // expecting one table cannot safely be driven through the other proxy.
          boolean _status = remote.transact(1, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getOAID();
          }
          // Surfaces a remote exception as a local throw before the string is read.
          reply.readException();
          _result = reply.readString();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public boolean isSupport() throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          // Written first in the request, because the remote side reads and checks the token
          // before any arguments.
          data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{(byte)113, (byte)99, (byte)97, (byte)114, (byte)104, (byte)102, (byte)43, (byte)75, (byte)52, (byte)56, (byte)50, (byte)112, (byte)122, (byte)76, (byte)114, (byte)84, (byte)115, (byte)78, (byte)87, (byte)56, (byte)50, (byte)75, (byte)118, (byte)79, (byte)118, (byte)77, (byte)113, (byte)106, (byte)119, (byte)75, (byte)87, (byte)76, (byte)119, (byte)111, (byte)98, (byte)106, (byte)108, (byte)102, (byte)121, (byte)102, (byte)43, (byte)112, (byte)80, (byte)51, (byte)118, (byte)116, (byte)67, (byte)107, (byte)119, (byte)98, (byte)80, (byte)86, (byte)116, (byte)78, (byte)101, (byte)121, (byte)10}, 202));
          boolean _status = remote.transact(3, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isSupport();
          }
          reply.readException();
          // Decodes the int flag: 0 gives false, and any nonzero value such as 1 gives true.
          _result = 0 != reply.readInt();
        }
        finally {
          // Parcels come from a pool, so they are recycled on every exit path, including
          // exceptions.
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

    }
  }

  public String getOAID() throws android.os.RemoteException;

  public boolean isSupport() throws android.os.RemoteException;
}
