/*
 * Drives the user-center dialog. Each action handler reads the current session from the DataCenter
 * singleton. From the login mode, the bind state and the user's email and mobile flags, it decides
 * whether to warn, show an info dialog, open a follow-up dialog, log out, or bind through the
 * sign-in plugins. Binding a third-party account takes two steps. First, bindGoogle or
 * bindFacebook records the pending channel on the view with setBindState and starts sign-in with
 * the view as profile listener. Then reqBind sends the bind request using that same stored state.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.BindEmailDialog;
import com.talvirio.overseas.center.sdk.dialog.BindMobileDialog;
import com.talvirio.overseas.center.sdk.dialog.ChangePwdDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.overseas.center.sdk.dialog.UnbindEmailDialog;
import com.talvirio.overseas.center.sdk.dialog.UnbindMobileDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.ICustomerCenterInter;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.task.merge.BindTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerCenterPresenter extends BasePresenter<ICustomerCenterInter.View>
        implements ICustomerCenterInter.Presenter {
    //父类的dialog对象，用于调用父类的方法
    private BaseDialog dialog;

    public CustomerCenterPresenter(ICustomerCenterInter.View view) {
        super(view);
        // Registers this presenter on the view, then casts the view; a view that is not a
        // BaseDialog fails here with ClassCastException.
        mView.setPresenter(this);
        dialog = (BaseDialog) mView;
    }

    @Override
    public void onLogout() {
        // Confirmation is needed only for an own-platform login with no third-party bind and
        // neither email nor mobile flag equal to "1". For example, bindEmail "0" and bindMobile
        // null gives needConfirm true, while bindEmail "1" logs out and dismisses at once.
        boolean needConfirm = false;
        if (!DataCenter.getInstance().isBind()
                && DataCenter
                .getInstance()
                .getCurrLoginMode() == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            UserBean userBean = DataCenter.getInstance().getCurrUserBean();
            if (userBean != null) {
                String bindMobile = userBean.getBindMobile();
                if (!TextUtils.equals(userBean.getBindEmail(), "1") && !TextUtils.equals(bindMobile, "1")) {
                    needConfirm = true;
                } else {
                    XoSDK.doLogout();
                    dialog.dismiss();
                }
            } else {
                // With no current user record, the flags cannot be checked, so this takes the same
                // confirm path as an account with no verified email or mobile.
                needConfirm = true;
            }
        } else {
            XoSDK.doLogout();
            dialog.dismiss();
        }
        if (needConfirm) {
            // Logout and dismissal run only from onComfirm, so without confirmation the session is
            // kept.
            dialog.showWarnDialog("xianyugame_uc_guest_logout_tip",
                    new XianyuDialog.XianyuDialogCallback() {
                        @Override
                        public void onComfirm() {
                            XoSDK.doLogout();
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void bindGoogle() {
        // Only own-platform logins can be bound; any other login mode just gets the not-needed
        // warning.
        if (DataCenter.getInstance().getCurrLoginMode() !=
                XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind", null);
        } else if (DataCenter.getInstance().isBind()) {
            int bindstate = mView.getBindState();
            // When already bound, the channel stored in the view picks the message. Google shows
            // the bound account name formatted into the resource string; any other channel shows
            // the generic already-bound tip.
            if (bindstate == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                String name = mView.getBindName();
                String content = String.format(dialog.getContext().getString(ResourceUtils.getStringId(dialog.getContext(),
                        "xianyugame_bind_account_name")), name);
                dialog.showDialog(content);
            } else {
                dialog.showWarnDialog("xianyugame_uc_bound_tip", null);
            }

        } else {
            // Signs out of any earlier Google session, marks the view as binding and records
            // GOOGLE_LOGIN as the pending state before sign-in. reqBind later reads getBindState
            // to tell BindTask which channel is bound. The view must also implement
            // ReadProfileListener or the cast fails.
            GoogleLogin.getInstance().signOut();
            mView.setBinding(true);
            mView.setBindState(XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue());
            GoogleLogin.getInstance().signIn((ReadProfileListener) mView);
        }
    }

    @Override
    public void bindFacebook() {
        // Mirrors bindGoogle with FACEBOOK_LOGIN and FacebookManager; keep both in step when
        // changing the bind rules.
        if (DataCenter.getInstance().getCurrLoginMode() !=
                XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind", null);
        } else if (DataCenter.getInstance().isBind()) {
            int bindstate = mView.getBindState();
            if (bindstate == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                String name = mView.getBindName();
                String content = String.format(dialog.getContext().getString(ResourceUtils.getStringId(dialog.getContext(),
                        "xianyugame_bind_account_name")), name);
                dialog.showDialog(content);
            } else {
                dialog.showWarnDialog("xianyugame_uc_bound_tip", null);
            }
        } else {
            FacebookManager.getInstance().logout();
            mView.setBinding(true);
            mView.setBindState(XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue());
            FacebookManager.getInstance().login((ReadProfileListener) mView);
        }
    }

    @Override
    public void reqBind(final ExtUserBean extUserBean, String extension, final TextView showNameView) {
        // The parameters are the method name derived from the bind URL, the passed-in extension
        // payload, checkUpdate fixed to "0", and the current session's xyid and token.
        String url = Api.mFuseUrl.BIND;
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", Api.getMethodName(url));
        params.put("extension", extension);
        params.put("checkUpdate", "0");
        params.put("xyid", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        // The bind state is read from the view at request time, so bindGoogle or bindFacebook must
        // already have set it. The callback reads it again when saving the result.
        BindTask bindTask = new BindTask(DataCenter.getInstance().getActivity(), url, params,
                mView.getBindState(), new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                // Runs when BindTask reports success. An empty channel name falls back to the
                // localized bind-success text, so a blank name is never shown or stored.
                String extName = extUserBean.getExtName();
                if (StringUtils.isEmpty(extName)) {
                    extName = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId
                            (DataCenter.getInstance().getActivity(), "xianyugame_uc_bind_success"));
                }
                // Sets the label, then casts mView to CustomerCenterDialog to refresh the bind UI,
                // so this callback requires that concrete view type.
                showNameView.setText(DataCenter.getInstance().getActivity()
                        .getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(),
                                "xianyugame_bind_account")));
                ((CustomerCenterDialog) mView).changeBindUI();
                ((CustomerCenterDialog) mView).setBindName(extName);
                Logger.e("绑定成功showName = " + extName);
                // Reuses the stored BindUserBean or creates one. It fills in the bound channel's
                // state, token, user id and name, and writes it back to DataCenter so later reads
                // see the new binding.
                BindUserBean bindUserBean = DataCenter.getInstance().getBindUserBean();
                if (bindUserBean == null) {
                    bindUserBean = new BindUserBean();
                }
                bindUserBean.setBindState(String.valueOf(mView.getBindState()));
                bindUserBean.setChannelAccessToken(extUserBean.getExtToken());
                bindUserBean.setChannelUserId(extUserBean.getExtUid());
                bindUserBean.setChannelUserName(extName);
                DataCenter.getInstance().setBindUserBean(bindUserBean);
            }
        });
        bindTask.start();
    }

    @Override
    public void changePwd() {
        // Changing the password needs a verified mobile or email (flag "1"); otherwise a tip is
        // shown. When there is no current user, nothing happens.
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            String bindMobile = userBean.getBindMobile();
            String bindEmail = userBean.getBindEmail();

            if (!TextUtils.equals(bindMobile, "1") && !TextUtils.equals(bindEmail, "1")) {
                dialog.showWarnDialog("xianyugame_uc_bing_mobile_email_tip", null);
            } else {
                ChangePwdDialog pwdDialog = new ChangePwdDialog(dialog.getContext());
                pwdDialog.show();
            }

        }
    }

    @Override
    public void bindMobileDialog() {

        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        // A verified mobile is shown by number in an info dialog. Otherwise BindMobileDialog opens
        // with false as its last argument, unlike the true used after unbinding.
        if (userBean != null && TextUtils.equals(userBean.getBindMobile(), "1")) {
            String name = userBean.getMobile();
            String content = String.format(dialog.getContext().getString(ResourceUtils.getStringId
                    (dialog.getContext(), "xianyugame_login_mobile_verified_phone")), name);
            dialog.showDialog(content);

        } else {
            BindMobileDialog bindMobileDialog = new BindMobileDialog(dialog.getContext(), new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    mView.bindMobileSucc();
                }
            }, false);
            bindMobileDialog.show();
        }
    }

    @Override
    public void bindEmailDialog() {
        // Same pattern for email: a verified address is shown, otherwise BindEmailDialog reports
        // success through bindEmailSucc.
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null && TextUtils.equals(userBean.getBindEmail(), "1")) {
            String name = userBean.getEmail();
            String content = String.format(dialog.getContext().getString(ResourceUtils.getStringId
                    (dialog.getContext(), "xianyugame_login_mobile_verified_email")), name);
            dialog.showDialog(content);
        } else {
            BindEmailDialog emailDialog = new BindEmailDialog(dialog.getContext(), new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    mView.bindEmailSucc();
                }
            });
            emailDialog.show();
        }
    }

    @Override
    public void unbindMobileDialog() {
        // Once the unbind dialog's refresh fires, unbinding the mobile chains straight into a new
        // BindMobileDialog constructed with true. Only that second dialog's success calls
        // bindMobileSucc.
        UnbindMobileDialog unbindMobileDialog = new UnbindMobileDialog(dialog.getContext(), new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                BindMobileDialog bindMobileDialog = new BindMobileDialog(dialog.getContext(), new UCRefreshListener() {
                    @Override
                    public void onRefreshUI() {
                        mView.bindMobileSucc();
                    }
                }, true);
                bindMobileDialog.show();
            }
        });
        unbindMobileDialog.show();
    }

    @Override
    public void unbindEmailDialog() {
        // Email unbinding ends at untieEmailSucc with no follow-up bind dialog, unlike the mobile
        // flow.
        UnbindEmailDialog unbindEmailDialog = new UnbindEmailDialog(dialog.getContext(), new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                mView.untieEmailSucc();
            }
        });
        unbindEmailDialog.show();
    }


}
