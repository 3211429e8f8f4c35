// Stand-in for the vendor app's pay and recharge callback interface (AIDL).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String resultCode, String arg3, String arg4) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String resultCode, String arg3, String arg4) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
