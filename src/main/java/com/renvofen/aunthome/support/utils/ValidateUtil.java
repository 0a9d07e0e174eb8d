/*
 * Checks phone numbers: only exactly 11 digits, a 1 followed by a digit from the listed set,
 * match, for example 13812345678.
 */
package com.renvofen.aunthome.support.utils;

public class ValidateUtil {

    public static boolean isPhoneNum(String text) {
        boolean std = false;
        if (!StringUtil.isEmpty(text)) {
            String telRegex = "[1][123356789]\\d{9}";
            std = text.matches(telRegex);
        }

        return std;
    }
}
