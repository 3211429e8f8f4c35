package app.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.config.AdConfig;
import app.model.DataRecord;
import app.sdk.manager.SdkManager;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ads.config.AppLog2;
import ads.config.HexDigest;

public class DeviceUtils {
    /**
     * 从 assets 目录读取版本号信息。
     *
     * @param context 上下文（用于获取 AssetManager）。
     * @return 解析成功时返回版本号数字；内容为空或出现 IO 异常/解析异常时返回 0。
     */
    public static int readVersionFromAssets(Context context) {
        String path = StringDecoder.decodeString(new byte[]{}, 39)
                + File.separator
                + StringDecryptor.decryptString(new byte[]{}, 183);
        InputStream inputStream = null;

        int version = 0;
        try {
            inputStream = context.getAssets().open(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String content = new String(buffer, StringDecryptor.decryptString(new byte[]{}, 217));
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 192),StringDecryptor.decryptString(new byte[]{}, 205)  + content);
            // 内容为空时直接返回 0，不输出最终日志
            if (TextUtils.isEmpty(content)) {
                return 0;
            }
            version = Integer.valueOf(content.replace(StringDecoder.decodeString(new byte[]{}, 75), "").trim());
        } catch (IOException e) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 111) + e);
        } catch (NumberFormatException e) {
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 240), StringDecryptor.decryptString(new byte[]{}, 166) + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 40), StringDecoder.decodeString(new byte[]{}, 203) + version);
        return version;
    }

    /**
     * 获取设备标识。
     *
     * 策略：测试设备依次尝试 ANDROID ID、已保存的 OAID、随机 ID；
     * 其他设备依次尝试序列号、OAID、ANDROID ID、随机 ID。
     *
     * @return 设备标识；若所有方案均无法获取，返回空字符串。
     */
    public static String getDeviceId() {
        SdkManager sdkManager = SdkManager.sharedInstance();
        if (sdkManager.isTestDevice()) {
            String androidId = Utils.getAndroidId();
            if (!(TextUtils.isEmpty(androidId))) {
                return androidId;
            }
            String deviceId2 = Utils.getStoredOaid(sdkManager.getContext());
            if (!(TextUtils.isEmpty(deviceId2))) {
                return deviceId2;
            }

            String deviceId3 = Utils.getRandomId();
            if (!(TextUtils.isEmpty(deviceId3))) {
                return deviceId3;
            }
        } else {
            String deviceId0 = Utils.getSerialNumber();
            if (!(TextUtils.isEmpty(deviceId0))) {
                return deviceId0;
            }
            String deviceId1 = Utils.getOaid();
            if (!(TextUtils.isEmpty(deviceId1))) {
                return deviceId1;
            }
            String deviceId2 = Utils.getAndroidId();
            if (!(TextUtils.isEmpty(deviceId2))) {
                return deviceId2;
            }
            String deviceId3 = Utils.getRandomId();
            if (!(TextUtils.isEmpty(deviceId3))) {
                return deviceId3;
            }
        }
        return "";
    }

    /**
     * 判断当前线程是否为主线程。
     *
     * @return true 表示当前就是主线程；false 表示为非主线程。
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper.getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * 将 {@link DataRecord} 转换为 {@link PayParams}。
     *
     * @param record 待转换的记录。
     * @return 转换后的 {@link PayParams}；当入参为 null 时返回 null。
     */
    public static PayParams toDeviceInfo(DataRecord record) {
        if (record == null) {
            return null;
        }
        PayParams info = new PayParams();
        String prePayId = record.getTarget();
        String payType = record.getSource();
        String payManner = record.getRegion();

        info.setErrorMessage(record.getCode());
        info.setStatus(TextUtils.isEmpty(prePayId) ? 0 : Integer.valueOf(prePayId));
        info.setPayerId(TextUtils.isEmpty(payType) ? "" : payType);
        info.setReturnUrl(record.getOwner());
        info.setPrepayId(record.getState());
        info.setPayType(TextUtils.isEmpty(payManner) ? -1 : Integer.valueOf(payManner));
        info.setMessage(StringDecryptor.decryptString(new byte[]{}, 77));
        info.setErrorCode(0);
        return info;
    }

    /**
     * 读取远程配置中的某个配置项并判断其取值。
     *
     * 当配置项取值为空，或忽略大小写后等于特定值时返回 true，其他值返回 false。
     *
     * @return true 表示取值为空或等于特定值；false 表示其他取值。
     */
    public static boolean isUnknownProperty() {
        String propertyValue = AdConfig.getInstance().getConfigValue(StringDecryptor.decryptString(new byte[]{}, 114));
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 20), StringDecoder.decodeString(new byte[]{}, 144) + propertyValue);
        if (TextUtils.isEmpty(propertyValue)) {
            return true;
        }
        String valueLower = propertyValue.toLowerCase();
        if (TextUtils.equals(StringDecryptor.decryptString(new byte[]{}, 3), valueLower)) {
            return true;
        }
        return false;
    }

    /**
     * 生成参数签名（MD5）。
     *
     * 规则：将参数按 key 字典序排序，跳过空值与特定 key，依次拼接键、分隔符、值和连接符，
     * 最后追加后缀与 appKey，取 MD5 并统一转大写。
     *
     * @param params 待签名的参数集合。
     * @return 以大写 MD5 表示的签名串。
     */
    public static String buildSignedQuery(HashMap<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        TreeMap<String, String> sortMap = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entries = sortMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getValue() == null || entry.getValue().length() <= 0) {
                continue;
            }
            Object key = entry.getKey();
            if (StringDecryptor.decryptString(new byte[]{}, 68).equals(key)) {
                continue;
            }
            stringBuffer.append(entry.getKey());
            stringBuffer.append(StringDecryptor.decryptString(new byte[]{}, 243));
            stringBuffer.append(entry.getValue());
            stringBuffer.append(StringDecryptor.decryptString(new byte[]{}, 154));
        }
        stringBuffer.append(StringDecryptor.decryptString(new byte[]{}, 26));
        stringBuffer.append(Utils.getAppKey());
        String signature = HexDigest.md5((stringBuffer.toString()));
        signature = signature.toUpperCase();
        return signature;
    }
}
