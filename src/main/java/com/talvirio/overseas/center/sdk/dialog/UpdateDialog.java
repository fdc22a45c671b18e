/*
 * Builds a dialog that cannot be cancelled and holds a scrollable update log. Its button first
 * calls DataUploadCenter's update, then asks the system to view the download address.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

/**
 * Forced-update dialog: shows the update log, cannot be closed, and its button opens the update's
 * download address.
 */
public class UpdateDialog extends BaseDialog {

    public UpdateDialog(Activity activity, String updateLog) {
        super(activity, "xianyugame_dialog_update");
        // Back cannot close it, so the update cannot be skipped.
        setCancelable(false);
        TextView tvLog = (TextView) getView("xianyugame_id_tv_update_log");
        tvLog.setText(updateLog);
        // Lets a long log scroll inside the text view.
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        getView("xianyugame_id_but_update").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUploadCenter.getInstance().update();
                // Read at tap time from the initialize data that DataCenter holds.
                String url = DataCenter.getInstance().getInitalizeBean().getUpdateData().getDownloadUrl();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
