package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.JapanRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginChannelAdapter;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;

/**
 * Main login dialog: the login and register pages plus the login-channel list and the region's
 * views. The game's ILoginUIShowDismissListener hears when it shows and closes.
 */
public class MainDialog extends XianyuLoginRegistDialog {

    // Set by the presenter inside the super constructor, so it must have no initializer here.
    private IMainViewListener.Presenter mPresenter;

    public MainDialog(Context context) {
        super(context);
        initChannels();
        initRegion();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ILoginUIShowDismissListener listener = DataCenter.getInstance().getILoginUIShowDismissListener();
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ILoginUIShowDismissListener listener = DataCenter.getInstance().getILoginUIShowDismissListener();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * 登录渠道列表
     */
    private void initChannels() {
        GridView channelList = (GridView) getView("xianyugame_login_channel_list");
        LoginChannelAdapter adapter = new LoginChannelAdapter();
        adapter.setChannels(mPresenter.getChannels());
        channelList.setAdapter(adapter);
        channelList.setVisibility(View.VISIBLE);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept as the main dialog, so a successful channel login closes it.
                DataCenter.getInstance().setMainDialog(MainDialog.this);
                mPresenter.onItemLogin(position);
            }
        });
    }

    /**
     * 区域视图: only the Japan region has the agreement link.
     */
    private void initRegion() {
        BaseRegionMain region = RegionFactory.getRegionMain(this);
        if (region != null) {
            region.initRegionView();
            if (region instanceof JapanRegionMain) {
                getView("tv_main_protect").setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the login password after a failed login.
     */
    public void cleanPassword() {
        ((EditText) getView("ed_main_login_password")).setText("");
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }
}
