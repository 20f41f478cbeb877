// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): the device is reported as unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** Result code for an unsupported device. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Always answers "unsupported device"; the listener is not called. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
