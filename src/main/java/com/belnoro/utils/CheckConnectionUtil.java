package com.belnoro.utils;

import android.content.Context;

public class CheckConnectionUtil {

    /**
     * True when the device has a connected network.
     */
    public static boolean checkMyConnectivity(Context context) {
        return DeviceInfoUtil.isInternetConnectionAvailable(context);
    }
}
