package com.cyvalio.sdk.core.response;

/**
 * The server's reply to a one-key registration: the new account, logged in.
 */
public class AccountResponse extends LoginResponse {
}
