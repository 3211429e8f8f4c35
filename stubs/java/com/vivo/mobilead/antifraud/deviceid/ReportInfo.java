// Stands in for the anti-fraud SDK's report record: device and app facts, the stored ids and a stack trace.
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportInfo {
    private final Map<String, String> data = new LinkedHashMap<>();

    private void put(String key, String value) {
        data.put(key, value == null ? "" : value);
    }

    public void setType(String value) {
        put("type", value);
    }

    public void setSource(String value) {
        put("source", value);
    }

    public void setTag(String value) {
        put("tag", value);
    }

    public void setOsVersion(String value) {
        put("osVersion", value);
    }

    public void setModel(String value) {
        put("model", value);
    }

    public void setAppId(String value) {
        put("appId", value);
    }

    public void setClientId(String value) {
        put("clientId", value);
    }

    public void setPackageValue(String value) {
        put("packageValue", value);
    }

    public void setFileValue(String value) {
        put("fileValue", value);
    }

    public void setAnyValue(String value) {
        put("anyValue", value);
    }

    public void setStackTrace(String value) {
        put("stackTrace", value);
    }

    public Map<String, String> getValues() {
        return data;
    }

    public String getData() {
        return new JSONObject(data).toString();
    }
}
