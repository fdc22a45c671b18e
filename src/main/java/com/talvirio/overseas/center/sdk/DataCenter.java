/*
 * Holds the SDK's shared runtime state in one lazily created, process-wide instance. initData
 * copies the app id, key, channel and other settings from AllocationCenter's XianYuParams, so it
 * must run before those getters return configured values. setCurrUserBean stores the logged-in
 * user and recomputes the registration-source flags, and the token, name, account and password
 * getters read from that user. Device and app identifiers are fetched on first use and cached in
 * fields. A main-looper Handler lets callers on any thread post UI work.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.overseas.center.sdk.facilitators.AppLinkDataAdapter;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;
import com.talvirio.overseas.center.sdk.listener.IChoiceCountryCodeListener;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.utils.EncryptUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.utils.XianYuParams;

public class DataCenter {

	private int mAppId;
	private String mAppKey;

	private int currLoginMode;
	/** 用户是否已登录*/
	private boolean isLogined;
 
	/**
	 * Current logged-in user, read by getToken, getUserName, getAccount and getPassword. It is
	 * replaced only through setCurrUserBean, so the registration flags stay consistent with it.
	 */
	private UserBean currUserBean;
	/**
	 * Kept apart from currUserBean; none of the user getters or parseUserState read it.
	 */
	private UserBean mFuseUserBean;
	private InitalizeBean initalizeBean;
	private String orderNo;
	private PayInfoBean mPayInfoBean;
	private SplashListener mSplashListener;
	private Activity activity;
	private ILoginUIShowDismissListener mILoginUIShowDismissListener;
	private IChoiceCountryCodeListener mIChoiceCountryCodeListener;
	/** 展示或关闭主界面*/
	private BaseDialog mainDialog;
	private LoginingDialog loginingDialog;
	private CustomerCenterDialog mCustomerCenterDialog;

	/**
	 * Created once in the constructor on the main looper, so work posted through it runs on the UI
	 * thread whatever thread posts it.
	 */
	private Handler mainThreadHandler;

	/** 支持第三方支付插件的标识*/
	private String supportThirdPay;

	/**
	 * cid, google_clientid, AF_DEV_KEY and channelSYID are filled by initData. imei, mac, ip and
	 * appVersionName are filled lazily by their getters. advertisingId comes only from
	 * setAdvertisingId.
	 */
	private String cid,imei,ip,mac,google_clientid,AF_DEV_KEY,appVersionName,advertisingId,channelSYID;

	private XianYuTotalAdapter mXianYuTotalAdapter;
	private AppLinkDataAdapter mAppLinkDataAdapter;

	private String mUDID;

	private String typeLeadCode;

	private LoginUCListener loginUCListener;
	private ShowToGuestListener showToGuestListener;
	private BindUserBean bindUserBean;

	private String mobile;

	/**
	 * Compile-time constant strings. FALSE doubles as a switch label in parseUserState, and isTrue
	 * treats every non-empty value other than "0" as true.
	 */
	private final String FALSE = "0";
	private final String TRUE = "1";
	public String getTRUE() {
		return TRUE;
	}
	public String getFALSE() {
		return FALSE;
	}
	/**合并成功后融合账包含id*/
	private String mergeXyid = "";
	/**合并成功后融合账包含的token*/
	private String mergeToken = "";
	/**
	 * Only read through isBind, where null, empty and "0" all mean unbound.
	 */
	private String bindState;//"0":未绑定，其它值:绑定
	private String ucShowName;//uc显示账号

	//是否开通日语版
	private boolean isJapan = false;

	/**
	 * Written only by parseUserState, which sets at most one of these three flags; all are false
	 * when there is no user or the source is unrecognised.
	 */
	private boolean isGuestReg;
	private boolean isXianyuReg;
	private boolean isPhoneReg;

	private CountryCodeBean mListCountryCode;

	private boolean isSwicthAccount;

	public SplashListener getSplashListener() {
		return mSplashListener;
	}
	public void setSplashListener(SplashListener mSplashListener) {
		this.mSplashListener = mSplashListener;
	}
	public String getAdvertisingId() {
		return TextUtils.isEmpty(advertisingId) ? "" : advertisingId;
	}
	public void setAdvertisingId(String advertisingId) {
		this.advertisingId = advertisingId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public IChoiceCountryCodeListener getIChoiceCountryCodeListener() {
		return mIChoiceCountryCodeListener;
	}
	public void setIChoiceCountryCodeListener(IChoiceCountryCodeListener mIChoiceCountryCodeListener) {
		this.mIChoiceCountryCodeListener = mIChoiceCountryCodeListener;
	}

	private static DataCenter mDataCenter;
	private DataCenter(){
		mainThreadHandler = new Handler(Looper.getMainLooper());
	}
	/**
	 * Double-checked creation. The first call from any thread builds the instance and its
	 * main-looper Handler, and later calls return the same object.
	 */
	public static DataCenter getInstance(){
		if(mDataCenter == null){
			synchronized (DataCenter.class) {
				if (mDataCenter == null) {
					mDataCenter = new DataCenter();
				}
			}
		}
		return mDataCenter;

	}
	
	/**
	 * Loads settings in order and stops at the first exception, which is printed and swallowed.
	 * For example, if reading XianYu_APPID throws, every later field keeps its previous value,
	 * often null. Fields read before the failure keep their new values.
	 */
	public void initData(){
		try {
			XianYuParams params = AllocationCenter.getInstance().getXianYuParams();
			mAppId = params.getInt("XianYu_APPID");
			mAppKey = params.getString("XianYu_APPKEY");

			cid = params.getString("XianYu_Channel");

			google_clientid = params.getString("google_clientid");
			AF_DEV_KEY = params.getString("XianYu_AF_DEV_KEY");
			channelSYID = params.getString("XHHD_SID_YCHANNELB");
			supportThirdPay = params.getString("SUPPORT_THIRD_PAY");
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 向UI线程发送消息*/
	public void runOnMainThread(Runnable runnable){
		// Always posts rather than running inline, so the runnable runs on a later loop pass even
		// when the caller is already on the main thread.
		if(mainThreadHandler != null){
			mainThreadHandler.post(runnable);
		}else if(activity != null){
			activity.runOnUiThread(runnable);
		}
	}
	
	/** 向UI线程发送消息，并延时执行*/
	public void runOnMainThread(Runnable runnable, int delayMillis){
		// Posts the runnable to the main looper after delayMillis.
		if(mainThreadHandler != null){
			mainThreadHandler.postDelayed(runnable, delayMillis);
		}else if(activity != null){
			activity.runOnUiThread(runnable);
		}
	}
	
	/** 设置闲鱼统计适配器*/
	public void setXianyuTotalListener(XianYuTotalAdapter listener) {
		this.mXianYuTotalAdapter = listener;
	}
	/** 获取闲鱼统计适配器*/
	public IXianYuTotalListener getXianYuTotalAdapter() {
		return mXianYuTotalAdapter;
	}
	public void setXianyuAppLinkDataListener(AppLinkDataAdapter listener) {
		this.mAppLinkDataAdapter = listener;
	}
	public IAppLinkDataListener getXianyuAppLinkDataListener() {
		return mAppLinkDataAdapter;
	}


	/** 保存客服中心dialog*/
	public void setCustomerCenterDialog(CustomerCenterDialog dialog){
		this.mCustomerCenterDialog = dialog;
	}
	/** 获得客服中心dialog*/
	public CustomerCenterDialog getCusCenterDialog(){
		return mCustomerCenterDialog;
	}

	public void setIsJapan(boolean isJapan){
		this.isJapan = isJapan;
	}

	public boolean isJapan(){
		return isJapan;
	}

	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getCurrLoginMode() {
		return currLoginMode;
	}
	public void setCurrLoginMode(int currLoginMode) {
		this.currLoginMode = currLoginMode;
	}
	public boolean isLogined() {
		return isLogined;
	}
	public void setLogined(boolean logined) {
		isLogined = logined;
	}

	public BaseDialog getMainDialog() {
		return mainDialog;
	}

	public void setMainDialog(BaseDialog mainDialog) {
		this.mainDialog = mainDialog;
	}

	/** 隐藏主界面*/
	public void dismissMainDialog(){
		// Clearing the reference after dismissing makes repeated calls harmless, and getMainDialog
		// then returns null until a new dialog is set.
		if(mainDialog != null){
			mainDialog.dismiss();
			mainDialog = null;
		}
	}


	public void setILoginUIShowDismissListener(ILoginUIShowDismissListener mILoginUIShowDismissListener) {
		this.mILoginUIShowDismissListener = mILoginUIShowDismissListener;
	}

	public ILoginUIShowDismissListener getILoginUIShowDismissListener() {
		return mILoginUIShowDismissListener;
	}

	/**保存加载圈*/
	public void setLoginingDialog(LoginingDialog dialog){
		this.loginingDialog = dialog;
	}

	/**获取加载圈*/
	public LoginingDialog getLoginingDialog(){
		return loginingDialog;
	}

	/**隐藏加载圈*/
	public void dismissLoginingDialog(){
		// Same pattern as dismissMainDialog: dismiss once, then drop the reference so later calls
		// do nothing.
		if(loginingDialog != null){
			loginingDialog.dismiss();
			loginingDialog = null;
		}
	}



	public void setPayInfoBean(PayInfoBean mPayInfoBean) {
		this.mPayInfoBean = mPayInfoBean;
	}
	public PayInfoBean getPayInfoBean() {
		return mPayInfoBean;
	}
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setInitalizeBean(InitalizeBean initalizeBean){
		this.initalizeBean = initalizeBean;
	}
	public InitalizeBean getInitalizeBean(){
		return initalizeBean;
	}

	public String getGoogle_clientid() {
		return google_clientid;
	}
	
	public String getAF_DEV_KEY() {
		return AF_DEV_KEY;
	}

	public String getChannelId() {
		return cid;
	}

	public int getAppId() {
		return mAppId;
	}

	public String getAppKey() {
		return mAppKey;
	}
	public String getChannelSYID() {
		return channelSYID;
	}

	/**
	 * Logs the value on every call before returning it.
	 */
	public String getSupportThirdPay(){
		Logger.log(1, "第三方支付插件状态码 : " + supportThirdPay);
		return supportThirdPay;
	}

	/**
	 * Returns "1.0" when no Application is registered. Otherwise it returns the cached version
	 * name, loaded through UtilTools on first use and replaced with "" if that yields null. An
	 * empty cache is retried on every call, so a lookup that returns "" never sticks.
	 */
	public String getAppVersion() {
		String appVersion;
		if(AllocationCenter.getInstance().getApplication() == null){
			appVersion = "1.0";
		}else{
			if(StringUtils.isEmpty(appVersionName)){
				appVersionName = UtilTools.getVersionName(AllocationCenter.getInstance().getApplication());
			}

			if(appVersionName == null){
				appVersionName = "";
			}
			appVersion = appVersionName;
		}
		return appVersion;
	}

	/**
	 * Shares the appVersionName cache with getAppVersion but returns "" instead of "1.0" when
	 * there is no Application.
	 */
	public String getAppVersionName() {
		String appVersion;
		if(AllocationCenter.getInstance().getApplication() == null){
			appVersion = "";
		}else{
			if(StringUtils.isEmpty(appVersionName)){
				appVersionName = UtilTools.getVersionName(AllocationCenter.getInstance().getApplication());
			}

			if(appVersionName == null){
				appVersionName = "";
			}
			appVersion = appVersionName;
		}
		return appVersion;
	}

	/**
	 * Returns "" without an Application. Otherwise it fills mUDID through initUDID whenever the
	 * cache is empty, so a failed lookup is tried again on the next call.
	 */
	public String getUDID() {
		String udid;
		if(AllocationCenter.getInstance().getApplication() == null){
			udid = "";
		}else{
			if(StringUtils.isEmpty(mUDID)){
				initUDID();
			}

			udid = mUDID;
		}
		return udid;
	}

	/**
	 * A thrown exception or a null result both leave mUDID as "", which makes getUDID call this
	 * again next time.
	 */
	private void initUDID(){
		// UDID是一个唯一标识
		String udid = "";
		try {
			udid = UtilTools.getUDID(AllocationCenter.getInstance().getApplication());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(udid == null){
			udid = "";
		}

		mUDID = udid;
	}

	/**
	 * Same lazy cache as getUDID, but through UtilTools.getIMEI, with null normalised to "". An
	 * empty IMEI is re-requested on each call.
	 */
	public String getIMEI() {
		String myIMEI;
		if(AllocationCenter.getInstance().getApplication() == null){
			myIMEI = "";
		}else{
			if(StringUtils.isEmpty(imei)){
				imei = UtilTools.getIMEI(AllocationCenter.getInstance().getApplication());
			}

			if(imei == null){
				imei = "";
			}

			myIMEI = imei;
		}
		return myIMEI;
	}

	/**
	 * Same caching rule as getIMEI, with the address obtained from EncryptUtils.getMAC.
	 */
	public String getMAC() {
		String myMac;
		if(AllocationCenter.getInstance().getApplication() == null){
			myMac = "";
		}else{
			if(StringUtils.isEmpty(mac)){
				mac = EncryptUtils.getMAC(AllocationCenter.getInstance().getApplication());
			}

			if(mac == null){
				mac = "";
			}

			myMac = mac;
		}

		return myMac;
	}

	public void setTypeLeadCode(String typeLeadCode) {
		this.typeLeadCode = typeLeadCode;
	}

	public String getTypeLeadCode() {
		return typeLeadCode;
	}

	public void setLoginUCListener(LoginUCListener listener) {
		this.loginUCListener = listener;
	}

	public LoginUCListener getLoginUCListener() {
		return loginUCListener;
	}

	public ShowToGuestListener getShowToGuestListener() {
		return showToGuestListener;
	}
	public void setShowToGuestListener(ShowToGuestListener showToGuestListener) {
		this.showToGuestListener = showToGuestListener;
	}

	public UserBean getCurrUserBean() {
		return currUserBean;
	}

	/**
	 * Storing the user also resets and recomputes isGuestReg, isXianyuReg and isPhoneReg. Passing
	 * null clears all three flags.
	 */
	public void setCurrUserBean(UserBean currUserBean) {
		this.currUserBean = currUserBean;
		parseUserState(currUserBean);
	}

	public void  setFuseUserBean(UserBean fuseUserBean){
		this.mFuseUserBean = fuseUserBean;
	}
	public UserBean getFuseUserBean (){
		return mFuseUserBean ;
	}

	/**
	 * Returns the merged-account id set by setMergeXyid, not an id from currUserBean. Before any
	 * merge it is "".
	 */
	public String getXyid() {
		return mergeXyid;
	}

	/**
	 * Returns "" when there is no user. Any exception from the bean is printed and also yields "",
	 * though a null token from the bean is returned as null.
	 */
	public String getToken() {
		String token = "";
		try {
			if(currUserBean != null){
				token = currUserBean.getToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	
	/**
	 * Yields "" only when there is no user; a user whose name is null gives null.
	 */
	public String getUserName() {
		String userName = "";
		if(currUserBean != null){
			userName = currUserBean.getUserName();
		}
		return userName;
	}
	
	public String getAccount() {
		String account = "";
		if(currUserBean != null){
			account = currUserBean.getAccount();
		}
		return account;
	}
	
	public String getPassword() {
		String password = "";
		if(currUserBean != null){
			password = currUserBean.getPassword();
		}
		return password;
	}


	/**解析登录状态："0"：游客注册，"1"：闲鱼注册，"2"：手机注册*/
	private void parseUserState(UserBean currUserBean) {
		// Reset first so flags from a previous user never survive a switch to a user with a
		// different or missing source.
		isGuestReg = false;
		isXianyuReg = false;
		isPhoneReg = false;

		if(currUserBean != null){
			String regSource = currUserBean.getRegSource();
			String source;
			// A null or empty regSource becomes "", which matches no case, so the default branch
			// logs it and every flag stays false.
			if(StringUtils.isEmpty(regSource)){
				source = "";
			}else{
				source = regSource;
			}
			// Example: regSource "2" sets only isPhoneReg, "0" (FALSE) sets only isGuestReg, and
			// "3" logs an error and sets nothing.
			switch (source){
				case FALSE:
					isGuestReg = true;
					break;
				case "1":
					isXianyuReg = true;
					break;
				case "2":
					isPhoneReg = true;
					break;
				default:
					Logger.e("regSource is not expected,regSource:" + regSource);
			}
		}
	}

	public boolean isGuestReg(){
		return isGuestReg;
	}

	public boolean isXianyuReg(){
		return isXianyuReg;
	}

	public boolean isPhoneReg(){
		return isPhoneReg;
	}

	public void setBindState(String state){
		bindState = state;
	}

	/**
	 * Examples: bindState "1" or "5" gives true, while "0", "" or null gives false.
	 */
	public boolean isBind(){
		boolean isBind = false;
		if(!StringUtils.isEmpty(bindState) && isTrue(bindState)){
			isBind = true;
		}

		return isBind;
	}

	public String getUCShowName() {
		return ucShowName;
	}

	public void setUCShowName(String ucShowName) {
		this.ucShowName = ucShowName;
	}

	/**
	 * Any non-empty string other than "0" counts as true, so the value is not limited to "1".
	 */
	private boolean isTrue(String state) {
		boolean rlt = false;
		if(!StringUtils.isEmpty(state) && !FALSE.equals(state)){
			//true:其它所有值
			rlt = true;
		}

		return rlt;
	}

	public BindUserBean getBindUserBean() {
		return bindUserBean;
	}

	public void setBindUserBean(BindUserBean bindUserBean) {
		this.bindUserBean = bindUserBean;
	}

	public String getMergeXyid() {
		return mergeXyid;
	}

	public void setMergeXyid(String mergeXyid) {
		this.mergeXyid = mergeXyid;
	}

	public String getMergeToken() {
		return mergeToken;
	}

	public void setMergeToken(String mergeToken) {
		this.mergeToken = mergeToken;
	}

	/**
	 * Fetched from EncryptUtils on first use, or again while the cache is empty, and logged on
	 * every call. Unlike the other identifier getters it does not check for a registered
	 * Application.
	 */
	public String getIp(){
		if(StringUtils.isEmpty(ip)){
			ip = EncryptUtils.getIp();
		}
		Logger.i("getIp = "+ip);
		return  ip;
	}

	/**
	 * Stores the country-code data that getAllLocale returns as the same object.
	 */
	public void setAllLocale(CountryCodeBean mAllLocale){
		this.mListCountryCode = mAllLocale;
	}

	public CountryCodeBean getAllLocale(){
		return mListCountryCode;
	}
	
}
