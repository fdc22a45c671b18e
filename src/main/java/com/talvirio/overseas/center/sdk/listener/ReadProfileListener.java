package com.talvirio.overseas.center.sdk.listener;

import com.facebook.FacebookException;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;

/**
 * Result of a third-party (Google, Facebook) sign-in: the profile and the login JSON
 * {uid, token, userName, loginMode}, a cancel, or an error.
 */
public interface ReadProfileListener {

    void onReadProfileSuccess(ExtUserBean extUserBean, String loginJson);

    void onReadProfileCancel();

    void onReadProfileError(FacebookException e);
}
