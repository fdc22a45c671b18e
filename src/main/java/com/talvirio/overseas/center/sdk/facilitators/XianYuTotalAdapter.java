/*
 * Gives every IXianYuTotalListener callback an empty body, covering login, payment, logout,
 * account cancellation and Facebook share outcomes. A caller can extend this class and override
 * only the events it cares about, and the rest are ignored.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

public class XianYuTotalAdapter implements IXianYuTotalListener {
    @Override
    public void onLoginSuccess(String userID, String userToken) {

    }

    @Override
    public void onLoginFailure(String errorCode, String errorMsg) {

    }

    @Override
    public void onLoginException(String errorMsg) {

    }

    /**
     * The PayFKBean is received and dropped here, so a subclass that needs the payment details
     * must override this method.
     */
    @Override
    public void onPaySuccess(PayFKBean payFKBean) {

    }

    @Override
    public void onPayFailure() {

    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onCancellationAccountSuccess() {

    }

    @Override
    public void onCancellationAccountFailure(String errorCode, String msg) {

    }

    @Override
    public void onCancellationAccountError(String errorMsg) {

    }
    /**
     * facebook分享成功回调
     */
    @Override
    public void onFacebookShareSuccess() {

    }

    /**
     * facebook分享失败回调
     *
     * @param message
     */
    @Override
    public void onFacebookShareFailure(String message) {

    }

    /**
     * facebook分享出错回调
     */
    @Override
    public void onFacebookShareError() {

    }
}
