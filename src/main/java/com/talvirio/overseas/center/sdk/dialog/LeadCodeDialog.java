/*
 * Logs in with a lead code and password: it checks the input, posts both to the lead-code login
 * endpoint, and turns the reply into a login result for DataCenter's LoginUCListener. The result
 * JSON uses the returned xyid as uid, plus the token and userName, the XIANYU_LOGIN mode,
 * flagLogin "0" and typeLeadCode "1". A reply without data, an HTTP failure, an exception, or an
 * error while building the result all end in fail(), which reports code "-2" to the total
 * listener.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadCodeDialog extends BaseDialog {
    private Button mButtonLogin;
    private EditText mEditUserName, mEditPass;
    private ImageView mImageClose;

    public LeadCodeDialog(Context context) {
        super(context, "xianyu_dialog_lead_code_login");
        initView();
        // initView must run first, because initData attaches listeners to the views it assigns.
        initData();
    }


    private void initView() {
        mImageClose = (ImageView) getView("xianyugame_id_leadcode_close");
        mEditUserName = (EditText) getView("xianyugame_lead_code_login");
        mEditPass = (EditText) getView("xianyugame_lead_code_password");
        mButtonLogin = (Button) getView("xianyugame_id_but_leadcode_login");
    }

    private void initData() {
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mButtonLogin.setOnClickListener(loginListener);
    }

    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String username = mEditUserName.getText().toString();
            String pass = mEditPass.getText().toString();
            // TextUtils.isEmpty does not count whitespace as empty, so a code of only spaces
            // passes and is sent as "" after trimming.
            if (TextUtils.isEmpty(username)) {
                showToast("xianyugame_login_input_leadcode");
            } else if (!ValidateUtils.checkPassword(pass)) {
                showToast("xianyugame_verify_password_format_tip");
            } else {
                // The password is checked before trimming, and then both values are trimmed, so "
                // abc " is sent as "abc".
                onLogin(username.trim(), pass.trim());
            }
        }
    };


    private void onLogin(String username, String pass) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccore", username);
        params.put("ccorePass", pass);
        HttpUtils.post(Api.mBaseUrl.LEAD_CODE_LOGIN, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
                try {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null != data) {
                        LoginUCListener listener = DataCenter.getInstance().getLoginUCListener();
                        // With no login listener registered, nothing happens: the dialog stays
                        // open and no failure is reported.
                        if (listener != null) {
                            // The dialog closes before the listener hears of the success, so it is
                            // already gone when the login result is delivered.
                            LeadCodeDialog.this.dismiss();
                            JSONObject fuse = new JSONObject();
                            fuse.put("uid", data.optString("xyid"));
                            fuse.put("token", data.optString("token"));
                            fuse.put("userName", data.optString("userName"));
                            fuse.put("loginMode", XianyuType.UCLoginMode.XIANYU_LOGIN.getValue());
                            fuse.put("flagLogin", "0");
                            fuse.put("typeLeadCode", "1");
                            // The lead-code mark is set in DataCenter as well as in the payload.
                            DataCenter.getInstance().setTypeLeadCode("1");
                            listener.onSuccess(XianyuType.UCLoginMode.XIANYU_LOGIN.getValue(), fuse.toString(), false);
                        }
                    } else {
                        fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                // The base handler runs first, and then the same failure report as every other
                // error route.
                fail();
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                fail();
            }
        });
    }

    private void fail() {
        // Reports code "-2" with a fixed message when a total listener exists; it does not close
        // the dialog, so the user can try again.
        IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
        if (listener != null) {
            listener.onLoginFailure("-2", "失败");
        }
    }
}
