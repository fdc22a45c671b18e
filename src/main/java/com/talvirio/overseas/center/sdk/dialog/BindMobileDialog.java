package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.InputType;

import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 绑定手机: sends a code to the phone number entered and binds it. With rebind set, it binds a new
 * phone after UnbindMobileDialog released the old one (bindVcode / newVcodeVerify instead of
 * sendvcode / vcodeVerify).
 */
public class BindMobileDialog extends UCBindDialog {

    public BindMobileDialog(Context context, UCRefreshListener listener, boolean rebind) {
        super(context, rebind ? "xianyugame_uc_rebind_mobile" : "xianyugame_uc_bind_mobile", "mobile",
                rebind ? Api.mBaseUrl.BIND_VCODE : Api.mBaseUrl.SEND_CODE,
                rebind ? Api.mBaseUrl.NEW_VERIFY_MOBILE : Api.mBaseUrl.BIND_MOBILE, listener);
        mEtTarget.setHint(ResourceUtils.getStringId(context, "xianyugame_uc_hint_mobile"));
        mEtTarget.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    String getTarget() {
        String mobile = super.getTarget();
        if (mobile.isEmpty()) {
            showToast("xianyugame_uc_input_mobile");
            return null;
        }
        return mobile;
    }

    @Override
    void updateUser(UserBean user, String mobile) {
        user.setBindMobile("1");
        user.setMobile(mobile);
    }
}
