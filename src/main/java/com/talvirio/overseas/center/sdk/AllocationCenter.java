/*
 * Holds the process-wide SDK setup that init fills: the Application, plus the parsed config both
 * as XianYuParams and as a raw key/value map. init reads the whole asset file. Only if it parses
 * does it start the data store, API domains, upload, Google Play and third-party login, in that
 * order. It then posts the init request, whose data field becomes an InitalizeBean stored in
 * DataCenter. The getters return the stored references themselves.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Application;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.utils.XianYuParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's application-level start: the game's Application.onCreate calls
 * init(this), which reads assets/xianyu_config.json, starts the services and requests the init data.
 */
public class AllocationCenter {

	private static AllocationCenter mAllocationCenter;

	private Application mApplication;
	private XianYuParams mXianYuParams;
	private Map<String, Object> mConfigMap = new HashMap<>();

	/**
	 * Creates the single instance lazily; the second check inside the lock stops two threads from
	 * each creating one.
	 */
	public static AllocationCenter getInstance(){
		if (mAllocationCenter == null) {
			synchronized (AllocationCenter.class) {
				if (mAllocationCenter == null) {
					mAllocationCenter = new AllocationCenter();
				}
			}
		}
		return mAllocationCenter;
	}

	/**
	 * Without a readable config nothing is started, so the app id stays 0 and XoSDK's init fails.
	 */
	public void init(Application application){
		mApplication = application;
		try {
			// The asset is collected in memory in 1 KB chunks and decoded as UTF-8 only at the
			// end, so a multi-byte character split across two chunks still decodes correctly.
			InputStream in = application.getAssets().open("xianyu_config.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			JSONObject config = new JSONObject(out.toString("UTF-8"));
			mXianYuParams = new XianYuParams(config);
			Iterator<String> keys = config.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				mConfigMap.put(key, config.get(key));
			}
		} catch (Exception e) {
			// Any failure here (missing asset, read error, malformed JSON or the XianYuParams
			// constructor) is logged at error level. The method then returns before any service
			// starts, leaving mApplication set.
			Logger.log(4, "读取 xianyu_config.json 失败，" + e.toString());
			return;
		}

		// These services start only after a successful parse, since the Twitter keys below are
		// read from mXianYuParams.
		DataCenter.getInstance().initData();
		Api.XianYuDomain();
		DataUploadCenter.getInstance().init(application);
		GooglePlay.getInstance().init(application);

		Map<String, String> twitterMap = new HashMap<>();
		twitterMap.put("TWITTER_CONSUMER_KEY", mXianYuParams.getString("TWITTER_CONSUMER_KEY"));
		twitterMap.put("TWITTER_CONSUMER_SECRET", mXianYuParams.getString("TWITTER_CONSUMER_SECRET"));
		ThirdLoginManager.getInstance().init(application, twitterMap);

		//初始化接口：data 即初始化配置
		HttpUtils.postJson(Api.mFuseUrl.INIT, new HashMap<String, String>(), new HttpListener() {
			@Override
			public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
				// optString gives an empty text when data is missing, which GsonUtil turns into
				// null. DataCenter may then hold null, and ExampleLauncher's wait runs out.
				InitalizeBean initalizeBean = GsonUtil.parseJsonWithGson(json.optString("data"), InitalizeBean.class);
				Logger.i("init data: " + initalizeBean);
				DataCenter.getInstance().setInitalizeBean(initalizeBean);
			}

			@Override
			public void onHttpFailure(String code, String errorMsg) {
				Logger.e("init failure: " + code + " " + errorMsg);
			}
		});
	}

	/** May be null before init. */
	public Application getApplication(){
		return mApplication;
	}

	public XianYuParams getXianYuParams(){
		return mXianYuParams;
	}

	/** The config's top-level values by key; empty before init. */
	public Map<String, Object> getConfigMap(){
		return mConfigMap;
	}

	/** 融合登录地址 */
	public String getAuth(){
		return Api.mFuseUrl.AUTH;
	}
}
