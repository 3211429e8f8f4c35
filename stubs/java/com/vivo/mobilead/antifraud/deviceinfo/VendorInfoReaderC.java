// Stands in for the anti-fraud SDK's reader of one phone vendor's id service; that service is not on this device, so it reads nothing.
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;

public class VendorInfoReaderC extends DeviceInfoStrategy {

    public VendorInfoReaderC(Context context) {
    }
}
