/*
 * Web page screen opened by intent. onCreate registers it in UtilTools' activity list so
 * closeAllActivity can finish it, then builds the URL from the extras and loads it with JavaScript
 * on. onDestroy removes it from that list.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

/**
 * Generic H5 page: a title bar with the "title" extra and a close button, and a WebView loading
 * the "url" extra with the "params" extra as its query.
 */
public class H5WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.addActivity(this);
        // Must run before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(this, "xianyugame_webview"));
        String url = getIntent().getStringExtra("url");
        String params = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(params)) {
            // params is appended unchanged as the query, without encoding; for example, url "page"
            // with params "a=1" loads "page?a=1".
            url += "?" + params;
        }
        ((TextView) findViewById(ResourceUtils.getId(this, "xianyugame_id_web_title"))).setText(getIntent().getStringExtra("title"));
        findViewById(ResourceUtils.getId(this, "xianyugame_id_web_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(ResourceUtils.getId(this, "xianyugame_id_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        UtilTools.removeActivity(this);
        super.onDestroy();
    }
}
