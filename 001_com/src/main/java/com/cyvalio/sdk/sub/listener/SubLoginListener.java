/*
 * Receives a sub SDK login: the third-party user, or a cancel or failure message.
 */
package com.cyvalio.sdk.sub.listener;

import com.cyvalio.sdk.sub.entity.SubUserInfo;

public interface SubLoginListener {

    void onSuccess(SubUserInfo userInfo);

    void onCancel(String msg);

    void onFailed(String msg);
}
