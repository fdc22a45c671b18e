package com.talvirio.overseas.center.sdk.utils;

/**
 * Account and password format checks: an account is 6-20 letters, digits or underscores, a
 * password 6-20 letters or digits.
 */
public class ValidateUtils {

    /** 账号：6-20位字母、数字或下划线 */
    public static boolean checkUserName(String userName) {
        return userName.matches("[A-Za-z0-9_]{6,20}");
    }

    /** 密码：6-20位字母或数字 */
    public static boolean checkPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,20}");
    }
}
