/*
 * Handles the login screen. It validates the account and password typed into the view, chooses
 * between token login for remembered accounts and password login, registers new accounts, and
 * builds the list of login channels. Each network path builds a parameter map and starts a
 * LoginTask with DataCenter's shared login listener, this dialog, and a task type that tells token
 * login, login and register apart. RegionFactory supplies an optional region object that may
 * rewrite the channel list in getChannels. onItemLogin passes tapped positions to that same
 * region.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.text.TextUtils;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.RecoveredPwdDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainViewPresenter extends BasePresenter<IMainViewListener.View> implements IMainViewListener.Presenter {
    /**
     * The view cast to BaseDialog, used for its context and fail dialogs. It is set once in the
     * constructor, which throws ClassCastException if the view is not a BaseDialog.
     */
    private BaseDialog dialog;

    public MainViewPresenter(IMainViewListener.View view) {
        super(view);
        mView.setPresenter(this);
        dialog = (BaseDialog) mView;
    }


    @Override
    public void onLoginUser() {
        String account = mView.getLoginAccount();
        String password = mView.getLoginPwd();

        //判断账号格式是否正确
        if (!ValidateUtils.checkUserName(account)) {
            // Format errors appear as toasts here, whereas onRegistAccount uses fail dialogs. The
            // username is checked before the password, so only the first error is reported.
            showToast("xianyugame_verify_username_format_tip");
        } else if (!ValidateUtils.checkPassword(password)) {
            showToast("xianyugame_verify_password_format_tip");
        } else {
            // Token login is chosen only when all three hold: the account is in the view's saved
            // account list, the password equals the fixed string compared below, and a non-empty
            // token is stored for that account. Otherwise the typed password goes to doLogin. For
            // example, a saved account whose stored token is empty falls back to password login.
            String token = UtilTools.getTokenByAccount(account);

            //判断token是否存在
            if (mView.getListAccount().contains(account) &&
                    TextUtils.equals(password, "XHHDSDKPWD") &&
                    !StringUtils.isEmpty(token)) {
                String xyid = UtilTools.getXyidByAccount(account);
                doTokenVerify(account, token, xyid);
            } else {
                doLogin(account, password);
            }
        }
    }

    @Override
    public void onRegistAccount() {
        String username = mView.getRegistAccount();
        String password = mView.getRegistPwd();
        String cfmPwd = mView.getRegistRePwd();

        // Checks run in order: username, then password, then confirmation match. Registration
        // starts only when all three pass.
        if (!ValidateUtils.checkUserName(username)) {
            dialog.showFailDialog("xianyugame_verify_username_format_tip", null);
        } else if (!ValidateUtils.checkPassword(password)) {
            dialog.showFailDialog("xianyugame_verify_password_format_tip", null);
        } else if (!TextUtils.equals(cfmPwd, password)) {
            dialog.showFailDialog("xianyugame_verify_password_confirm_tip", null);
        } else {
            doRegister(username, password);
        }
    }

    @Override
    public List<LoginChannelBean> getChannels() {
        // Default order is Google at 0, Facebook at 1, guest at 2. Only the guest name comes from
        // resources; the Google and Facebook names are literals.
        List<LoginChannelBean> channels = new LinkedList<>();

        LoginChannelBean guest = new LoginChannelBean();
        String guestString = dialog.getContext().getString(ResourceUtils.getStringId(dialog.getContext(), "xianyugame_login_guest"));
        guest.setChannelName(guestString);
        guest.setHot(false);
        int iconGuestId = ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_guest");
        guest.setBgId(iconGuestId);

        LoginChannelBean googleLogin = new LoginChannelBean();
        googleLogin.setChannelName("Google");
        googleLogin.setHot(false);
        int iconGoogleId = ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_google");
        googleLogin.setBgId(iconGoogleId);

        LoginChannelBean facebookLogin = new LoginChannelBean();
        facebookLogin.setChannelName("Facebook");
        facebookLogin.setHot(false);
        int iconFbId = ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_fb");
        facebookLogin.setBgId(iconFbId);

        channels.add(0, googleLogin);
        channels.add(1, facebookLogin);
        channels.add(2, guest);

        // A region, when present, returns the list that replaces the default. With no region, the
        // three defaults are returned unchanged.
        BaseRegionMain region = RegionFactory.getRegionMain(dialog);
        if (region != null) {
            channels = region.initRegionChannels(channels);
        }

        return channels;
    }

    @Override
    public void onLoginForget() {
        // Calls trim on the view's account directly, so getLoginAccount must not return null. A
        // blank account shows the username hint instead of opening password recovery.
        String account = mView.getLoginAccount().trim();
        if (!StringUtils.isEmpty(account)) {
            RecoveredPwdDialog pwdDialog = new RecoveredPwdDialog(DataCenter.getInstance().getActivity(), account);
            pwdDialog.show();
        } else {
            showToast("xianyugame_main_et_username_hint");
        }
    }

    private void doTokenVerify(String account, String token, String xyid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("xyid", xyid);

        // Token verification sends only token and xyid; the account goes to LoginTask as a
        // separate argument.
        LoginTask task = new LoginTask(dialog.getContext(),
                Api.mBaseUrl.TOKEN_VERIFY,
                params,
                DataCenter.getInstance().getLoginUCListener(),
                dialog,
                XianyuType.UCTaskType.TOKEN_LOGIN,
                account);
        task.start();
    }

    private void doLogin(String account, String password) {
        Map<String, String> params = new HashMap<>();
        String apiUrl = Api.mBaseUrl.LOGIN;
        params.put("account", account);
        params.put("password", password);
        LoginTask task = new LoginTask(dialog.getContext(),
                apiUrl,
                params,
                DataCenter.getInstance().getLoginUCListener(),
                dialog,
                XianyuType.UCTaskType.LOGIN,
                account);
        task.start();
    }

    @Override
    public void onItemLogin(int position) {
        // With no region for this dialog, a tap on a channel item does nothing.
        BaseRegionMain region = RegionFactory.getRegionMain(dialog);
        if (region != null) {
            region.initRegionLogin(position, dialog);
        }
    }

    private void doRegister(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);

        // Registration uses the same LoginTask and listener as login, differing only in the REG
        // URL and the REGISTER task type.
        LoginTask task = new LoginTask(dialog.getContext(),
                Api.mBaseUrl.REG,
                params,
                DataCenter.getInstance().getLoginUCListener(),
                dialog,
                XianyuType.UCTaskType.REGISTER,
                account);
        task.start();
    }


}
