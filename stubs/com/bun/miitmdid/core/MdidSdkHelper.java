/*
 * Stand-in for the MSA OAID SDK's MdidSdkHelper (the vendor aar is not served by the package
 * registry). No OAID provider (vendor id service) exists on this device, so InitSdk answers the
 * way the SDK does for such a device: it returns an error code and calls no listener; callers
 * handle those codes themselves.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;

import com.bun.supplier.IIdentifierListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MdidSdkHelper {

    /** The manufacturer is not one the SDK supports. */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    /** The manufacturer is supported but the device has no id provider. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static final List<String> MANUFACTURERS = Arrays.asList("huawei", "honor", "xiaomi", "redmi",
            "vivo", "oppo", "oneplus", "motorola", "lenovo", "asus", "samsung", "meizu", "nubia", "zte",
            "blackshark", "freemeos", "ssui");

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (!MANUFACTURERS.contains(manufacturer)) {
            return INIT_ERROR_MANUFACTURER_NOSUPPORT;
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
