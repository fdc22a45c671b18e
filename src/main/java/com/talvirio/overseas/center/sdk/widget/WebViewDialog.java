package com.talvirio.overseas.center.sdk.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.task.merge.PayStateTask;

/**
 * H5 payment page in a WebView. When it closes, the order's state is asked for, so the game hears
 * how the payment ended.
 */
public class WebViewDialog extends BaseDialog {

    public WebViewDialog(Activity activity, String url, String title) {
        super(activity, "xianyugame_webview");
        ((TextView) getView("xianyugame_id_web_title")).setText(title);
        getView("xianyugame_id_web_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        WebView webView = (WebView) getView("xianyugame_id_webview");
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages and their links stay inside the dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                new PayStateTask().start();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
