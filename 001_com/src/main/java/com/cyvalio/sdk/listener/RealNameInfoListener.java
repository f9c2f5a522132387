/*
 * Hands the game the real-name details; there is no failure callback.
 */
package com.cyvalio.sdk.listener;

import com.cyvalio.sdk.entity.RealNameInfo;

public interface RealNameInfoListener {

    void onSuccess(RealNameInfo realNameInfo);
}
