/*
 * Client-side Binder interface for a service that answers whether an identifier is supported and
 * returns that identifier as a string. OaidV2Stub.asInterface picks the in-process implementation
 * when the binder has one and otherwise wraps the binder in OaidV2Proxy. Both proxy methods follow
 * the same steps: obtain two parcels, write the interface token, call transact synchronously and
 * unpack the reply. If transact returns false and defaultImpl is set, the call is delegated to
 * defaultImpl.
 */
package com.vivo.mobilead.oaid.v2;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public interface OaidV2Service extends android.os.IInterface {
  public static abstract class OaidV2Stub extends android.os.Binder implements OaidV2Service {
    public static OaidV2Service asInterface(android.os.IBinder obj) {
      // A null binder gives a null service rather than a proxy.
      if ((obj == null)) {
        return null;
      }
      // Local lookup succeeds only for a binder published in this process under the same
      // descriptor.
      android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decryptString(new byte[]{}, 48));
      if (((iin != null) && (iin instanceof OaidV2Service))) {
        return ((OaidV2Service) iin);
      }
      return new OaidV2Proxy(obj);
    }


    public static OaidV2Service getDefaultImpl() {
      // Returns null until defaultImpl is assigned, which disables the fallback path.
      return OaidV2Stub.OaidV2Proxy.defaultImpl;
    }

    public static class OaidV2Proxy implements OaidV2Service {

      private android.os.IBinder remote;
      public OaidV2Proxy(android.os.IBinder remote) {
        this.remote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return remote;
      }

      @Override
      public boolean isSupported() throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          // The remote side checks this token against its own descriptor before it dispatches the
          // call.
          data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{(byte)119, (byte)97, (byte)55, (byte)68, (byte)55, (byte)90, (byte)106, (byte)51, (byte)107, (byte)47, (byte)113, (byte)74, (byte)112, (byte)56, (byte)105, (byte)52, (byte)51, (byte)98, (byte)80, (byte)88, (byte)115, (byte)115, (byte)83, (byte)116, (byte)122, (byte)113, (byte)117, (byte)70, (byte)53, (byte)73, (byte)51, (byte)112, (byte)104, (byte)97, (byte)118, (byte)107, (byte)108, (byte)80, (byte)71, (byte)102, (byte)50, (byte)55, (byte)55, (byte)73, (byte)111, (byte)99, (byte)75, (byte)110, (byte)55, (byte)111, (byte)114, (byte)118, (byte)103, (byte)102, (byte)87, (byte)99, (byte)43, (byte)112, (byte)80, (byte)50, (byte)104, (byte)78, (byte)101, (byte)121, (byte)119, (byte)76, (byte)98, (byte)102, (byte)118, (byte)78, (byte)107, (byte)61, (byte)10}, 162));
          // Code 2 is isSupported and code 1 is getOaid. The codes do not follow the order the
          // methods are declared in, and they must match the remote table.
          boolean _status = remote.transact(2, data, reply, 0);
          // If transact returns false and no fallback is set, execution continues and reads the
          // reply as if the call had succeeded.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isSupported();
          }
          reply.readException();
          // Reads an int flag: 0 gives false, and any other value, for example 1, gives true.
          _result = 0 != reply.readInt();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public String getOaid() throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        String _result;
        try {
          data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 201));
          boolean _status = remote.transact(1, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getOaid();
          }
          reply.readException();
          // May return null if the remote side wrote a null string.
          _result = reply.readString();
        }
        finally {
          // Recycling in finally covers the exception, fallback and normal paths alike.
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

      /**
       * Static, so one assignment affects every OaidV2Proxy instance.
       */
      public static OaidV2Service defaultImpl;
    }
  }

  public boolean isSupported() throws android.os.RemoteException;

  public String getOaid() throws android.os.RemoteException;
}
