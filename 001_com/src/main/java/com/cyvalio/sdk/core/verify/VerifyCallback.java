package com.cyvalio.sdk.core.verify;

import com.cyvalio.sdk.core.result.VerifyResult;

public interface VerifyCallback {

    /** data is null when the player left the captcha. */
    void onResult(VerifyResult data);
}
