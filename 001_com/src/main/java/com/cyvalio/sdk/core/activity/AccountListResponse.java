package com.cyvalio.sdk.core.activity;

import com.cyvalio.sdk.core.model.ThirdPartyAccount;

import java.util.List;

/**
 * The third-party accounts bound to the logged-in user.
 */
public class AccountListResponse {

    public List<ThirdPartyAccount> accounts;
}
