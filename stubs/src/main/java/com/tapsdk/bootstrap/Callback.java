package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.exceptions.TapError;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the result of a
 * bootstrap call.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFail(TapError error);
}
