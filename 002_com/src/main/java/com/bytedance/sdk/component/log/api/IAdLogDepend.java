package com.bytedance.sdk.component.log.api;

import android.os.Looper;

/**
 * What the ad log takes from its host; a null looper lets the log run its own thread.
 */
public interface IAdLogDepend {
    Looper getCSJLooper();
}
