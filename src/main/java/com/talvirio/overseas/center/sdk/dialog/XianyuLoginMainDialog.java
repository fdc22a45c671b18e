/*
 * Presents the login entry dialog with account, guest, Facebook, Google and close buttons. The
 * constructor finds the buttons by name through getView and then attaches their click handlers.
 * The account button opens XianyuLoginRegistDialog on the activity held by DataCenter and closes
 * this dialog. The other three login buttons pass this dialog and a type code to the
 * BaseRegionMain chosen by RegionFactory, then register the dialog with DataCenter as the main
 * dialog while leaving it open.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;

/**
 * 登陆主界面弹窗
 */
public class XianyuLoginMainDialog extends BaseDialog {

    private Button mButtonAccount;
    private Button mButtonCancel;
    private Button mButtonTourists;
    private Button mButtonFacebook;
    private Button mButtonGoogle;

    public XianyuLoginMainDialog(Context context) {
        super(context, "xianyu_dialog_login_main");
        // initView must run first, because initData attaches listeners to the buttons it assigns.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mButtonAccount = (Button) getView("but_account_login");
        mButtonCancel = (Button) getView("but_button_cancel");
        mButtonTourists = (Button) getView("but_tourists_login");
        mButtonFacebook = (Button) getView("but_facebook_login");
        mButtonGoogle = (Button) getView("but_google_login");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mButtonAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on DataCenter's activity rather than this dialog's context, and shown
                // before this dialog is dismissed.
                new XianyuLoginRegistDialog(DataCenter.getInstance().getActivity()).show();
                dismiss();
            }
        });

        mButtonTourists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When RegionFactory returns null, no login starts, yet the dialog is still stored
                // in DataCenter below.
                BaseRegionMain regionMain = RegionFactory.getRegionMain(XianyuLoginMainDialog.this);
                if(regionMain != null){
                    //游客类型
                    regionMain.initRegionLogin(2,XianyuLoginMainDialog.this);
                }
                // The dialog is not dismissed here; it stays open and is kept in DataCenter as the
                // main dialog.
                DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
            }
        });

        mButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the guest button, with type 1.
                BaseRegionMain regionMain = RegionFactory.getRegionMain(XianyuLoginMainDialog.this);
                if(regionMain != null){
                    //Facebook类型
                    regionMain.initRegionLogin(1,XianyuLoginMainDialog.this);
                }
                DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
            }
        });

        mButtonGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow with type 0, so the codes in use are 2 for guest, 1 for Facebook and 0
                // for Google.
                BaseRegionMain regionMain = RegionFactory.getRegionMain(XianyuLoginMainDialog.this);
                if(regionMain != null){
                    //Google类型
                    regionMain.initRegionLogin(0,XianyuLoginMainDialog.this);
                }
                DataCenter.getInstance().setMainDialog(XianyuLoginMainDialog.this);
            }
        });
    }
}
