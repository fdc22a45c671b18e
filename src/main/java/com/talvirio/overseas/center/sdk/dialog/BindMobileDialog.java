package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定手机: sends a code to the phone number entered and binds it. With rebind set, it binds a new
 * phone after UnbindMobileDialog released the old one (bindVcode / newVcodeVerify instead of
 * sendvcode / vcodeVerify).
 */
public class BindMobileDialog extends BaseDialog {

    private UCRefreshListener mListener;
    private boolean mRebind;
    private EditText mEtMobile, mEtCode;

    public BindMobileDialog(Context context, UCRefreshListener listener, boolean rebind) {
        super(context, "xianyu_dialog_uc_bind");
        mListener = listener;
        mRebind = rebind;
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(context,
                rebind ? "xianyugame_uc_rebind_mobile" : "xianyugame_uc_bind_mobile"));
        mEtMobile = (EditText) getView("xianyugame_id_uc_target");
        mEtMobile.setHint(ResourceUtils.getStringId(context, "xianyugame_uc_hint_mobile"));
        mEtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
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

    private void sendCode() {
        String mobile = mEtMobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            showToast("xianyugame_uc_input_mobile");
            return;
        }
        Map<String, String> params = userParams();
        params.put("mobile", mobile);
        HttpUtils.post(mRebind ? Api.mBaseUrl.BIND_VCODE : Api.mBaseUrl.SEND_CODE, params, new UCHttpListener(mContext) {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                showToast("xianyugame_uc_code_sent");
            }
        });
    }

    private void bind() {
        final String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (mobile.isEmpty()) {
            showToast("xianyugame_uc_input_mobile");
        } else if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
        } else {
            Map<String, String> params = userParams();
            params.put("mobile", mobile);
            params.put("vcode", code);
            HttpUtils.post(mRebind ? Api.mBaseUrl.NEW_VERIFY_MOBILE : Api.mBaseUrl.BIND_MOBILE, params, new UCHttpListener(mContext) {
                @Override
                public void onHttpSuccess(JSONObject json, String msg) {
                    UserBean user = DataCenter.getInstance().getCurrUserBean();
                    if (user != null) {
                        user.setBindMobile("1");
                        user.setMobile(mobile);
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

    /**
     * The current user's token and xyid, which every user-center request carries (shared by the
     * user-center dialogs).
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
     * Shows the server's message when a user-center request fails (shared by the user-center
     * dialogs).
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
