package com.cyvalio.sdk;

/**
 * Told when the user center, opened for it, has bound a phone: code 0 and the user.
 */
public interface IBindPhoneCallback {

    void callback(int code, String uid, String username, String token);
}
