/*
 * Gives the user-center region handlers a common contract for building views, loading bind data,
 * handling a login extension and showing a new bind. It also offers helpers that pop a
 * warning-style XianyuDialog with a confirm button.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

import android.content.Context;

import com.talvirio.overseas.center.sdk.dialog.Region.BaseRegion;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 个人中心的区域处理类
 */

public abstract class BaseRegionCenter extends BaseRegion {

    public abstract void initRegionView();

    public abstract void initRegionData();

    public abstract void regionLoginCallback(String extension);

    /**
     * 推特绑定成功
     * @param account
     */
    public abstract void updateRegionBindInfo(String account);

    /**
     * 提示
     *
     * @param context
     * @param resName 提示内容的字符串资源名
     */
    public void showWarnDialog(Context context, String resName) {
        // Delegates with a null callback, so no confirm action is supplied.
        showWarnDialog(context, resName, null);
    }

    /**
     * Looks up resName as a string resource id at call time and loads its text. The confirm label
     * always comes from the xianyugame_text_confirm resource.
     */
    public void showWarnDialog(Context context, String resName, XianyuDialog.XianyuDialogCallback callback) {
        new XianyuDialog(context, XianyuDialog.DialogType.WARN,
                context.getString(ResourceUtils.getStringId(context, resName)),
                context.getString(ResourceUtils.getStringId(context, "xianyugame_text_confirm")),
                callback
        ).show();
    }

    /**
     * Unlike showWarnDialog, info is shown as given, so callers can pass text they have already
     * formatted.
     */
    public void showDialog(Context context, String info) {
        new XianyuDialog(context, XianyuDialog.DialogType.WARN,
                info,
                context.getString(ResourceUtils.getStringId(context, "xianyugame_text_confirm")),
                null
        ).show();
    }
}
