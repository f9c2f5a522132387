package com.cyvalio.sdk.core.callback;

/**
 * Told how an account action ended: code 0 on success; tag says which action it was.
 */
public interface ResultCallback {

    void onResult(int code, int tag);
}
