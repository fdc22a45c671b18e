package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.bean.PayFKBean;

/**
 *
 *<p>Describe 登录，支付回调总接口</p>
 */
public interface IXianYuTotalListener {


    /**
     *<p>Describe 登录成功回调</p>
     */
    void onLoginSuccess(String userId, String token);


    /**
     *<p>Describe 登录失败回调</p>
     */
    void onLoginFailure(String errorCode, String errorMsg);


    /**
     *<p>Describe 登录异常回调</p>
     */
    void onLoginException(String errorMsg);


    /**
     *<p>Describe 支付成功回调</p>
     */
    void onPaySuccess(PayFKBean payFKBean);


    /**
     *<p>Describe 支付失败回调</p>
     */
    void onPayFailure();


    /**
     *<p>Describe 支付异常回调</p>
     */
    void onPayError();


    /**
     *<p>Describe 注销成功回调</p>
     */
    void onCancellationAccountSuccess();


    /**
     *<p>Describe 注销失败回调</p>
     */
    void onCancellationAccountFailure(String errorCode, String errorMsg);


    /**
     *<p>Describe 注销异常回调</p>
     */
    void onCancellationAccountError(String errorMsg);

    /**
     *<p>Describe 退出登录成功回调</p>
     */
    void onLogoutSuccess();


    /**
     *<p>Describe Facebook 分享成功回调</p>
     */
    void onFacebookShareSuccess();

    /**
     *<p>Describe Facebook 分享错误回调</p>
     */
    void onFacebookShareError();

    /**
     *<p>Describe Facebook 分享失败回调</p>
     */
    void onFacebookShareFailure(String errorMsg);



}
