/*
 * Reply to a password change, read through AccountInfo's code and message fields.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.data.AccountInfo;

public class ModifyPasswordResponse extends AccountInfo {
}
