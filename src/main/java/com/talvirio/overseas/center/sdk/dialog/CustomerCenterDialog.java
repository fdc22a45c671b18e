/*
 * Shows the account center: it finds its views in the "xianyu_dialog_customer" layout, registers
 * itself as their click listener, and fills them from the DataCenter singleton (current login
 * mode, current UserBean, BindUserBean). Clicks are passed to CustomerCenterPresenter, which
 * reports back through the ICustomerCenterInter.View methods (bindMobileSucc, untieEmailSucc,
 * setBindState, setBinding and others) and through the ReadProfileListener callbacks. The
 * constructor must call initView before initData, because initData writes to fields that initView
 * assigns. bindState and binding are shared with the presenter: a profile-read success asks for a
 * bind only after setBinding(true), and then clears the flag.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.presenter.CustomerCenterPresenter;
import com.talvirio.overseas.center.sdk.listener.ICustomerCenterInter;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 用戶中心
 */
public class CustomerCenterDialog extends BaseDialog implements ICustomerCenterInter.View, View.OnClickListener, ReadProfileListener {

	/**
	 * mTvShowName is not looked up in the layout; onClick points it at the Google or Facebook name
	 * label that was tapped, and onReadProfileSuccess passes it to presenter.reqBind.
	 */
	private TextView mTvBack, mTvAccount, mTvShowName, mTvGoogleName, mTvFacebookName;
	private View mTvGuestTip;
	private Button mBtnSwitch,mButUnbindEmail,mButUnbindMobile;
	private RelativeLayout mGoogleBindLayout, mFacebookBindLayout,mMobileBindLayout,mEmailBindLayout,mChangePwdLayout;
	private TextView mTextViewMobile, mTextEmail;

	/**
	 * Channel user name from the BindUserBean, returned by getBindName and replaceable through
	 * setBindName.
	 */
	private String mBindChName;
	private CustomerCenterPresenter presenter;

	/**
	 * -1 means no channel state is known; otherwise it holds the parsed bind state, which is
	 * compared with the GOOGLE_LOGIN and FACEBOOK_LOGIN values, and onReadProfileError sets it
	 * back to -1.
	 */
	private int bindState = -1;// 渠道Google Facebook 绑定
	/**
	 * Gate for onReadProfileSuccess: a bind request goes out only while this is true.
	 */
	private boolean binding = false;

	public CustomerCenterDialog(Context context) {
		super(context, "xianyu_dialog_customer");
		presenter = new CustomerCenterPresenter(this);
		// initView must run first: initData calls setText and setVisibility on views that only
		// initView assigns, so swapping the two calls would hit null fields.
		initView();
		initData();
	}

	private void initData() {
		mTvAccount.setText(DataCenter.getInstance().getUCShowName());
		changeBindUI();
		// When the login mode is anything but XIANYU_LOGIN, the mobile, email and change-password
		// rows are hidden, and only the channel rows stay.
		if(DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue() ) {
			mMobileBindLayout.setVisibility(View.GONE);
			mEmailBindLayout.setVisibility(View.GONE);
			mChangePwdLayout.setVisibility(View.GONE);
		}
		// The channel labels are set first; initCurrUserBean may then call bindMobileSucc or
		// bindEmailSucc, and each of those hides the guest tip.
		initBindUserBean();
		initCurrUserBean();
		// Region-specific views are set up in initView and their data here, so a region center
		// that is present gets both calls, in that order.
		BaseRegionCenter regionCenter = RegionFactory.getRegionUserCenter(this);
		if(regionCenter != null) {
			regionCenter.initRegionData();
		}
	}

	private void initCurrUserBean(){
		UserBean userBean = DataCenter.getInstance().getCurrUserBean();
		if(null != userBean){
			Logger.d("--UserBean-- : "+userBean.toString());
			// Only the exact string "1" counts as bound; any other value, including null, leaves
			// the row in its layout state.
			if(TextUtils.equals(userBean.getBindMobile(),"1")){
				bindMobileSucc();
			}
			if(TextUtils.equals(userBean.getBindEmail(),"1")){
				bindEmailSucc();
			}
		}
	}
	/**
	 * 初始化渠道Google Facebook绑定信息
	 */
	private void initBindUserBean(){
		BindUserBean bindUserBean = DataCenter.getInstance().getBindUserBean();
		if (bindUserBean != null) {
			String bindStates = bindUserBean.getBindState();
			// An empty state, or one equal to DataCenter's FALSE value, leaves bindState at -1;
			// any other value goes to Integer.parseInt, and text that is not a number throws
			// NumberFormatException out of the constructor.
			if (!StringUtils.isEmpty(bindStates) && !DataCenter.getInstance().getFALSE().equals(bindStates)) {
				bindState = Integer.parseInt(bindStates);
				// Only the Google and Facebook values relabel a row, but any numeric state still
				// sets bindState and mBindChName.
				if (bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()){
					mTvGoogleName.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
				}else if(bindState == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()){
					mTvFacebookName.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
				}
				mBindChName = bindUserBean.getChannelUserName();
			}
		}
	}

