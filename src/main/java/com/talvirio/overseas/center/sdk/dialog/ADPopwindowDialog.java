/*
 * Builds the ad dialog from one AdDataBean. The close view just dismisses it. A tap on the image
 * reports a click to DataUploadCenter, opens adJumpUrl with an ACTION_VIEW intent and dismisses
 * the dialog. The image download starts in the constructor, before show(), and each call to show()
 * reports one ad view.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.http.DownloadListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import java.io.File;

/**
 * Ad popup shown after login: title and image; a tap on the image opens the ad's page. The image is
 * fetched from adUrl into the external cache; the placeholder stays while it loads or if it fails.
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
                DataUploadCenter.getInstance().ad_click();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAdJumpUrl())));
                dismiss();
            }
        });
        // Every ad writes to the same file name in the external cache, so each download replaces
        // the previous image. Failure and finish are ignored, which leaves the layout's
        // placeholder in place.
        HttpUtils.download(ad.getAdUrl(), new File(context.getExternalCacheDir(), "xianyugame_ad"), new DownloadListener() {
            @Override
            public void onSuccess(File target) {
                ((ImageView) getView("xianyugame_id_iv_ad")).setImageBitmap(BitmapFactory.decodeFile(target.getPath()));
            }

            @Override
            public void onFailure(File target) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void show() {
        super.show();
        DataUploadCenter.getInstance().ad_view();
    }
}
