package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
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
 * 解绑手机: sends a code to the bound phone and releases it once the code is confirmed; the caller
 * then opens the rebind.
 */
public class UnbindMobileDialog extends BaseDialog {

    private UCRefreshListener mListener;
    private EditText mEtCode;

    public UnbindMobileDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyu_dialog_uc_bind");
        mListener = listener;
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(context, "xianyugame_uc_unbind_mobile"));
        EditText etMobile = (EditText) getView("xianyugame_id_uc_target");
        UserBean user = DataCenter.getInstance().getCurrUserBean();
        etMobile.setText(user != null ? user.getMobile() : "");
        etMobile.setEnabled(false);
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
                // No number: the code goes to the bound phone.
                HttpUtils.post(Api.mBaseUrl.BIND_VCODE, BindMobileDialog.userParams(), new BindMobileDialog.UCHttpListener(mContext) {
                    @Override
                    public void onHttpSuccess(JSONObject json, String msg) {
                        showToast("xianyugame_uc_code_sent");
                    }
                });
            }
        });
        getView("xianyugame_id_uc_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
    }

    private void unbind() {
        String code = mEtCode.getText().toString().trim();
        if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
            return;
        }
        Map<String, String> params = BindMobileDialog.userParams();
        params.put("vcode", code);
        HttpUtils.post(Api.mBaseUrl.BIND_VCODE_VERIFY, params, new BindMobileDialog.UCHttpListener(mContext) {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                UserBean user = DataCenter.getInstance().getCurrUserBean();
                if (user != null) {
                    user.setBindMobile("0");
                    user.setMobile("");
                }
                showToast("xianyugame_uc_unbind_success");
                dismiss();
                if (mListener != null) {
                    mListener.onRefreshUI();
                }
            }
        });
    }
}
