/*
 * Hosts login and registration pages in a ViewPager, with tab buttons, a close button and a
 * drop-down of stored account names. The constructor creates a MainViewPresenter for this view,
 * inflates both pages in initView, and wires the listeners and the saved-account fill-in in
 * initData. The login, register and forgot-password buttons only call the presenter, which reads
 * the entered text back through the IMainViewListener.View getters. The history list is shared by
 * the popup adapter, the selection and removal handlers and getListAccount, and it is reloaded
 * from UtilTools storage after each removal.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginRegisViewPagerAdapter;
import com.talvirio.overseas.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class XianyuLoginRegistDialog extends BaseDialog implements IMainViewListener.View {
    //布局容器
    private ViewPager mViewPager;
    private View loginView;
    private View regisView;

    private Button mButtonLoginView;
    private Button mButtonRegistView;
    //登录条界面
    private View view_login_link;
    private View view_regist_link;
    //关闭
    private Button mButtonCancel;
    //登陆页面控件
    private Button mButtonLogin;
    private EditText ed_login_name;
    private EditText ed_login_password;
    private Button mButtonForgetPassword;
    //注册页面控件
    private Button mButtonRegist;
    private EditText ed_regist_username;
    private EditText ed_regist_password;
    private EditText ed_regist_repassword;
    //历史账号列表
    private ListPopupWindow listpop;
    private List<String> mHistoryUserNameList;
    private ImageView mLoginExpand;
    /**
     * Tracks whether this class opened the popup; the expand listener uses it to choose between
     * show and dismiss.
     */
    private boolean isListPopWinShowing = false;


    private IMainViewListener.Presenter presenter;


    public XianyuLoginRegistDialog(Context context) {
        super(context, "xianyu_dialog_main");
        // The new presenter is not stored here; this class gets its presenter only through
        // setPresenter, and the click handlers call it without a null check.
        new MainViewPresenter(this);
        // initView must come before initData, which reads the views it assigns.
        initView();
        initData();
    }

    private void initView() {
        //整体容器
        mViewPager = (ViewPager) getView("xianyu_viewpager");
        view_login_link = getView("view_login_link");
        view_regist_link = getView("view_regist_link");
        mButtonCancel = (Button) getView("but_button_cancel");
        mButtonLoginView = (Button) getView("but_main_view_login");
        mButtonRegistView = (Button) getView("but_main_view_reglist");
        //初始化
        List<View> list = new ArrayList<>();
        //登陆界面
        loginView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "xianyu_login_page"), null);
        //注册界面
        regisView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "xianyu_regist_page"), null);

        // The order of this list fixes the pages: index 0 is login and index 1 is registration,
        // which onPageSelected and the tab buttons rely on.
        list.add(loginView);
        list.add(regisView);
        mViewPager.setAdapter(new LoginRegisViewPagerAdapter(list));
        // These run after inflation because they look up controls inside loginView and regisView.
        initLoginView();
        initRegistView();
    }

    /**
     * 初始化登陆界面
     */
    private void initLoginView() {
        mButtonLogin = (Button) getView(loginView, "but_main_login_entry");
        ed_login_name = (EditText) getView(loginView, "ed_main_login_username");
        ed_login_password = (EditText) getView(loginView, "ed_main_login_password");
        mButtonForgetPassword = (Button) getView(loginView, "but_forget_password");
        mLoginExpand = (ImageView) getView(loginView, "ed_main_login_expand");
    }

    /**
     * 初始化注册界面
     */
    private void initRegistView() {
        mButtonRegist = (Button) getView(regisView, "but_main_regist_entry");
        ed_regist_username = (EditText) getView(regisView, "ed_main_regist_username");
        ed_regist_password = (EditText) getView(regisView, "ed_main_regist_password");
        ed_regist_repassword = (EditText) getView(regisView, "ed_main_regist_repassword");
    }

    private void initData() {
        // The first entry is taken as the account to prefill in the login name field below.
        mHistoryUserNameList = UtilTools.getAccountList();
        //ViewPager 监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the link bar under the active tab; positions other than 0 and 1 change
                // nothing.
                if (position == 0) {
                    view_login_link.setVisibility(View.VISIBLE);
                    view_regist_link.setVisibility(View.GONE);

                } else if (position == 1) {
                    view_login_link.setVisibility(View.GONE);
                    view_regist_link.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mButtonLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        mButtonRegistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLoginUser();
            }
        });
        // With at least one stored account, the first name is filled in. The password field gets
        // the fixed text only when a token exists for that name; otherwise it stays empty.
        if (mHistoryUserNameList.size() > 0) {
            String lastLoginUsername = mHistoryUserNameList.get(0);
            ed_login_name.setText(lastLoginUsername);
            String token = UtilTools.getTokenByAccount(lastLoginUsername);
            if (!StringUtils.isEmpty(token)) ed_login_password.setText("XHHDSDKPWD");
        }
        mButtonRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRegistAccount();
            }
        });
        mButtonForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLoginForget();
            }
        });
        // Attached last, after the history list has been loaded.
        mLoginExpand.setOnClickListener(mLoginExpandListener);
    }

    /**
     * Toggles the history popup based on isListPopWinShowing and switches the arrow to the
     * collapse icon on opening. The expand icon comes back through the popup's dismiss listener.
     */
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new popup and adapter are built from the current history on every tap that opens it.
            if (isListPopWinShowing) {
                listpop.dismiss();
                isListPopWinShowing = false;
            } else {
                initListPop();
                listpop.show();
                isListPopWinShowing = true;
                //展开的图标样式
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
            }
        }
    };

    /**
     * Builds a non-modal popup anchored under the name field, backed by a LoginListAdapter over
     * the current history list.
     */
    private void initListPop() {
        LoginListAdapter adapter = new LoginListAdapter(mHistoryUserNameList);
        adapter.setItemClickListener(mHistoryItemClickListener);
        listpop = new ListPopupWindow(mContext);
        listpop.setAdapter(adapter);
        listpop.setAnchorView(ed_login_name);
        listpop.setModal(false);
        // setHeight takes pixels. With more than three names, say five, the popup is capped at 400
        // pixels and the list scrolls; with three or fewer it keeps the popup's default height.
        if (mHistoryUserNameList.size() > 3)
            listpop.setHeight(400);
        // Restores the expand icon whenever the popup closes, including through dismiss calls in
        // the item handlers.
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //还原图标样式
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));
            }
        });

    }

    private LoginListAdapter.OnItemClickListener mHistoryItemClickListener = new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onSelected(int position) {
            // Fills the name from the tapped row. A stored token sets the fixed password text;
            // otherwise the field is cleared so a password left from an earlier name does not
            // remain.
            String account = mHistoryUserNameList.get(position);
            ed_login_name.setText(account);
            String token = UtilTools.getTokenByAccount(account);
            if (!StringUtils.isEmpty(token))
                ed_login_password.setText("XHHDSDKPWD");
            else
                ed_login_password.setText("");
            listpop.dismiss();
            isListPopWinShowing = false;
        }

        @Override
        public void onRemoved(int position) {
            // Read before removal so the name can still be passed to storage below.
            String account = mHistoryUserNameList.get(position);
            mHistoryUserNameList.remove(position);
            // When the last name is removed, the popup closes, the expand arrow is hidden and both
            // fields are cleared, so the name read after this is empty and the reload branch is
            // skipped.
            if (mHistoryUserNameList.size() == 0) {
                listpop.dismiss();
                isListPopWinShowing = false;
                mLoginExpand.setVisibility(View.GONE);
                ed_login_name.setText("");
                ed_login_password.setText("");
            }
            // Deletes the name from the stored account list, then its token and Xyid entry, so
            // later calls to getTokenByAccount and getAccountList read storage without it.
            UtilTools.removeAccountFromAccountList(account);
            UtilTools.removeUserTokenAndXyid(account);
            String name = ed_login_name.getText().toString();
            // The list is reloaded from storage. If the removed account was the one in the name
            // field, the first remaining account replaces it, with the password field set as on
            // selection.
            mHistoryUserNameList = UtilTools.getAccountList();
            if (TextUtils.equals(account, name) && mHistoryUserNameList.size() > 0) {
                ed_login_name.setText(mHistoryUserNameList.get(0));
                ed_login_password.setText(StringUtils.isEmpty(UtilTools.getTokenByAccount(mHistoryUserNameList.get(0))) ? "" : "XHHDSDKPWD");
            }
        }
    };


    /**
     * Each getter returns the current field text; the presenter reads them when a button is
     * tapped.
     */
    @Override
    public String getLoginAccount() {
        return ed_login_name.getText().toString();
    }

    @Override
    public String getLoginPwd() {
        return ed_login_password.getText().toString();
    }

    @Override
    public String getRegistAccount() {
        return ed_regist_username.getText().toString();
    }

    @Override
    public String getRegistPwd() {
        return ed_regist_password.getText().toString();
    }

    @Override
    public String getRegistRePwd() {
        return ed_regist_repassword.getText().toString();
    }

    @Override
    public List<String> getListAccount() {
        // Returns the field itself, so callers get the list from initData or from the latest
        // reload in onRemoved.
        return mHistoryUserNameList;
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        this.presenter = presenter;
    }
}
