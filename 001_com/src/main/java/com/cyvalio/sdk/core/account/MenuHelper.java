package com.cyvalio.sdk.core.account;

/**
 * The type of a SettingManageView field that nothing sets.
 */
public class MenuHelper {
}
