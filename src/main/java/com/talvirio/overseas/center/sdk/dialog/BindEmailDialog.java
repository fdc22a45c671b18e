package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定邮箱: sends a code to the email entered and binds it once the code is confirmed.
 */
public class BindEmailDialog extends BaseDialog {

    private UCRefreshListener mListener;
    private EditText mEtEmail, mEtCode;

    public BindEmailDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyu_dialog_uc_bind");
        mListener = listener;
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(context, "xianyugame_uc_bind_email"));
        mEtEmail = (EditText) getView("xianyugame_id_uc_target");
        mEtEmail.setHint(ResourceUtils.getStringId(context, "xianyugame_uc_hint_email"));
        mEtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEtCode = (EditText) getView("xianyugame_id_uc_code");
        getView("xianyugame_id_uc_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView("xianyugame_id_uc_send").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        getView("xianyugame_id_uc_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private String getEmail() {
        String email = mEtEmail.getText().toString().trim();
        if (!email.contains("@")) {
            showToast("xianyugame_uc_input_email");
            return null;
        }
        return email;
    }

    private void sendCode() {
        String email = getEmail();
        if (email != null) {
            Map<String, String> params = BindMobileDialog.userParams();
            params.put("email", email);
            HttpUtils.post(Api.mBaseUrl.SEND_EMAIL_CODE, params, new BindMobileDialog.UCHttpListener(mContext) {
                @Override
                public void onHttpSuccess(JSONObject json, String msg) {
                    showToast("xianyugame_uc_code_sent");
                }
            });
        }
    }

    private void bind() {
        final String email = getEmail();
        String code = mEtCode.getText().toString().trim();
        if (email == null) {
            return;
        }
        if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
            return;
        }
        Map<String, String> params = BindMobileDialog.userParams();
        params.put("email", email);
        params.put("vcode", code);
        HttpUtils.post(Api.mBaseUrl.BIND_EMAIL, params, new BindMobileDialog.UCHttpListener(mContext) {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                UserBean user = DataCenter.getInstance().getCurrUserBean();
                if (user != null) {
                    user.setBindEmail("1");
                    user.setEmail(email);
                }
                showToast("xianyugame_uc_bind_success");
                dismiss();
                if (mListener != null) {
                    mListener.onRefreshUI();
                }
            }
        });
    }
}
