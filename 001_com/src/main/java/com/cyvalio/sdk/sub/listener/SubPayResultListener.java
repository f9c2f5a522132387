/*
 * Receives a sub SDK payment outcome: a SubResult on success or failure, a message on cancel.
 */
package com.cyvalio.sdk.sub.listener;

import com.cyvalio.sdk.sub.entity.SubResult;

public interface SubPayResultListener {

    void onSuccess(SubResult result);

    void onFailed(SubResult result);

    void onCancele(String msg);
}
