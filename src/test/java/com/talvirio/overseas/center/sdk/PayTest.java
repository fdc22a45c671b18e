/*
 * Tests XoSDK.XoPay against the local backend server, end to end. Before login, a pay call opens
 * the login dialog. After login, a call places one order, shows the H5 pay page and fires the
 * checkout trackers; closing the page asks /merge/status and reports onPayFailure. The second test
 * takes an order number from an H5 order and drives the Google Play and third-party store paths
 * directly with it. The third test swaps the backend for a bare HTTP server to show how PayFKTask
 * handles an order answer without data, then a failure code. Startup, dialog lookups and the
 * events list come from SdkTestBase.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.widget.WebViewDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment (order, H5 page, Google Play and the third-party store) and PayFKTask's routes. */
public class PayTest extends SdkTestBase {

    /**
     * Only the money varies between calls, so bean("") gives the no-money case. The fixed cp order
     * id "cp-77" is what the AppsFlyer af_description check looks for.
     */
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
        // The page appears only after the order request answers on a background thread, so this
        // polls. The isShowing check keeps a page that is no longer shown from counting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof WebViewDialog && latestDialog().isShowing();
            }
        });
        return latestDialog();
    }

    /** Pays and waits until the loading dialog PayFKTask shows for the order request is closed. */
    private static void payUntilLoadingCloses() throws Exception {
        // XoPay shows the LoadingDialog before its order request leaves, so latestDialog right
        // after the call is that dialog, and the wait below watches the right one.
        XoSDK.XoPay(bean("2.99"));
        final Dialog loading = latestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        // Runs main-thread work queued as the dialog closed, so the caller's checks on events and
        // dialogs see its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payLogsInFirstThenOrdersOpensTheH5PageAndReportsUnpaidOnClose() throws Exception {
        startSdk();
        // Without a login, the pay call opens the login dialog instead of placing an order.
        XoSDK.XoPay(bean("4.99"));
        assertTrue(latestDialog() instanceof MainDialog);
        logIn(server.addAccount("payer01", "secret01"));
        // Clears the login's tracker entries so that only checkout events remain for the indexOf
        // lookups below.
        clearTrackers();

        // An empty money value must be turned away before any order request; the /merge/order
        // count of 1 below proves it.
        XoSDK.XoPay(bean(""));
        PayInfoBean bean = bean("4.99");
        XoSDK.XoPay(bean);
        Dialog page = payPage();
        // Neither the call before login nor the one with no money placed an order.
        assertEquals(1, Collections.frequency(server.hits, "/merge/order"));
        // assertSame shows DataCenter keeps the very bean instance passed to XoPay, not a copy.
        assertSame(bean, DataCenter.getInstance().getPayInfoBean());
        assertEquals(string("xianyu_h5_pay"), text(page, "xianyugame_id_web_title"));
        WebView web = (WebView) view(page, "xianyugame_id_webview");
        // The page URL ends with the order number DataCenter stored from the order answer.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("orderNo=" + DataCenter.getInstance().getOrderNo()));
        // Each tracker records names and parameters in parallel lists, so the index of the event
        // name also indexes its parameters.
        int af = AppsFlyerLib.TRACKED_NAMES.indexOf("af_initiated_checkout");
        assertEquals("cp-77", AppsFlyerLib.TRACKED_VALUES.get(af).get("af_description"));
        int fb = AppEventsLogger.LOGGED_NAMES.indexOf("fb_mobile_initiated_checkout");
        // The money string "4.99" reaches Facebook as the double _valueToSum and Firebase as the
        // string price.
        assertEquals(4.99, AppEventsLogger.LOGGED_PARAMS.get(fb).getDouble("_valueToSum"), 0.001);
        int fa = FirebaseAnalytics.LOGGED_NAMES.indexOf("begin_checkout");
        assertEquals("4.99", FirebaseAnalytics.LOGGED_PARAMS.get(fa).getString("price"));

        // Proves the failure awaited below comes from closing the page and not from the order
        // itself.
        assertFalse(events.contains("onPayFailure"));
        click(page, "xianyugame_id_web_close");
        waitForEvent("onPayFailure");
        assertTrue(server.hits.contains("/merge/status"));
    }

    @Test
    public void googlePlayUnpaidFailsABoughtItemIsConsumedVerifiedAndPaidAndTheThirdStoreFails() throws Exception {
        startSdk();
        logIn(server.addAccount("payer01", "secret01"));
        // The stand-in's order takes the H5 route; the stores start where PayFKTask hands a flagged order over.
        XoSDK.XoPay(bean("0.99"));
        payPage();
        String orderNo = DataCenter.getInstance().getOrderNo();
        String sku = server.channelProductId;

        // A shown dialog is passed in so the test can check that purchaseInApp closes it when the
        // flow ends without a purchase.
        Dialog waiting = new LoadingDialog();
        waiting.show();
        GooglePlay.getInstance().purchaseInApp(sku, orderNo, waiting);
        waitForEvent("onPayFailure");
        assertFalse(waiting.isShowing());
        assertFalse(server.hits.contains("/merge/callback"));

        events.clear();
        // Makes the next billing flow buy. The purchase must then be verified once through
        // /merge/callback and consumed, which leaves queryPurchases empty.
        BillingClient.setNextFlowBuys(true);
        // A null dialog is accepted on this path.
        GooglePlay.getInstance().purchaseInApp(sku, orderNo, null);
        waitForEvent("onPaySuccess");
        assertEquals(1, Collections.frequency(server.hits, "/merge/callback"));
        assertTrue(BillingClient.newBuilder(activity).build().queryPurchases(BillingClient.SkuType.INAPP)
                .getPurchasesList().isEmpty());
        assertFalse(events.contains("onPayFailure"));

        events.clear();
        // The third-party store, given the same order, ends in onPayFailure.
        ThirdPayManager.getInstance().pay(sku, server.channelProductName, orderNo);
        waitForEvent("onPayFailure");
    }

    @Test
    public void orderAnswerWithoutDataOnlyClosesTheLoadingDialogAndAFailureCodeTellsPayFailure() throws Exception {
        startSdk();
        logIn(server.addAccount("payer01", "secret01"));
        // The port comes from the stub.port system property; the bare server binds the same port
        // so the SDK's requests reach it.
        int port = Integer.getInteger("stub.port");
        // The stand-in always sends an order: in its place, a server whose every answer is a bare success.
        server.stop();
        // Synchronized because the handler adds paths on the HTTP server's thread while the test
        // thread reads them.
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        bare.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                asked.add(ex.getRequestURI().getPath());
                // Code "0" with no data field: a success that carries no order.
                byte[] body = "{\"code\":\"0\",\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        bare.start();
        // The finally block frees the port even if the wait times out, so the backend can restart
        // on it below.
        try {
            payUntilLoadingCloses();
        } finally {
            bare.stop(0);
        }
        // The order was asked for, the loading dialog closed, no dialog stays open and neither pay
        // callback fired.
        assertTrue(asked.contains("/merge/order"));
        assertTrue(showingDialogs().isEmpty());
        assertFalse(events.toString().contains("onPay"));

        // The restarted stand-in has no session: its "1005" closes the loading dialog and tells onPayFailure.
        server = BackendServer.start(port);
        payUntilLoadingCloses();
        // Reading the last event shows onPayFailure came from this second call.
        assertEquals("onPayFailure", events.get(events.size() - 1));
        assertTrue(showingDialogs().isEmpty());
    }
}
