/*
 * Handles the result of a user-center login. On success it stores the account and registration
 * source, saves the login JSON without its password for auto-login, and starts a MergeLoginTask
 * carrying the extension and advertising id. It also forwards the raw extension to the region user
 * center and flags Twitter logins to DataUploadCenter. Cancel and every failure path report code
 * "-2" to the game's total listener when one is registered.
 */
package com.talvirio.overseas.center.sdk.task;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.merge.MergeLoginTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginCallback extends LoginUCListener {

	@Override
	public void onSuccess(int loginMode, String sdkExtend, boolean isAutoLogin) {
		// The extension is logged with any password value replaced by ***.
		Logger.i("---LoginCallback--extension-" + maskPassword(sdkExtend));
		Map<String, String> xianyuMap = new HashMap<String, String>();
		xianyuMap.put("checkUpdate", "0");
        xianyuMap.put("extension", sdkExtend);
        xianyuMap.put("adId", DataCenter.getInstance().getAdvertisingId());
        // Runs first so the current UserBean holds account and regSource before the merge task is
        // created and started.
        saveUCData(sdkExtend);
        try {
			// The stored loginUserJson has the password key removed; an extension that is not
			// valid JSON is stored unchanged.
			PrefsUtils.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson" ,withoutPassword(sdkExtend));
        	MergeLoginTask task =new MergeLoginTask(DataCenter.getInstance().getActivity(), xianyuMap,loginMode);
        	task.setAutoLogin(isAutoLogin);
        	task.start();
        	// getRegionUserCenter is called with a null dialog here; a null result skips the
        	// region callback.
        	BaseRegionCenter regionCenter = RegionFactory.getRegionUserCenter(null);
        	if (null != regionCenter) {
				regionCenter.regionLoginCallback(sdkExtend);
			}
        	
        	if(loginMode == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()){
        		DataUploadCenter.getInstance().setTwitterLogin();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty or unparsable input comes back unchanged; otherwise the JSON is re-serialized with
	 * password set to *** only if that key exists, e.g. {"account":"a","password":"p"} becomes
	 * {"account":"a","password":"***"}.
	 */
	private String maskPassword(String sdkExtend) {
		if (StringUtils.isEmpty(sdkExtend)) {
			return sdkExtend;
		}
		try {
			JSONObject json = new JSONObject(sdkExtend);
			if (json.has("password")) {
				json.put("password", "***");
			}
			return json.toString();
		} catch (Exception e) {
			return sdkExtend;
		}
	}

	/**
	 * The login saved for auto-login keeps no password; an own account is verified by its token.
	 */
	private String withoutPassword(String sdkExtend) {
		try {
			JSONObject json = new JSONObject(sdkExtend);
			json.remove("password");
			return json.toString();
		} catch (Exception e) {
			return sdkExtend;
		}
	}

	private void saveUCData(String sdkExtend) {
		if (StringUtils.isEmpty(sdkExtend))  {
			return;
		}
		try {
			String account = "";
			String regSource = "";
			JSONObject dataJson = new JSONObject(sdkExtend);
			account = dataJson.optString("account", "");
			regSource = dataJson.optString("regSource", "");
			// An existing current UserBean is updated in place, otherwise a new one of type
			// TOKEN_LOGIN is created; missing keys become empty strings.
			UserBean userBean = DataCenter.getInstance().getCurrUserBean();
			if (null == userBean) {
				userBean = new UserBean(XianyuType.UCTaskType.TOKEN_LOGIN);
			}
			userBean.setAccount(account);
			userBean.setRegSource(regSource);

			DataCenter.getInstance().setCurrUserBean(userBean);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
		IXianYuTotalListener mXianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
		if (null != mXianYuTotalAdapter) {
			mXianYuTotalAdapter.onLoginFailure("-2", "失败");
		}
	}

	@Override
	public void onFailure() {
		IXianYuTotalListener mXianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
		if (null != mXianYuTotalAdapter) {
			mXianYuTotalAdapter.onLoginFailure("-2", "失败");
		}
	}
	
	/**
	 * Same report as onFailure(), plus a Twitter login failure flag when logintype is the Twitter
	 * mode.
	 */
	public void onFailure(int logintype) {
		IXianYuTotalListener mXianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
		if (null != mXianYuTotalAdapter) {
			mXianYuTotalAdapter.onLoginFailure("-2", "失败");
		}
		if(logintype == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()){
    		DataUploadCenter.getInstance().setTwitterLoginFail();
    	}
	}

}
