/*
 * Stand-in for the Facebook Android SDK's FacebookException: the unchecked error a login or share reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
