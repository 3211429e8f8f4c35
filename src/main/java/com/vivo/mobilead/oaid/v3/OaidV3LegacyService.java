/*
 * Client-side Binder interface with a single call that fetches an identifier string from a remote
 * service. OaidV3LegacyStub.asInterface returns the local object when the binder belongs to this
 * process and otherwise an OaidV3LegacyProxy. The proxy writes the interface token, sends
 * transaction code 1 and reads back either a rethrown exception or the string. If transact returns
 * false and defaultImpl is set, it answers instead.
 */
package com.vivo.mobilead.oaid.v3;

import app.codec.StringDecoder;

public interface OaidV3LegacyService extends android.os.IInterface {
  public static abstract class OaidV3LegacyStub extends android.os.Binder implements OaidV3LegacyService {
    public static OaidV3LegacyService asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A non-null result that is not an OaidV3LegacyService falls through to the proxy.
      android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decryptString(new byte[]{}, 107));
      if (((iin != null) && (iin instanceof OaidV3LegacyService))) {
        return ((OaidV3LegacyService) iin);
      }
      return new OaidV3LegacyProxy(obj);
    }


    public static OaidV3LegacyService getDefaultImpl() {
      return OaidV3LegacyStub.OaidV3LegacyProxy.defaultImpl;
    }

    public static class OaidV3LegacyProxy implements OaidV3LegacyService {
      public static OaidV3LegacyService defaultImpl;

      private android.os.IBinder remote;
      public OaidV3LegacyProxy(android.os.IBinder remote) {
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
          // The token must equal the remote descriptor for the call to be accepted.
          data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 126));
          boolean _status = remote.transact(1, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getOAID();
          }
          // Rethrows a remote exception before the string is read.
          reply.readException();
          _result = reply.readString();
        }
        finally {
          // Runs after the delegated return too, so neither parcel leaks.
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

    }
  }

  public String getOAID() throws android.os.RemoteException;
}
