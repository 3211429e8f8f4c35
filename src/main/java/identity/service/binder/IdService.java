package identity.service.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.StringDecoder;

public interface IdService extends IInterface {
    public static abstract class IdServiceStub extends Binder implements IdService {

        public static class IdServiceProxy implements IdService {
            public IBinder remote;


            public IdServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String queryId(String packageStr, String oaid, String ouid) throws RemoteException {

                String result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decodedStr = StringDecoder.decode(new byte[]{}, 113);

                try {
                    data.writeInterfaceToken(decodedStr);
                    data.writeString(packageStr);
                    data.writeString(oaid);
                    data.writeString(ouid);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        public static IdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            String decodedStr = StringDecoder.decode(new byte[]{}, 155);
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodedStr);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IdService)) {
                return new IdServiceProxy(iBinder);
            }
            return (IdService) queryLocalInterface;
        }

    }
}
