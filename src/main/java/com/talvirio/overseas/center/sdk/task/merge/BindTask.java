/*
 * Sends a request that links a third-party account (Google, or Facebook for any other bindState)
 * to the current user. On success it marks the user as bound in DataCenter and asks the optional
 * listener to redraw. On failure it signs out of the provider, and for one server code it shows a
 * provider-specific toast.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindTask implements BaseTask {

    private Context mContext;
    private String url;
    private Map<String, String> params;
    /**
     * Login mode of the account being linked. It is only compared with GOOGLE_LOGIN's value, so
     * every other value is handled as Facebook.
     */
    private int bindState;
    private UCRefreshListener ucRefreshListener;

    public BindTask(Context context, String url, Map<String, String> params, int bindState, UCRefreshListener ucRefreshListener) {
        mContext = context;
        this.url = url;
        this.params = params;
        this.bindState = bindState;
        this.ucRefreshListener = ucRefreshListener;
    }

    @Override
    public void start() {

        HttpUtils.postJson(url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                // Stores whatever DataCenter.getTRUE() returns as the bind state rather than a
                // literal. A null listener is skipped, so the UI refresh is optional.
                DataCenter.getInstance().setBindState(DataCenter.getInstance().getTRUE());
                if (ucRefreshListener != null) {
                    ucRefreshListener.onRefreshUI();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                // Every non-Google mode reaches the Facebook logout, not only Facebook itself, and
                // this sign-out runs for every failure code.
                if (bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                    GoogleLogin.getInstance().signOut();
                } else {
                    FacebookManager.getInstance().logout();
                }
                // Only server code 1011 produces a message; other codes end silently after the
                // sign-out. The string resource is looked up by name for the bound provider, and
                // the toast is shown on DataCenter's activity.
                if (!StringUtils.isEmpty(code) && TextUtils.equals(code, "1011")) {
                    String mTips = "";
                    if (bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                        mTips = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_fall_gg"));
                    } else {
                        mTips = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_fall_fb"));
                    }
                    Toast.makeText(DataCenter.getInstance().getActivity(), mTips, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
