/*
 * Lists every sensor the device reports as a string made of its numeric type and its vendor joined
 * by a decoded separator. A missing context gives an empty list, and an exception gives whatever
 * was collected before it.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.codec.StringDecryptor;

public final class SensorInfo {

    public static List<String> getSensorInfos() {
        List<String> sensorInfos = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            // Without a stored context no SensorManager can be obtained.
            if (context == null) {
                return sensorInfos;
            }

            SensorManager sensorManager = (SensorManager) context.getSystemService(
                    StringDecryptor.decryptString(new byte[]{}, 40));
            // -1 requests sensors of every type
            List<Sensor> sensors = sensorManager.getSensorList(-1);

            for (Sensor sensor : sensors) {
                // For example, a sensor of type 1 yields "1", then the separator, then its vendor
                // name.
                String sensorInfo = sensor.getType() + StringDecryptor.decryptString(new byte[]{}, 17) + sensor.getVendor();
                sensorInfos.add(sensorInfo);
            }
        } catch (Exception ignored) {
        }
        return sensorInfos;
    }
}
