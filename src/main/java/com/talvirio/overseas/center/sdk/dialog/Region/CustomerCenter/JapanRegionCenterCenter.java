/*
 * Runs the Japan user-center region: it hides the change-password row, wires the bind-Twitter row
 * to a click handler, and reads the current bind record to decide whether Twitter is already
 * bound. The bound flag and account name live in static fields, so every instance shares them.
 * initRegionData resets the flag, and updateRegionBindInfo records a new account. A click branches
 * on login mode and bind state to show a warning, show the bound account, or start a third-party
 * login. Separately, a login extension JSON is saved once in preferences under japanloginjson when
 * it meets set conditions.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * 日本区域个人中心
 */

public class JapanRegionCenterCenter extends BaseRegionCenter implements View.OnClickListener {

    /**
     * Static, so the value set through one instance is what a later bindTwitter call on any
     * instance formats into its message.
     */
    private static String mRegionAccount;

    private static boolean mIsBindTwitter = false;

    protected BaseDialog dialog;


    public JapanRegionCenterCenter(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }


    public void initRegionView() {
        DataCenter.getInstance().getActivity();
        //绑定推特
        RelativeLayout mLlBindTwitter = (RelativeLayout) dialog.getView("xianyugame_id_normal_bind_twitter");
        mLlBindTwitter.setOnClickListener(this);
        //修改密码
        dialog.getView("xianyugame_id_normal_change_pwd").setVisibility(View.GONE);
    }

    public void initRegionData() {
        Activity mContext = DataCenter.getInstance().getActivity();
        BindUserBean mBindUserBean = DataCenter.getInstance().getBindUserBean();
        // Cleared on every load so that a true left from an earlier bind record cannot survive a
        // record that is not a Twitter bind.
        mIsBindTwitter = false;
        if (null != mBindUserBean) {
            // The bind state is stored as text. A non-numeric value makes parseInt throw
            // NumberFormatException, which this method does not catch.
            int bindState = Integer.parseInt(mBindUserBean.getBindState());
            if (bindState == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()) {
                mIsBindTwitter = true;
                mRegionAccount = mBindUserBean.getChannelUserName();
                TextView mTvTwitter = (TextView) dialog.getView("xianyugame_id_tv_twitter_name");
                // Here the label gets the fixed xianyugame_bind_account text, while
                // updateRegionBindInfo writes the raw account name into the same view.
                mTvTwitter.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
            }
        }
    }

    @Override
    public void updateRegionBindInfo(String account) {
        mRegionAccount = account;
        TextView mTvTwitter = (TextView) dialog.getView("xianyugame_id_tv_twitter_name");
        mTvTwitter.setText(account);
    }

    @Override
    public void regionLoginCallback(String extension) {
        try {
            UserBean userBean = DataCenter.getInstance().getCurrUserBean();

            JSONObject userObject = new JSONObject(extension);
            String typeLeadCode = userObject.optString("typeLeadCode", "0");
            String password = userObject.optString("password", "");
            // Only the first qualifying extension is kept. It qualifies when the user has
            // regSource "0", typeLeadCode is "0" (the default when the key is absent) and the
            // password is non-empty, and only while nothing is stored yet. For example,
            // {"password":"x"} for such a user is saved, but a second one arriving later leaves
            // the first in place.
            if (userBean != null && TextUtils.equals(userBean.getRegSource(), "0") && TextUtils.equals(typeLeadCode, "0") && !TextUtils.isEmpty(password)) {
                String str = PrefsUtils.getStringParam(DataCenter.getInstance().getActivity(), "japanloginjson", "");
                if (TextUtils.isEmpty(str)) {
                    PrefsUtils.setStringParam(DataCenter.getInstance().getActivity(), "japanloginjson", extension);
                }
            }
        } catch (Exception e) {
            // Malformed JSON lands here and is only printed, so nothing is stored.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The id is resolved from the resource name on each click rather than cached.
        if (v.getId() == ResourceUtils.getId(DataCenter.getInstance().getActivity(), "xianyugame_id_normal_bind_twitter")) {//绑定推特
            bindTwitter();
        }
    }

    /**
     * 绑定twitter
     */
    private void bindTwitter() {
        Activity mContext = DataCenter.getInstance().getActivity();
        // There are three outcomes: any login mode other than XIANYU_LOGIN gets a not-needed
        // warning, a bound account shows either its Twitter name or a generic bound tip, and an
        // unbound one starts the third-party login.
        if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {//非咸鱼渠道不可绑定
            showWarnDialog(mContext, "xianyugame_uc_not_need_bind");
        } else {//其他
            if (DataCenter.getInstance().isBind()) {//已绑定
                // mIsBindTwitter is true only after initRegionData saw a Twitter bind state;
                // updateRegionBindInfo sets the account but not this flag.
                if (mIsBindTwitter) {
                    String info = String.format(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account_name")),
                            mRegionAccount);
                    showDialog(mContext, info);
                } else {
                    showWarnDialog(mContext, "xianyugame_uc_bound_tip");
                }
            } else {//未绑定  进行绑定
                ThirdLoginManager.getInstance().onLogin(false);
            }
        }
    }

}
