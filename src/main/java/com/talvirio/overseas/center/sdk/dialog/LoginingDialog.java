/*
 * Inflates the shared progress layout and fills its text with the "logging in" resource string,
 * formatted with the account being logged in.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * "Logging in <account>" spinner shown while a login request runs.
 */
public class LoginingDialog extends BaseDialog {

    public LoginingDialog(Context context, String account) {
        // Same layout as LoadingDialog; only the progress text differs.
        super(context, "xianyugame_dialog_progress");
        ((TextView) getView("xianyugame_id_tv_progress")).setText(
                String.format(ResourceUtils.getStringByName(mContext, "xianyugame_logining"), account));
    }
}