	/**
	 * Hides the guest tip when DataCenter reports the account as bound or the login mode is not
	 * XIANYU_LOGIN; it never shows the tip, so a visible tip stays visible otherwise.
	 */
	public void changeBindUI() {
		if (DataCenter.getInstance().isBind() || DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue())
			mTvGuestTip.setVisibility(View.GONE);
	}

	/**
	 * 初始化基本view
	 */
	private void initView() {
		// 获取控件
		initID();
		// Each init method looks up its views and registers this dialog as their listener; all of
		// them must run before the listeners below, because they assign the fields used there.
		initGoogleView();
		initFacebookView();
		initMobileView();
		initEmailView();
		initChangePwd();
		mTvBack.setOnClickListener(this);
		mBtnSwitch.setOnClickListener(this);
		BaseRegionCenter regionCenter = RegionFactory.getRegionUserCenter(this);
		if(regionCenter != null) {
			regionCenter.initRegionView();
		}
	}

	private void initID() {
		mBtnSwitch = (Button) getView("xianyugame_id_button_switch");
		mTvBack = (TextView) getView("xianyugame_id_tv_back");
		mTvAccount = (TextView) getView("xianyugame_id_tv_account");
		// The tip container is kept as a plain View to toggle its visibility, and the inner
		// tv_guest_tip text is made scrollable.
		mTvGuestTip = getView("xianyugame_id_guest_tip");
		((TextView) getView("tv_guest_tip")).setMovementMethod(new ScrollingMovementMethod());
	}

	private void initGoogleView(){
		mGoogleBindLayout = (RelativeLayout) getView("xianyugame_id_normal_bind_google");
		mTvGoogleName = (TextView) getView("xianyugame_id_tv_google_name");
		mGoogleBindLayout.setOnClickListener(this);
	}

