/*
 * Gives every SDK dialog a title-less window whose content is set in the constructor from a layout
 * found by name, so subclasses can call getView right after super(). Views, toasts and state
 * dialogs are all reached through ResourceUtils by resource name. It also keeps at most one
 * progress dialog: buildProgressDialog stores it without showing it, and dismissProgressDialog
 * closes it and forgets it.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * Base of the SDK dialogs: no title, the content view is set from a layout name at once, and views,
 * strings and tips are reached by their resource names.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    //登录中的加载圈
    private Dialog mProgressDialog;

    public BaseDialog(Context context, String layoutName) {
        super(context);
        mContext = context;
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context, layoutName));
    }

    public View getView(String idName) {
        return findViewById(ResourceUtils.getId(mContext, idName));
    }

    public View getView(View parent, String idName) {
        return parent.findViewById(ResourceUtils.getId(mContext, idName));
    }

    public void showToast(String stringName) {
        Toast.makeText(mContext, ResourceUtils.getStringId(mContext, stringName), Toast.LENGTH_SHORT).show();
    }

    public void showWarnDialog(String stringName, XianyuDialog.XianyuDialogCallback callback) {
        showStateDialog(XianyuDialog.DialogType.WARN, ResourceUtils.getStringByName(mContext, stringName), callback);
    }

    public void showFailDialog(String stringName, XianyuDialog.XianyuDialogCallback callback) {
        showStateDialog(XianyuDialog.DialogType.FAIL, ResourceUtils.getStringByName(mContext, stringName), callback);
    }

    /**
     * Shows text that is already formatted, as a plain information dialog.
     */
    public void showDialog(String text) {
        showStateDialog(XianyuDialog.DialogType.SUCCESS, text, null);
    }

    /**
     * Replaces any stored dialog without dismissing it; nothing here shows the new one.
     */
    public Dialog buildProgressDialog(LoginingDialog dialog) {
        mProgressDialog = dialog;
        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Each call creates and shows a new XianyuDialog with the confirm text as its button;
     * showDialog passes a null callback.
     */
    private void showStateDialog(XianyuDialog.DialogType type, String text, XianyuDialog.XianyuDialogCallback callback) {
        new XianyuDialog(mContext, type, text, ResourceUtils.getStringByName(mContext, "xianyugame_text_confirm"), callback).show();
    }
}
