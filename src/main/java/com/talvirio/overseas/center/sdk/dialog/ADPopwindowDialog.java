package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

/**
 * Ad popup shown after login: title and image; a tap on the image opens the ad's page.
 */
public class ADPopwindowDialog extends BaseDialog {

    public ADPopwindowDialog(Context context, final InitalizeBean.AdDataBean ad) {
        super(context, "xianyugame_dialog_ad");
        ((TextView) getView("xianyugame_id_tv_ad_title")).setText(ad.getAdTitle());
        getView("xianyugame_id_ad_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getView("xianyugame_id_iv_ad").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广告点击
                DataUploadCenter.getInstance().ad_click();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAdJumpUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        //广告曝光
        DataUploadCenter.getInstance().ad_view();
    }
}
