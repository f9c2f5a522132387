package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.enums.UserTypeEnum;

/**
 * Checks what the player typed; each check gives SUCCESS or the message to show.
 */
public class InputValidator {

    public static final String SUCCESS = "success";

    /** An account of the given type: a phone for MOBILE, else 4 to 20 letters, digits or _. */
    public static String validateAccount(UserTypeEnum type, String value, Context context, String extra) {
        if (value == null || value.trim().isEmpty()) {
            return UserTypeEnum.MOBILE.equals(type) ? "请输入手机号" : "请输入账号";
        }
        if (UserTypeEnum.MOBILE.equals(type)) {
            return validatePhone(value, context);
        }
        if ((type == null || UserTypeEnum.SDK.equals(type)) && !value.matches("[A-Za-z0-9_]{4,20}")) {
            return "账号为4-20位字母、数字或下划线";
        }
        return SUCCESS;
    }

    /** A password: 6 to 20 characters. */
    public static String validate(UserTypeEnum type, String value, Context context) {
        if (value == null || value.isEmpty()) {
            return "请输入密码";
        }
        return value.length() < 6 || value.length() > 20 ? "密码为6-20位" : SUCCESS;
    }

    public static String validatePhone(String value, Context context) {
        if (value == null || value.isEmpty()) {
            return "请输入手机号";
        }
        return value.matches("1\\d{10}") ? SUCCESS : "手机号格式不正确";
    }

    public static String validateCode(String value, Context context) {
        if (value == null || value.isEmpty()) {
            return "请输入验证码";
        }
        return value.matches("\\d{4,6}") ? SUCCESS : "验证码格式不正确";
    }
}
