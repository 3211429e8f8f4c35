/*
 * Reads the most recent sticky broadcast that matches one action filter and copies five integer
 * extras from it into a map under decoded keys. Passing a null receiver returns that broadcast
 * without leaving a registration behind. When there is no context, no matching broadcast or an
 * error, the method returns a map that is empty or only partly filled, never null.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

public final class BatteryInfo {
	public static Map<String, Integer> getBatteryInfo() {
    	Map<String, Integer> map = new HashMap();
        Context context = AppContextHolder.context;
        // With no application context, the method returns the empty map before any broadcast
        // lookup.
        if (context == null) {
            return map;
        }
        try {
            // Sticky broadcast: a null receiver returns the last intent without registering.
            Intent registerReceiver = context.registerReceiver(null, new IntentFilter(StringDecryptor.decryptString(new byte[]{}, 14)));
            if (registerReceiver == null) {
                return map;
            }
            // Each missing extra defaults to 0, except the third, which defaults to 100. A stored
            // 0 or 100 therefore cannot be told apart from an absent extra.
            map.put(StringDecoder.decode(new byte[]{}, 30), Integer.valueOf(registerReceiver.getIntExtra(StringDecoder.decode(new byte[]{}, 75), 0)));
            map.put(StringDecoder.decode(new byte[]{}, 179), Integer.valueOf(registerReceiver.getIntExtra(StringDecoder.decode(new byte[]{}, 81), 0)));
            map.put(StringDecryptor.decryptString(new byte[]{}, 143), Integer.valueOf(registerReceiver.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 169), 100)));
            map.put(StringDecoder.decode(new byte[]{}, 157), Integer.valueOf(registerReceiver.getIntExtra(StringDecoder.decode(new byte[]{}, 176), 0)));
            map.put(StringDecryptor.decryptString(new byte[]{}, 185), Integer.valueOf(registerReceiver.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 57), 0)));
        } catch (Exception e) {
        	// Any exception, such as a security or decoding error, ends the copying and returns
        	// the entries already added.
        	return map;
        }
        return map;
    }
}
