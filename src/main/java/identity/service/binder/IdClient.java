package identity.service.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IdClient {
    public IdService service = null;
    public String packageName = null;
    public String oaid = null;
    public final Object lock = new Object();
    public ServiceConnection connection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            IdClient.this.service = IdService.IdServiceStub.asInterface(service);
            Object obj = IdClient.this.lock;
            synchronized (obj) {
                IdClient.this.lock.notify();
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            IdClient.this.service = null;
        }
    };


    public static class InstanceHolder {
        public static final IdClient INSTANCE = new IdClient();
    }

    synchronized public String getIdentifier(Context context, String idType) {

        String result;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 93), StringDecryptor.decryptString(new byte[]{}, 126)));
                intent.setAction(StringDecoder.decode(new byte[]{}, 206));
                boolean bindService = context.bindService(intent, connection, 1);
                if (bindService) {
                    // wait up to 3 seconds for onServiceConnected
                    synchronized (lock) {
                        try {
                            lock.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (service == null) {
                    return "";
                }
                try {
                    result = queryService(context, idType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result = "";
                }
                return result;
            }
            try {
                result = queryService(context, idType);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = "";
            }
            return result;
        } else {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 251));
        }
    }

    public IdClient() {
    }

    public final String queryService(Context context, String idType) throws RemoteException {

        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.oaid)) {
            String pkg = this.packageName;

            Signature[] signatureArr = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 64);
                signatureArr = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.oaid = null;
            if (signatureArr != null && signatureArr.length > 0) {
                Signature signature = signatureArr[0];
                String algorithm = StringDecryptor.decryptString(new byte[]{}, 144);
                byte[] sigByte = signature.toByteArray();
                final StringBuilder sb = new StringBuilder();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        // hex-encode the digest of the first signing certificate
                        byte[] digest = messageDigest.digest(sigByte);
                        int length = digest.length;
                        int i = 0;
                        while (i < length) {
                            sb.append(Integer.toHexString((digest[i] & 255) | 256).substring(1, 3));
                            i++;
                        }
                        this.oaid = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }
        IdService idService = this.service;
        String packageStr = this.packageName;
        String queryId = ((IdService.IdServiceStub.IdServiceProxy) idService).queryId(packageStr, this.oaid, idType);
        return TextUtils.isEmpty(queryId) ? "" : queryId;
    }

    public boolean isServicePresent(Context context) {
        boolean hasVersion;
        boolean hasLongVersion;
        boolean present = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 189), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    hasLongVersion = true;
                } else {
                    hasLongVersion = false;
                }
                hasVersion = hasLongVersion;
            } else if (packageInfo != null && packageInfo.versionCode >= 1) {
                hasVersion = true;
            } else {
                hasVersion = false;
            }
            present = hasVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return present;
    }

}
