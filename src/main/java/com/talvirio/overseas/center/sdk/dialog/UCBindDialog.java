package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定弹窗: base of the dialogs that bind or unbind a phone or email with a verification code: the
 * phone or email, the code, send / confirm / close, and on success the update of the current user,
 * a tip, closing and the user center's refresh. Its userParams() and UCHttpListener serve the
 * password dialogs too.
 */
abstract class UCBindDialog extends BaseDialog {

    /**
     * The param the phone or email entered goes by; null for an unbind, which sends none (the code
     * goes to the bound one).
     */
    private String mTargetKey;
    private String mSendUrl, mConfirmUrl;
    private UCRefreshListener mListener;
    protected EditText mEtTarget;
    private EditText mEtCode;

    UCBindDialog(Context context, String titleName, String targetKey, String sendUrl, String confirmUrl,
            UCRefreshListener listener) {
        super(context, "xianyu_dialog_uc_bind");
        mTargetKey = targetKey;
        mSendUrl = sendUrl;
        mConfirmUrl = confirmUrl;
        mListener = listener;
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(context, titleName));
        mEtTarget = (EditText) getView("xianyugame_id_uc_target");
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
                confirm();
            }
        });
    }

    /**
     * The phone or email in the field; the bind dialogs check it and give null after a tip when it
     * is not valid.
     */
    String getTarget() {
        return mEtTarget.getText().toString().trim();
    }

    /** Marks the phone or email bound (target) or released on the current user. */
    abstract void updateUser(UserBean user, String target);

    private Map<String, String> params(String target) {
        Map<String, String> params = userParams();
        if (mTargetKey != null) {
            params.put(mTargetKey, target);
        }
        return params;
    }

    private void sendCode() {
        String target = getTarget();
        if (target != null) {
            HttpUtils.post(mSendUrl, params(target), new UCHttpListener(mContext) {
                @Override
                public void onHttpSuccess(JSONObject json, String msg) {
                    showToast("xianyugame_uc_code_sent");
                }
            });
        }
    }

    private void confirm() {
        final String target = getTarget();
        String code = mEtCode.getText().toString().trim();
        if (target == null) {
            return;
        }
        if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
            return;
        }
        Map<String, String> params = params(target);
        params.put("vcode", code);
        HttpUtils.post(mConfirmUrl, params, new UCHttpListener(mContext) {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                UserBean user = DataCenter.getInstance().getCurrUserBean();
                if (user != null) {
                    updateUser(user, target);
                }
                showToast(mTargetKey != null ? "xianyugame_uc_bind_success" : "xianyugame_uc_unbind_success");
                dismiss();
                if (mListener != null) {
                    mListener.onRefreshUI();
                }
            }
        });
    }

    /**
     * The current user's token and xyid, which every user-center request carries.
     */
    static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        UserBean user = DataCenter.getInstance().getCurrUserBean();
        if (user != null) {
            params.put("token", user.getToken());
            params.put("xyid", user.getXyid());
        }
        return params;
    }

    /**
     * Shows the server's message when a user-center request fails.
     */
    static class UCHttpListener extends HttpListener {
        private Context mContext;

        UCHttpListener(Context context) {
            mContext = context;
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHttpException(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
