/*
 * Builds every server endpoint the SDK calls from one domain read out of the configuration map.
 * XianYuDomain must run first: it stores the domain in BASE_URL and creates the BaseUrl set
 * (user-center account, password, phone and email operations) and the FuseUrl set (init, merged
 * login, orders, payment status and reporting), both by plain string concatenation. getMethodName
 * later strips that same BASE_URL from a full URL to give a dotted method name.
 */
package com.talvirio.overseas.center.sdk.http;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.AllocationCenter;

public class Api {
    /**
     * Raw domain from the config; it stays null until XianYuDomain has run, and getMethodName
     * depends on it.
     */
    public static String BASE_URL;
    /**
     * Both endpoint holders stay null until XianYuDomain runs, so reading a field such as
     * mBaseUrl.LOGIN before then throws NullPointerException.
     */
    public static BaseUrl mBaseUrl;
    public static FuseUrl mFuseUrl;

    public static final String USER_AGREEMENT = "https://sdk.example/agreement.html";


    public static void XianYuDomain() {
        try {
            // The value is cast to String, so a non-string "XianYu_Domain" entry raises
            // ClassCastException, which the catch below only prints; a missing key leaves BASE_URL
            // null, and the concatenated URLs then begin with "null".
            BASE_URL = (String) AllocationCenter.getInstance().getConfigMap().get("XianYu_Domain");
            Logger.d("-BASE_URL- " + BASE_URL);
            // Each holder is created only while it is null, so a second call refreshes BASE_URL
            // but keeps the URLs built from the first domain.
            if (null == mFuseUrl) {
                mFuseUrl = new Api.FuseUrl(BASE_URL);
            }
            if (null == mBaseUrl) {
                mBaseUrl = new Api.BaseUrl(BASE_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class BaseUrl {
        //一键登录
        public String QUICK_LOGIN;
        //token验证
        public String TOKEN_VERIFY;
        //普通注册
        public String REG;
        //普通登录
        public String LOGIN;
        //菜单初始化
        public String MENU_INIT;
        //获取验证码
        public String SEND_CODE;
        //绑定手机
        public String BIND_MOBILE;
        //解绑手机短信，绑定新的手机短信
        public String BIND_VCODE;
        //修改密码
        public String CHANGE_PWD;
        //绑定手机验证绑定验证码
        public String BIND_VCODE_VERIFY;
        //绑定手机验证新手机绑定验证码
        public String NEW_VERIFY_MOBILE;
        //获取邮箱验证码
        public String SEND_EMAIL_CODE;
        //绑定邮箱
        public String BIND_EMAIL;
        //手机找回密码用户名验证
        public String ACCOUNT_VERIFY_PHONE;
        //邮箱找回密码用户名验证
        public String ACCOUNT_VERIFY_EMAIL;
        //验证密码找回验证码--手机
        public String PWD_VCODE_VERIFY_PHONE;
        //验证密码找回验证码--邮箱
        public String PWD_VCODE_VERIFY_EMAIL;
        //获取绑定邮箱链接
        public String BIND_USER_EMAIL;
        //获取解绑邮箱链接
        public String UN_BIND_EMAIL;
        //通过邮箱找回密码
        public String CHONGE_PWD_EMAIL;
        //领码登录
        public String LEAD_CODE_LOGIN;
        //领码创建账号
        public String LEAD_CODE_CREATE;


        /**
         * Each field is the domain followed by a fixed path, so a domain D gives LOGIN = D +
         * "/ucenter/login/general"; no slash is added or removed, so D must not end in "/".
         */
        public BaseUrl(String BASE_URL) {
            QUICK_LOGIN = BASE_URL + "/ucenter/reg/random";
            TOKEN_VERIFY = BASE_URL + "/ucenter/login/token";
            REG = BASE_URL + "/ucenter/reg/general";
            LOGIN = BASE_URL + "/ucenter/login/general";
            MENU_INIT = BASE_URL + "/init/sdk/menuInit";
            SEND_CODE = BASE_URL + "/ucenter/isoOperateSms/sendvcode";
            BIND_MOBILE = BASE_URL + "/ucenter/operate/vcodeVerify";
            BIND_VCODE = BASE_URL + "/ucenter/isoOperateSms/bindVcode";
            CHANGE_PWD = BASE_URL + "/ucenter/operate/newPwVerify";
            BIND_VCODE_VERIFY = BASE_URL + "/ucenter/operate/bindVcodeVerify";
            NEW_VERIFY_MOBILE = BASE_URL + "/ucenter/operate/newVcodeVerify";
            SEND_EMAIL_CODE = BASE_URL + "/ucenter/user/eamil";
            BIND_EMAIL = BASE_URL + "/ucenter/user/bindEamil";
            ACCOUNT_VERIFY_PHONE = BASE_URL + "/ucenter/operate/accountVerify";
            ACCOUNT_VERIFY_EMAIL = BASE_URL + "/ucenter/operate/accountVerifyEmail";
            PWD_VCODE_VERIFY_PHONE = BASE_URL + "/ucenter/operate/iosPwdVcodeVerify";
            PWD_VCODE_VERIFY_EMAIL = BASE_URL + "/ucenter/user/fgtPwdEmail";
            BIND_USER_EMAIL = BASE_URL + "/ucenter/user/userEamil";
            UN_BIND_EMAIL = BASE_URL + "/ucenter/user/unBindEamil";
            CHONGE_PWD_EMAIL = BASE_URL + "/ucenter/user/updatePwdEmail";
            LEAD_CODE_LOGIN = BASE_URL + "/ucenter/codeLogin/login";
            LEAD_CODE_CREATE = BASE_URL + "/ucenter/codeLogin/create";
        }
    }

    public static final class FuseUrl {
        //初始化
        public String INIT;
        //Auth登录
        public String AUTH;
        //获取订单号
        public String PAY_ORDER;
        //支付回调
        public String PAY_CALLBACK;
        //游戏内补单
        public String PAY_BATCH;
        //绑定用户中心用户
        public String BIND;
        //查询订单状态
        public String PAY_STATE;
        //查询充值额度限制
        public String QUERY_LIMIT;
        //生日绑定
        public String BIND_BIRTHDAY;
        //删除用户
        public String CANCEL_USER;
        //数据上报
        public String SUBMIT_DATA;

        /**
         * Built from the same domain as BaseUrl in XianYuDomain; INIT shares the "/init/sdk"
         * prefix with BaseUrl.MENU_INIT, while the other paths sit under "/merge".
         */
        public FuseUrl(String FUSE_URL) {
            INIT = FUSE_URL + "/init/sdk/init";
            AUTH = FUSE_URL + "/merge/login";
            PAY_ORDER = FUSE_URL + "/merge/order";
            PAY_CALLBACK = FUSE_URL + "/merge/callback";
            PAY_BATCH = FUSE_URL + "/merge/compensate/oneStore";
            BIND = FUSE_URL + "/merge/bind";
            PAY_STATE = FUSE_URL + "/merge/status";
            QUERY_LIMIT = FUSE_URL + "/merge/amount";
            BIND_BIRTHDAY = FUSE_URL + "/merge/birthday";
            CANCEL_USER = FUSE_URL + "/merge/remove";
            SUBMIT_DATA = FUSE_URL + "/merge/dot";
        }
    }


    /**
     * 通过接口名获取调用接口方法名称
     *
     * @param url
     * @return
     */
    public static String getMethodName(String url) {
        // The result stays empty when url is empty or does not contain BASE_URL.
        String rlt = "";
        if (!StringUtils.isEmpty(url) && url.contains(BASE_URL)) {
            // Every occurrence of BASE_URL is removed and each slash becomes a dot. With BASE_URL
            // D, the url D + "/ucenter/login/general" leaves "/ucenter/login/general", which
            // becomes ".ucenter.login.general".
            String method = url.replace(BASE_URL, "");
            rlt = rlt + method.replaceAll("/", ".");
            //去除首字符.
            if (rlt.charAt(0) == '.') {
                rlt = rlt.substring(1);
            }
        }
        return rlt;
    }

}
