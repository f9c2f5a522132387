package com.cyvalio.sdk.core.account;

public class ModifyPasswordResponse {
}
