/*
 * Sends a bind request for the current merged account and, on success, records the bound state in
 * the shared DataCenter and refreshes the open customer-center dialog. reqBind posts the channel
 * extension together with the merged xyid and token. The success callback marks the bind state
 * true, updates the region user center on the main thread only while the dialog is showing, and
 * then creates or updates the BindUserBean. A failure shows a toast only for code 1011 and is
 * otherwise silent.
 */
package com.talvirio.overseas.center.sdk.plugin.thirdLogin;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdBind {
	/**
	 * extension is sent as given. bindState is not sent; it is stored on the BindUserBean after a
	 * successful reply in string form, so 1 becomes "1".
	 */
	public void reqBind(final String extension ,final int bindState) {
		String url = Api.mFuseUrl.BIND;
		Map<String, String> params = new HashMap<String, String>();
		// The method parameter is derived from the URL by Api.getMethodName, so it follows
		// whatever BIND points to.
		params.put("method", Api.getMethodName(url));
		params.put("extension", extension);
		params.put("checkUpdate", "0");
		params.put("xyid", DataCenter.getInstance().getMergeXyid());
		params.put("token", DataCenter.getInstance().getMergeToken());
		HttpUtils.postJson(url, params, new HttpListener() {
			
			@Override
			public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
				try {
					DataCenter.getInstance().setBindState(DataCenter.getInstance().getTRUE());
					String name = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyugame_uc_bind_success"));
					CustomerCenterDialog dialog = DataCenter.getInstance().getCusCenterDialog();
					// The dialog is only touched while it is on screen, and runOnMainThread hands
					// the region center update to the main thread.
					if ( dialog != null && dialog.isShowing() ) {
						DataCenter.getInstance().runOnMainThread(new  Runnable() {
							@Override
							public void run() {
								BaseRegionCenter regionCenter = RegionFactory.getRegionUserCenter(dialog);
								if (null != regionCenter) {
									regionCenter.updateRegionBindInfo(name);
								}
							}
						});
					}
					BindUserBean userBean = DataCenter.getInstance().getBindUserBean();
					// A missing bean is created fresh so the bind result is kept either way; the
					// access token is then blanked and the user name set to the localized success
					// text.
					if (null == userBean) {
						userBean = new BindUserBean();
					}
					userBean.setBindState(String.valueOf(bindState));
					userBean.setChannelAccessToken("");
					userBean.setChannelUserName(name);
					DataCenter.getInstance().setBindUserBean(userBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onHttpFailure(String code, String errorMsg) {
				 // An empty code ends handling with no message to the user.
				 if(StringUtils.isEmpty(code)){
					return;
				}
		        if (TextUtils.equals(code, "1011")) {//绑定失败
		        	String bindFail = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyugame_social_bind_fall"));
		  			Toast.makeText(DataCenter.getInstance().getActivity(), bindFail, Toast.LENGTH_SHORT).show();
		        }
			}
		});
	}
	public void reqBindFail(int loginMode) {
		try {
			XianyuType.UCLoginMode.TWITTER_LOGIN.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
