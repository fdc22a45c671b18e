package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 密码弹窗: base of the dialogs that set a new password with a code sent to the account's bound phone
 * or email (change and recover the password): the account, a send button for each medium, the code,
 * the new password, confirm and close.
 */
abstract class UCPwdDialog extends BaseDialog {

    private EditText mEtCode, mEtPassword;
    /** The confirm endpoint of the medium the last code went to; null until a code is sent. */
    private String mConfirmUrl;

    UCPwdDialog(Context context, String titleName, String account) {
        super(context, "xianyu_dialog_uc_pwd");
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(context, titleName));
        ((TextView) getView("xianyugame_id_uc_account")).setText(context.getString(ResourceUtils.getStringId(context,
                "xianyugame_uc_account")) + " " + account);
        mEtCode = (EditText) getView("xianyugame_id_uc_code");
        mEtPassword = (EditText) getView("xianyugame_id_uc_password");
        getView("xianyugame_id_uc_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView("xianyugame_id_uc_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
    }

    /** The params that name the account in both requests. */
    abstract Map<String, String> params();

    /**
     * Makes the button idName ask sendUrl for a code; confirmUrl then sets the password with it.
     */
    View setSend(String idName, final String sendUrl, final String confirmUrl) {
        View send = getView(idName);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtils.post(sendUrl, params(), new UCBindDialog.UCHttpListener(mContext) {
                    @Override
                    public void onHttpSuccess(JSONObject json, String msg) {
                        mConfirmUrl = confirmUrl;
                        showToast("xianyugame_uc_code_sent");
                    }
                });
            }
        });
        return send;
    }

    private void changePwd() {
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (mConfirmUrl == null) {
            showToast("xianyugame_uc_send_first");
        } else if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
        } else if (!ValidateUtils.checkPassword(password)) {
            showToast("xianyugame_verify_password_format_tip");
        } else {
            Map<String, String> params = params();
            params.put("vcode", code);
            params.put("password", password);
            HttpUtils.post(mConfirmUrl, params, new UCBindDialog.UCHttpListener(mContext) {
                @Override
                public void onHttpSuccess(JSONObject json, String msg) {
                    showToast("xianyugame_uc_pwd_success");
                    dismiss();
                }
            });
        }
    }
}
