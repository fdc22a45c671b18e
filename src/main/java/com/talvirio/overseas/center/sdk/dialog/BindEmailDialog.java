/*
 * Binds an email through the shared UCBindDialog flow, passing its layout, the field name "email",
 * and the send-code and bind URLs. It then sets the input's hint and switches it to an email
 * keyboard.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.InputType;

import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 绑定邮箱: sends a code to the email entered and binds it once the code is confirmed.
 */
public class BindEmailDialog extends UCBindDialog {

    public BindEmailDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyugame_uc_bind_email", "email", Api.mBaseUrl.SEND_EMAIL_CODE, Api.mBaseUrl.BIND_EMAIL,
                listener);
        mEtTarget.setHint(ResourceUtils.getStringId(context, "xianyugame_uc_hint_email"));
        mEtTarget.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    String getTarget() {
        String email = super.getTarget();
        // Only checks for an @ sign: "a.b" is rejected with a toast and a null return, while "@"
        // alone passes.
        if (!email.contains("@")) {
            showToast("xianyugame_uc_input_email");
            return null;
        }
        return email;
    }

    @Override
    void updateUser(UserBean user, String email) {
        // Marks the local user as bound with "1", the same value UserBean uses for a bound email.
        user.setBindEmail("1");
        user.setEmail(email);
    }
}
