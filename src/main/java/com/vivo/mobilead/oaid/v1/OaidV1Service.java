/*
 * Client-side Binder interface for a remote service that reports an identifier string and whether
 * it is available. OaidV1Stub.asInterface turns an IBinder into an OaidV1Service. It returns the
 * in-process object when the binder has one, and otherwise wraps the binder in OaidV1Proxy. Each
 * proxy call writes an interface token, sends a blocking transaction by code and reads the reply.
 * When transact reports failure and the static defaultImpl is set, the call goes to defaultImpl
 * instead.
 */
package com.vivo.mobilead.oaid.v1;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public interface OaidV1Service extends android.os.IInterface {
  public static abstract class OaidV1Stub extends android.os.Binder implements OaidV1Service {
    /**
     * A null binder yields null, so callers must check before using either method.
     */
    public static OaidV1Service asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A local match means the service runs in this process, so its methods are called directly
      // without parceling.
      android.os.IInterface iin = obj.queryLocalInterface(StringDecryptor.decryptString(new byte[]{}, 31));
      if (((iin != null) && (iin instanceof OaidV1Service))) {
        return ((OaidV1Service) iin);
      }
      return new OaidV1Proxy(obj);
    }


    public static OaidV1Service getDefaultImpl() {
      return OaidV1Stub.OaidV1Proxy.defaultImpl;
    }

    public static class OaidV1Proxy implements OaidV1Service {
      /**
       * One fallback shared by every proxy of this interface. getDefaultImpl reads it, and it is
       * used only when transact returns false.
       */
      public static OaidV1Service defaultImpl;
      
      private android.os.IBinder remote;
      public OaidV1Proxy(android.os.IBinder remote) {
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
          // The token must match the descriptor the remote side checks, or the remote side rejects
          // the call.
          data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 196));
          // Code 3 selects getOAID. Flags 0 make the call block until the reply arrives.
          boolean _status = remote.transact(3, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getOAID();
          }
          // Rethrows any exception the remote side wrote, so the string is read only after a
          // successful call.
          reply.readException();
          _result = reply.readString();
        }
        finally {
          // The finally block also runs on the early return to defaultImpl, so both pooled parcels
          // are always recycled.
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
          data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{(byte)48, (byte)95, (byte)50, (byte)28, (byte)125, (byte)14, (byte)123, (byte)8, (byte)38, (byte)75, (byte)56, (byte)89, (byte)119, (byte)36, (byte)81, (byte)33, (byte)81, (byte)61, (byte)88, (byte)53, (byte)80, (byte)62, (byte)74, (byte)43, (byte)89, (byte)32, (byte)100, (byte)45, (byte)105, (byte)71, (byte)14, (byte)74, (byte)35, (byte)71, (byte)6, (byte)111, (byte)11, (byte)103, (byte)46, (byte)64, (byte)52, (byte)81, (byte)35, (byte)69, (byte)36, (byte)71, (byte)34}, 83));
          boolean _status = remote.transact(1, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isSupport();
          }
          reply.readException();
          // Any nonzero int maps to true, so a reply of 1 or 2 gives true and 0 gives false.
          _result = 0 != reply.readInt();
        }
        finally {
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
