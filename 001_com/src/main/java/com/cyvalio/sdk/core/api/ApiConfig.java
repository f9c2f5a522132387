package com.cyvalio.sdk.core.api;

import com.cyvalio.sdk.core.data.DeviceUtils;

public class ApiConfig {

    /** The version of the server's API that the stored accounts were made with. */
    public static String apiVersion = DeviceUtils.version;
}
