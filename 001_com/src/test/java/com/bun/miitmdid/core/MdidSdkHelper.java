package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * The OAID vendor SDK as tests play it (the SDK is not here): it counts as the version that
 * sdk_date names, and InitSdk keeps the listener it is given.
 */
public class MdidSdkHelper {

    public static String sdk_date = "";
    public static IIdentifierListener listener;

    public static int InitSdk(Context context, boolean log, IIdentifierListener identifierListener) {
        listener = identifierListener;
        return 1008610;
    }
}
