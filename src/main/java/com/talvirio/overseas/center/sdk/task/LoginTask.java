/*
 * Runs one login request against a given URL and turns the reply into the current user and a
 * LoginUCListener callback. The constructors store the request pieces and register the given
 * dialog as the DataCenter main dialog, and start posts the parameters with a method name derived
 * from the URL. When the request starts a progress dialog is shown; on success the data object is
 * parsed into a UserBean, stored, and passed on as JSON with login mode XIANYU_LOGIN. On failure
 * or exception the listener is told, the saved token and xyid are cleared and progress dialogs are
 * dismissed, and a failed auto-login also opens a new MainDialog.
 */
package com.talvirio.overseas.center.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask implements BaseTask {
	
	private LoginUCListener loginUCListener;
	private String mAccount;
	private Map<String, String> params;
	private BaseDialog mDialog;
	private Context mContext;
	private XianyuType.UCTaskType type;
	private String url;
	/**
	 * When true, the flag is passed to HttpUtils.post and to the listener's onSuccess, and a
	 * failed request opens a MainDialog.
	 */
	private boolean isAutoLogin = false;
	
	public LoginTask(Context context, String url, Map<String, String> params,
			LoginUCListener loginUCListener, BaseDialog dialog, XianyuType.UCTaskType type, String account) {
		mContext = context;
		this.url = url;
		this.params = params;
		this.loginUCListener = loginUCListener;
		this.mDialog = dialog;
		this.type = type;
		this.mAccount = account;
		// The dialog is registered in DataCenter even when it is null.
		DataCenter.getInstance().setMainDialog(mDialog);
	}
	
	public LoginTask(Context context, String url, Map<String, String> params,
			LoginUCListener loginUCListener, BaseDialog dialog, XianyuType.UCTaskType type, String account , boolean isAutoLogin) {
		mContext = context;
		this.url = url;
		this.params = params;
		this.loginUCListener = loginUCListener;
		this.mDialog = dialog;
		this.type = type;
		this.mAccount = account;
		this.isAutoLogin = isAutoLogin;
		DataCenter.getInstance().setMainDialog(mDialog);
	}

	private void doLogin() {
		// Adds method to the caller's own map, so the caller sees the change too.
		params.put("method", Api.getMethodName(url));
		HttpUtils.post(url, params, isAutoLogin ,new HttpListener() {

			@Override
			public void onHttpStart() {
				// Without a dialog no progress UI is shown; with one, a LoginingDialog is built
				// for the account and also kept in DataCenter so dismissLoginingDialog can close
				// it later.
				if (mDialog != null) {
					LoginingDialog loginingDialog = new LoginingDialog(mDialog.getContext(), mAccount);
					mDialog.buildProgressDialog(loginingDialog).show();
					DataCenter.getInstance().setLoginingDialog(loginingDialog);
				}
			}

			@Override
			public void onHttpException(String msg) {
				if (LoginTask.this.loginUCListener != null) {
					LoginTask.this.loginUCListener.onFailure();
				}
				// The exception path reports a center login failure too, but unlike onHttpFailure
				// it never opens a MainDialog.
				cleanUserInfo();
				DataUploadCenter.getInstance().setCenterLoginFail();
				dismiss();
			}

			@Override
			public void onHttpFinish() {
				
			}
			
			@Override
			public void onHttpFailure(String code, String errorMsg) {
				super.onHttpFailure(code, errorMsg);
				if (LoginTask.this.loginUCListener != null) {
					LoginTask.this.loginUCListener.onFailure();
				}
				cleanUserInfo();
				dismiss();
				
				// Only an auto-login failure reopens the login UI; the MainDialog is built on the
				// main thread with the current activity.
				if(LoginTask.this.isAutoLogin){
					DataCenter.getInstance().runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							try{
								MainDialog mdialog = new MainDialog(DataCenter.getInstance().getActivity());
								mdialog.show();
								
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				DataUploadCenter.getInstance().setCenterLoginFail();
			}

			@Override
			public void onHttpSuccess(JSONObject dataJsonObj, String msg) throws JSONException {
				// A reply without a data object is treated as failure code -1 with the server
				// error text, which runs the full failure path, including the auto-login
				// MainDialog.
				JSONObject dataJson = dataJsonObj.optJSONObject("data");
				if (dataJson != null) {
					UserBean userBean = doParseLoginRltInfo(dataJson);

					doSucLogin(userBean);
					DataUploadCenter.getInstance().setCenterLogin();
				} else {
					onHttpFailure("-1", ResourceUtils.getStringByName(mContext, "xianyugame_net_server_error"));
				}
			}
		});
	}

	private void dismiss() {
		if (mDialog != null) {
			mDialog.dismissProgressDialog();
		}
		DataCenter.getInstance().dismissLoginingDialog();
	}

	@Override
	public void start() {
		doLogin();
	}

	/**
	 * 解析返回登录信息
	 * 
	 * @param dataJson
	 */
	private UserBean doParseLoginRltInfo(JSONObject dataJson) {
		// Returns null when Gson parsing fails; otherwise the type is set from the task's
		// UCTaskType and an empty account falls back to the account passed in.
		UserBean userBean = null;
		try {
			userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
			if(userBean != null) {
				userBean.setType(type.getValue());
				if (StringUtils.isEmpty(userBean.getAccount())) {
					userBean.setAccount(mAccount);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userBean;
	}

	private void doSucLogin(UserBean userBean) {
		// The user is stored before the listener is checked, so it is kept even when there is no
		// listener.
		DataCenter.getInstance().setCurrUserBean(userBean);
		if (this.loginUCListener != null) {
			XianyuType.UCLoginMode loginMode = XianyuType.UCLoginMode.XIANYU_LOGIN;
			JSONObject sdkJsonObj = new JSONObject();
			try {

				String token = userBean.getToken();
				sdkJsonObj.put("uid", userBean.getXyid());
				sdkJsonObj.put("token", token);
				sdkJsonObj.put("userName", userBean.getUserName());
				sdkJsonObj.put("loginMode", loginMode.getValue());
				sdkJsonObj.put("account", userBean.getAccount());
				sdkJsonObj.put("regSource", userBean.getRegSource());
				sdkJsonObj.put("password", userBean.getPassword());
				// A token whose first five characters are ccode adds typeLeadCode "1" to the JSON.
				if(TextUtils.equals(token.substring(0 , 5), "ccode")){
					sdkJsonObj.put("typeLeadCode", "1");
				}
				this.loginUCListener.onSuccess(loginMode.getValue(), sdkJsonObj.toString() , isAutoLogin);
			} catch (Exception e) {
				// Any exception while building the JSON, such as from a null userBean or token,
				// turns the success into onFailure.
				e.printStackTrace();
				this.loginUCListener.onFailure();
			}
		}
	}

	private void cleanUserInfo() {
		// Keeps the account but blanks its saved token and xyid, marks the session logged out, and
		// clears the password field when the dialog is a MainDialog.
		UtilTools.saveUserTokenAndXyid(DataCenter.getInstance().getAccount(), "", "");
		DataCenter.getInstance().setLogined(false);
		if (mDialog != null && mDialog instanceof MainDialog) {
			((MainDialog) mDialog).cleanPassword();
		}
		
	}
}
