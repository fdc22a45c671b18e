package com.talvirio.overseas.center.sdk.utils;

/**
 * 账号、密码格式校验 [account and password format checks], the rules the format tips state.
 */
public class ValidateUtils {

    /** 账号：6-20位字母、数字或下划线 [6-20 letters, digits or underscores] */
    public static boolean checkUserName(String userName) {
        return userName.matches("[A-Za-z0-9_]{6,20}");
    }

    /** 密码：6-20位字母或数字 [6-20 letters or digits] */
    public static boolean checkPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,20}");
    }
}
