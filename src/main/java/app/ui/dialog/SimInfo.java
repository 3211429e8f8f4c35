package app.ui.dialog;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class SimInfo {

    /**
     * 根据 SIM 运营商代码的前缀（无运营商代码时取 SIM 序列号前 6 位）判断 SIM 类型。
     *
     * @param context 用于获取 TelephonyManager 的上下文
     * @return 匹配到的类型 1、2 或 3；未匹配时返回 0
     */
    public static int getSimType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 234));
        String imsieri = tm.getSimOperator();

        if (!TextUtils.isEmpty(imsieri)) {
            if (imsieri.startsWith(StringDecoder.decodeString(new byte[]{}, 230))
                    || imsieri.startsWith(StringDecryptor.decryptString(new byte[]{}, 146))
                    || imsieri.startsWith(StringDecryptor.decryptString(new byte[]{}, 173))) {
                return 1;

            } else if (imsieri.startsWith(StringDecryptor.decryptString(new byte[]{}, 192))
                    || imsieri.startsWith(StringDecoder.decodeString(new byte[]{}, 152))
                    || imsieri.startsWith(StringDecryptor.decryptString(new byte[]{}, 245))) {
                return 2;
            } else if (imsieri.startsWith(StringDecoder.decodeString(new byte[]{}, 122))
                    || imsieri.startsWith(StringDecoder.decodeString(new byte[]{}, 136))
                    || imsieri.startsWith(StringDecryptor.decryptString(new byte[]{}, 180))) {
                return 3;
            }
        } else {
            String serial = tm.getSimSerialNumber();
            if (serial != null && serial.trim().length() > 6) {
                String iccidstr = serial.trim().substring(0, 6);
                if (iccidstr.equals(StringDecryptor.decryptString(new byte[]{}, 170))) {
                    return 1;
                } else if (iccidstr.equals(StringDecoder.decodeString(new byte[]{}, 36))) {
                    return 2;
                } else if (iccidstr.equals(StringDecryptor.decryptString(new byte[]{}, 219))) {
                    return 3;
                }
            }

        }

        return 0;
    }
}
