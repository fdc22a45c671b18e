/*
 * Lets the user pick a password and request a lead code from the server, then swaps the password
 * form for an account panel that shows the returned code and password with a copy button.
 * createListener validates the password, and createLeadCode posts it with DataCenter's merge token
 * and xyid. On success the new token is stored in DataCenter, the panel switch is posted to the
 * main thread, and the token is written into the saved "loginUserJson" preference only when that
 * entry's login mode is XIANYU_LOGIN. The copy button puts both values, with their labels, on the
 * system clipboard.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadCodeCreateDialog extends BaseDialog {

    private Context mContext;
    private ImageView mImageClose;
    private LinearLayout mLinearCreate, mLinearAccount;
    private EditText mEditPass;
    private Button mButCreate,mButCopyCcode;
    private TextView mTextViewAccount, mTextPass, mTextTitle;

    public LeadCodeCreateDialog(Context context) {
        super(context, "xianyu_dialog_lead_code_create");
        // The dialog keeps its own reference to the context passed in, and all resource and toast
        // lookups here use it.
        mContext = context;
        // initView must come before initData, which attaches listeners to and changes the
        // visibility of the views that initView assigns.
        initView();
        initData();
    }


    private void initView() {
        mImageClose = (ImageView) getView("xianyugame_id_leadcode_close");
        mLinearCreate = (LinearLayout) getView("ll_leadcode_create");
        mLinearAccount = (LinearLayout) getView("ll_leadcode_account");

        mEditPass = (EditText) getView("xianyugame_lead_code_pass");
        mButCreate = (Button) getView("xianyugame_id_but_leadcode_create");
        mTextViewAccount = (TextView) getView("tv_leadcode_account");
        mTextPass = (TextView) getView("tv_leadcode_pass");
        mTextTitle = (TextView) getView("xianyugame_leadcode_create_title");
        mButCopyCcode = (Button) getView("but_copy_leadcode_");
    }

    private void initData() {
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        try {
            // The dialog opens on the create form; if the title lookup throws, the error is
            // printed and the layout's default title stays.
            mLinearCreate.setVisibility(View.VISIBLE);
            mLinearAccount.setVisibility(View.GONE);
            mTextTitle.setText(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_create_leadcode")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mButCreate.setOnClickListener(createListener);
        mButCopyCcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = mTextViewAccount.getText().toString();
                String password = mTextPass.getText().toString();
                // The copied text joins the localized account label, the code, a full-width comma,
                // the localized password label and the password; for code "A1" and password "p9"
                // it is the account label, then "A1，", then the password label, then "p9".
                String rlt = ResourceUtils.getStringByName(mContext, "xianyugame_uc_leadcode_account") + account+"，"+
                        ResourceUtils.getStringByName(mContext, "xianyugame_uc_leadcode_password")+password;
                copyToClipboard(mContext,rlt);
                showToast("xianyugame_dialog_copy_toast");
                // Only the account value is written to the log, not the password.
                Logger.log(1,"复制到剪贴板内容【"+account+"】");
            }
        });
    }

    private View.OnClickListener createListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String pass = mEditPass.getText().toString();
            // The password is sent exactly as typed, with no trimming; a failed format check only
            // shows a toast, and no request is made.
            if (!ValidateUtils.checkPassword(pass)) {
                showToast("xianyugame_verify_password_format_tip");
            } else {
                createLeadCode(pass);
            }
        }
    };


    private void createLeadCode(final String pass) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccorePass", pass);
        // The request carries the chosen password and the merge token and xyid held in DataCenter.
        params.put("token", DataCenter.getInstance().getMergeToken());
        params.put("xyid", DataCenter.getInstance().getMergeXyid());
        // Only onHttpSuccess is overridden, so a failed request leaves the create form on screen,
        // with no step of its own here.
        HttpUtils.post(Api.mBaseUrl.LEAD_CODE_CREATE, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
                try {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null != data) {
                        // optString returns an empty string for a missing key, so a reply without
                        // "ccore" or "token" still stores and shows empty values.
                        String ccore = data.optString("ccore");
                        String token = data.optString("token");
                        // The new token replaces DataCenter's merge token before the UI switch and
                        // the preference rewrite; a null "data" object changes nothing and is only
                        // logged.
                        DataCenter.getInstance().setMergeToken(token);
                        createSucc(ccore, pass);
                        refreshToken("loginUserJson", token);
                    } else {
                        Logger.log(4, "data is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void refreshToken(String key, String token) {
        try {
            // An empty or missing preference is left alone; if "loginMode" is missing, optInt
            // yields 0; other fields of the saved JSON are kept, and only "token" is replaced.
            String extension = PrefsUtils.getStringParam(DataCenter.getInstance().getActivity(), key, "");
            if (!TextUtils.isEmpty(extension)) {
                JSONObject loginJson = new JSONObject(extension);
                int loginMode = loginJson.optInt("loginMode");
                if (loginMode == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    loginJson.put("token", token);
                    PrefsUtils.setStringParam(DataCenter.getInstance().getActivity(), key, loginJson.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createSucc(final String account, final String pass) {
        // The view changes are posted through DataCenter to the main thread, whatever thread
        // delivers the HTTP reply.
        DataCenter.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                mLinearCreate.setVisibility(View.GONE);
                mLinearAccount.setVisibility(View.VISIBLE);
                mTextViewAccount.setText(account);
                mTextPass.setText(pass);
                mTextTitle.setText(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_uc_leadcode_login")));
            }
        });
    }

    //复制文本到剪贴板
    private void copyToClipboard(Context context, String text) {
        try {
            // If there is no clipboard service, the copy is skipped silently; any exception is
            // logged at level 4 and not rethrown.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            if (cm != null) {
                cm.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
            Logger.log(4,"复制字串到剪切板异常：" + e.toString());
        }
    }

}
