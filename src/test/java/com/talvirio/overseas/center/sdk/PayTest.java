package com.talvirio.overseas.center.sdk;

import android.app.Dialog;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.merge.PayFKTask;
import com.talvirio.overseas.center.sdk.widget.WebViewDialog;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14 (order, H5 page, Google Play and the third-party store) and PayFKTask's routes. */
public class PayTest extends SdkTestBase {

    /** Logs an own account in through the main dialog on screen. */
    private void logInThrough(Dialog main) throws Exception {
        server.addAccount("payer01", "secret01");
        type(main, "ed_main_login_username", "payer01");
        type(main, "ed_main_login_password", "secret01");
        click(main, "but_main_login_entry");
        waitForEvent("onLoginSuccess:" + server.account("payer01").xyid);
    }

    private static PayInfoBean bean(String money) {
        PayInfoBean bean = new PayInfoBean();
        bean.setMoney(money);
        bean.setCurrency("USD");
        bean.setCpOrderID("cp-77");
        bean.setProductID("gems.100");
        bean.setProductName("100 gems");
        bean.setRoleID("role-5");
        return bean;
    }

    /** Waits for the H5 pay page and returns it. */
    private static Dialog payPage() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof WebViewDialog && latestDialog().isShowing();
            }
        });
        return latestDialog();
    }

    @Test
    public void job13_payLogsInFirstThenOrdersOpensTheH5PageAndReportsUnpaidOnClose() throws Exception {
        startSdk();
        XoSDK.XoPay(bean("4.99"));
        assertTrue(latestDialog() instanceof MainDialog);
        logInThrough(latestDialog());
        AppsFlyerLib.TRACKED_NAMES.clear();
        AppsFlyerLib.TRACKED_VALUES.clear();
        AppEventsLogger.LOGGED_NAMES.clear();
        AppEventsLogger.LOGGED_PARAMS.clear();
        FirebaseAnalytics.LOGGED_NAMES.clear();
        FirebaseAnalytics.LOGGED_PARAMS.clear();

        XoSDK.XoPay(bean(""));
        PayInfoBean bean = bean("4.99");
        XoSDK.XoPay(bean);
        Dialog page = payPage();
        // Neither the call before login nor the one with no money placed an order.
        assertEquals(1, Collections.frequency(server.hits, "/merge/order"));
        assertSame(bean, DataCenter.getInstance().getPayInfoBean());
        assertEquals(string("xianyu_h5_pay"), text(page, "xianyugame_id_web_title"));
        WebView web = (WebView) view(page, "xianyugame_id_webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("orderNo=" + DataCenter.getInstance().getOrderNo()));
        int af = AppsFlyerLib.TRACKED_NAMES.indexOf("af_initiated_checkout");
        assertEquals("cp-77", AppsFlyerLib.TRACKED_VALUES.get(af).get("af_description"));
        int fb = AppEventsLogger.LOGGED_NAMES.indexOf("fb_mobile_initiated_checkout");
        assertEquals(4.99, AppEventsLogger.LOGGED_PARAMS.get(fb).getDouble("_valueToSum"), 0.001);
        int fa = FirebaseAnalytics.LOGGED_NAMES.indexOf("begin_checkout");
        assertEquals("4.99", FirebaseAnalytics.LOGGED_PARAMS.get(fa).getString("price"));

        assertFalse(events.contains("onPayFailure"));
        click(page, "xianyugame_id_web_close");
        waitForEvent("onPayFailure");
        assertTrue(server.hits.contains("/merge/status"));
    }

    @Test
    public void job14_googlePlayUnpaidFailsABoughtItemIsConsumedVerifiedAndPaidAndTheThirdStoreFails() throws Exception {
        startSdk();
        XoSDK.doLogin();
        logInThrough(latestDialog());
        // The stand-in's order takes the H5 route; the stores start where PayFKTask hands a flagged order over.
        XoSDK.XoPay(bean("0.99"));
        payPage();
        String orderNo = DataCenter.getInstance().getOrderNo();
        String sku = server.channelProductId;

        Dialog waiting = new LoadingDialog();
        waiting.show();
        GooglePlay.getInstance().purchaseInApp(sku, orderNo, waiting);
        waitForEvent("onPayFailure");
        assertFalse(waiting.isShowing());
        assertFalse(server.hits.contains("/merge/callback"));

        events.clear();
        BillingClient.setNextFlowBuys(true);
        GooglePlay.getInstance().purchaseInApp(sku, orderNo, null);
        waitForEvent("onPaySuccess");
        assertEquals(1, Collections.frequency(server.hits, "/merge/callback"));
        assertTrue(BillingClient.newBuilder(activity).build().queryPurchases(BillingClient.SkuType.INAPP)
                .getPurchasesList().isEmpty());
        assertFalse(events.contains("onPayFailure"));

        events.clear();
        ThirdPayManager.getInstance().pay(sku, server.channelProductName, orderNo);
        waitForEvent("onPayFailure");
    }

    @Test
    public void orderFailureCodeTellsPayFailureAndAFlagThatDoesNotMatchTakesTheH5Route() throws Exception {
        startSdk();
        // Not logged in on the server: "1005" closes the loading dialog and tells onPayFailure.
        new PayFKTask(activity, new HashMap<String, String>(), null).start();
        waitForEvent("onPayFailure");
        assertTrue(latestDialog() instanceof LoadingDialog);
        assertFalse(latestDialog().isShowing());

        XoSDK.doLogin();
        logInThrough(latestDialog());
        server.orderFlag = "play";
        XoSDK.XoPay(bean("1.99"));
        payPage();
    }
}
