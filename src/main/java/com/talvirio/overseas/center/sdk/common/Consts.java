package com.talvirio.overseas.center.sdk.common;

/**
 * Shared values.
 */
public class Consts {

    /**
     * "flagLogin" of a login's extension: "1" when a saved login is replayed without the server.
     */
    public static String FLAG_LOGIN = "0";
}
