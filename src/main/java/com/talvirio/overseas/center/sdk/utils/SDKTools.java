package com.talvirio.overseas.center.sdk.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Small request helpers: the Accept-Language value and a hex encoder.
 */
public class SDKTools {

    /** Accept-Language 的值，取自默认 Locale，如 "ja-JP" */
    public static String getLanguageHead() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /** 字符串 UTF-8 字节的小写十六进制 */
    public static String encodeHex(String s) {
        return encodeHex(s.getBytes(Charset.forName("UTF-8")));
    }

    /** 字节的小写十六进制 */
    public static String encodeHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
