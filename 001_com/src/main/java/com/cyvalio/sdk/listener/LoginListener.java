/*
 * Tells the game a login's outcome: the user, or a failure message.
 */
package com.cyvalio.sdk.listener;

import com.cyvalio.sdk.entity.UserInfo;

public interface LoginListener {

    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
