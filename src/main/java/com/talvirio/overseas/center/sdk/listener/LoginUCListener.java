/*
 * All callbacks have empty bodies, so subclasses override only those they need.
 */
package com.talvirio.overseas.center.sdk.listener;

public class LoginUCListener {

    public void onSuccess(int loginMode, String openId, boolean isOrder) {

    }

    public void onFailure() {
    }

    public void onCancel() {
    }
}
