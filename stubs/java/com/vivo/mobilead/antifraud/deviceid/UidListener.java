// Stands in for the anti-fraud SDK's id collector: receives the stored ids and the resolved uid.
package com.vivo.mobilead.antifraud.deviceid;

public interface UidListener {
    void setPackageValue(String value);

    void setFileValue(String value);

    void setPropertyValue(String value);

    void setListValue(String value);

    void setPackageHashValue(String value);

    void setStorageValue(String value);

    void setAnyValue(String value);

    void onUidResolved(String uid);
}