	private void initFacebookView(){
		mFacebookBindLayout = (RelativeLayout) getView("xianyugame_id_normal_bind_facebook");
		mTvFacebookName = (TextView) getView("xianyugame_id_tv_facebook_name");
		mFacebookBindLayout.setOnClickListener(this);
	}
	private void initMobileView(){
		mMobileBindLayout = (RelativeLayout) getView("xianyugame_id_normal_bind_mobile");
		mTextViewMobile = (TextView) getView("xianyugame_id_tv_mobile_number");
		mButUnbindMobile = (Button) getView("xianyugame_id_tv_unbind_mobile");
		mMobileBindLayout.setOnClickListener(this);
		mButUnbindMobile.setOnClickListener(this);
	}
	private void initEmailView(){
		mButUnbindEmail = (Button) getView("xianyugame_id_tv_unbind_email");
		mEmailBindLayout = (RelativeLayout) getView("xianyugame_id_normal_bind_email");
		mTextEmail = (TextView) getView("xianyugame_id_tv_email_address");
		mEmailBindLayout.setOnClickListener(this);
		mButUnbindEmail.setOnClickListener(this);
	}
	private void initChangePwd(){
		mChangePwdLayout = (RelativeLayout) getView("xianyugame_id_normal_change_pwd");
		mChangePwdLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The clicked id is compared with ids resolved by name on each click, and the first match
		// decides the action; ids that match nothing are ignored.
		int id = v.getId();
		if (id == ResourceUtils.getId(mContext, "xianyugame_id_tv_back")) {
			dismiss();
		} else if (id == ResourceUtils.getId(mContext, "xianyugame_id_button_switch")) {
			presenter.onLogout();
		} else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_google")) {
			// Records which label the coming bind should update before the presenter starts the
			// Google flow.
			mTvShowName = mTvGoogleName;
			presenter.bindGoogle();
		} else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_facebook")) {
			mTvShowName = mTvFacebookName;
			presenter.bindFacebook();
		}else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_mobile")) {
			// The row toggles on the stored flag: a bean with bindMobile "1" opens the unbind
			// dialog, any other value opens the bind dialog, and a null bean does nothing.
			UserBean userBean = DataCenter.getInstance().getCurrUserBean();
			if(null != userBean){
				if(TextUtils.equals(userBean.getBindMobile(),"1")){//解绑
					presenter.unbindMobileDialog();
				}else{
					presenter.bindMobileDialog();
				}
			}
		}else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_email")) {
			UserBean userBean = DataCenter.getInstance().getCurrUserBean();
			if(null != userBean){
				if(TextUtils.equals(userBean.getBindEmail(),"1")){
					presenter.unbindEmailDialog();
				}else{
					presenter.bindEmailDialog();
				}
			}
		}else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_change_pwd")) {
			presenter.changePwd();
		}else if(id == ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_mobile")){
			// The separate unbind buttons open the unbind dialogs directly, without reading the
			// user bean.
			presenter.unbindMobileDialog();
		}else if(id == ResourceUtils.getId(mContext,"xianyugame_id_tv_unbind_email")){
			presenter.unbindEmailDialog();
		}
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Clears the dialog reference that DataCenter holds, after the window has been dismissed.
		DataCenter.getInstance().setCustomerCenterDialog(null);
	}

	@Override
	public void untieEmailSucc() {
		UserBean userBean = DataCenter.getInstance().getCurrUserBean();
		if(null != userBean) {
			Logger.d("--UserBean-- : " + userBean.toString());
			// After an email unbind, the guest tip shows again unless a mobile is still bound;
			// changeBindUI then hides it if the account counts as bound or is not XIANYU_LOGIN.
			if(TextUtils.equals(userBean.getBindMobile(), "1")){
				mTvGuestTip.setVisibility(View.GONE);
			}else{
				mTvGuestTip.setVisibility(View.VISIBLE);
			}
			changeBindUI();
			// The bean is marked unbound and written back, so a later click on the email row opens
			// the bind dialog instead of the unbind dialog.
			userBean.setBindEmail("0");
			DataCenter.getInstance().setCurrUserBean(userBean);
		}
		// The email row is reset whether or not a bean exists, and then the bind-email dialog
		// opens straight away.
		mEmailBindLayout.setEnabled(true);
		mTextEmail.setText("");
		mButUnbindEmail.setVisibility(View.GONE);
		presenter.bindEmailDialog();
	}

	@Override
	public String getBindName() {
		return mBindChName;
	}

	public void setBindName(String bindName) {
		mBindChName = bindName;
	}

	/**
	 * 绑定手机成功
	 */
	@Override
	public void bindMobileSucc() {
		// Always hides the guest tip; it shows the stored mobile number, or the generic
		// bound-account text when there is no current bean.
		mTvGuestTip.setVisibility(View.GONE);
		UserBean bean = DataCenter.getInstance().getCurrUserBean();
		if(bean != null) {
			String mobile = bean.getMobile();
			mTextViewMobile.setText(mobile);
		}else{
			mTextViewMobile.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
		}
	}

	@Override
	public void bindEmailSucc() {
		mTvGuestTip.setVisibility(View.GONE);
		UserBean bean = DataCenter.getInstance().getCurrUserBean();
		if(bean != null) {
			String email = bean.getEmail();
			mTextEmail.setText(email);
		}else {
			mTextEmail.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
		}
	}

	@Override
	public void onReadProfileCancel() {
		// Cancelling shows the same failure toast as an error, but unlike onReadProfileError it
		// leaves bindState unchanged.
		Toast.makeText(mContext, ResourceUtils.getStringByName(mContext, "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReadProfileSuccess(ExtUserBean extUserBean, String params) {
		// The flag is cleared after the request, so a second success callback with no new
		// setBinding(true) sends nothing.
		if (binding){
			presenter.reqBind(extUserBean, params, mTvShowName);
			binding = false;
		}
	}

	@Override
	public void onReadProfileError(FacebookException e) {
		bindState = -1;
		Logger.e("绑定失败,onReadProfileError:" + e.getMessage());
		Toast.makeText(mContext, ResourceUtils.getStringByName(mContext, "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setPresenter(ICustomerCenterInter.Presenter presenter) {
		// The stored type is the concrete CustomerCenterPresenter, so passing any other Presenter
		// implementation throws ClassCastException.
		this.presenter = (CustomerCenterPresenter)presenter;
	}

	@Override
	public void setBindState(int i) {
		bindState = i;
	}

	@Override
	public void setBinding(Boolean isbinding) {
		binding = isbinding;
	}

	@Override
	public int getBindState() {
		return bindState;
	}

}
