/*
 * Picks one device-identifier reader by matching substrings against the lowercased
 * Build.MANUFACTURER, and passes reads to it through getDeviceInfo with a fixed 150 ms timeout.
 * The constructor chooses the DeviceInfoStrategy once. A null context or an unmatched manufacturer
 * leaves it null, and getDeviceInfo then returns "". A separate static method reads five integer
 * extras from a sticky broadcast, using the context held by AppContextHolder rather than an
 * instance context.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class DeviceInfoProvider
{
    private Context context;
    private DeviceInfoStrategy strategy;
    /**
     * Passed to the strategy's readValue overload on every getDeviceInfo call.
     */
    private static final long timeoutMillis = 150L;

    /**
     * Leaves context and strategy null, so getDeviceInfo on such an instance returns "".
     */
    public DeviceInfoProvider() {
        // 无参构造函数
    }

    public DeviceInfoProvider(Context context)
    {
        this.context = context;
        DeviceInfoStrategy selected;
        if (context != null)
        {
            // Lowercased once so every contains test below checks the same string. The first
            // matching branch wins, so the order of the tests decides which reader is used when
            // the name matches more than one.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 42)))
                selected = new OaidServiceProvider(context);
            else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 158)))
                selected = new VendorInfoReaderB(context);
            else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 204)))
                selected = new VendorInfoReaderC(context);
            else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 150)))
                selected = new CursorIdProvider(context);
            else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 161)))
                selected = new BundleIdProvider(context);
            else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 134)))
                selected = new VendorInfoReaderF(context);
            else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 68)))
                selected = new VendorInfoReaderG(context);
            else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 161)))
                selected = new VendorInfoReaderH(context);
            else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 49)))
                selected = new ContentProviderReader(context);
            else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 233)))
                selected = new ReflectiveInfoReader(context);
            else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 153)))
                selected = new ServiceBinderReader(context);
            else
                selected = null;
        }
        else
        {
            // Without a context no reader can be built.
            selected = null;
        }
        // Assigned only here; nothing in this class changes it afterwards.
        this.strategy = selected;
    }

    // 创建策略实例
    private DeviceInfoStrategy createStrategy()
    {
        // Builds a reader from the current context and manufacturer with its own if-else chain. It
        // returns null when context is null or nothing matches, and it never writes the strategy
        // field.
        if (context == null)
            return null;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 70)))
            return new OaidServiceProvider(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 37)))
            return new VendorInfoReaderB(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 15)))
            return new VendorInfoReaderC(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 237)))
            return new CursorIdProvider(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 97)))
            return new BundleIdProvider(context);
        else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 174)))
            return new VendorInfoReaderF(context);
        else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 48)))
            return new VendorInfoReaderG(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 237)))
            return new VendorInfoReaderH(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 63)))
            return new ContentProviderReader(context);
        else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 42)))
            return new ReflectiveInfoReader(context);
        else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 80)))
            return new ServiceBinderReader(context);
        return null;
    }

    // 读取粘性广播中的整型附加值
    public static Map<String, Integer> readStickyIntentExtras()
    {
        Map<String, Integer> infoMap = new HashMap<>();
        // Uses the shared application context, so this works as a static call. While no context
        // has been set, the map comes back empty.
        Context context = AppContextHolder.context;
        if (context == null)
        {
            return infoMap;
        }
        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try
        {
            // Registering a null receiver subscribes to nothing. It only returns the last sticky
            // Intent matching the filter, or null when none has been broadcast.
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecryptor.decryptString(new byte[]{}, 138)));
            if (stickyIntent == null)
            {
                return infoMap;
            }

            firstExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 163), 0);
            secondExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 121), 0);
            // This extra defaults to 100 when absent, while the other four default to 0.
            thirdExtra = stickyIntent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 252), 100);
            fourthExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 244), 0);
            fifthExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 183), 0);
        }
        catch (Exception e)
        {
            // Any failure while reading returns an empty map, never a partial one, because the
            // puts below run only after all five reads succeed.
            return infoMap;
        }
        // Values are stored under keys decoded separately from the extra names read above.
        infoMap.put(StringDecryptor.decryptString(new byte[]{}, 134), firstExtra);
        infoMap.put(StringDecryptor.decryptString(new byte[]{}, 50), secondExtra);
        infoMap.put(StringDecoder.decryptString(new byte[]{}, 210), thirdExtra);
        infoMap.put(StringDecoder.decryptString(new byte[]{}, 173), fourthExtra);
        infoMap.put(StringDecoder.decryptString(new byte[]{}, 64), fifthExtra);
        return infoMap;
    }

    // 由当前策略读取设备信息
    public final String getDeviceInfo()
    {
        // No reader was chosen, so an empty string is returned in place of a value.
        if (strategy == null)
        {
            return "";
        }
        return strategy.readValue(timeoutMillis);
    }
}
