package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in and the SDK the way a game does (AllocationCenter.init, then
 * XoSDK.onCreate on the game's activity) and resets the SDK's singletons after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    private static final String[] SINGLETONS = {
            "com.talvirio.overseas.center.sdk.DataCenter", "com.talvirio.overseas.center.sdk.AllocationCenter",
            "com.talvirio.overseas.center.sdk.XoSDK", "com.talvirio.overseas.center.sdk.plugin.DataUploadCenter",
            "com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager",
            "com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager",
            "com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager",
            "com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin",
            "com.talvirio.overseas.center.sdk.widget.FloatViewManager",
            "com.talvirio.overseas.center.sdk.utils.PluginFactory"};

    /** Runs the SDK's requests, so that those still in flight end before the next test. */
    private final ThreadPoolExecutor requests = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    protected BackendServer server;
    protected Activity activity;
    /** Every callback the game heard, as "name" or "name:args". */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(Integer.getInteger("stub.port"));
        ShadowPausedAsyncTask.overrideExecutor(requests);
    }

    @After
    public void resetSdk() throws Exception {
        long started;
        do {
            started = requests.getTaskCount();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return requests.getCompletedTaskCount() == requests.getTaskCount();
                }
            });
        } while (requests.getTaskCount() != started);
        requests.shutdown();
        server.stop();
        BillingClient.reset();
        // The stand-ins keep the signed-in accounts in static fields.
        if (activity != null) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }
        LoginManager.getInstance().logOut();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** The game's start: AllocationCenter.init, the init data, then XoSDK.onCreate on its activity. */
    protected void startSdk() throws Exception {
        AllocationCenter.getInstance().init(RuntimeEnvironment.getApplication());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataCenter.getInstance().getInitalizeBean() != null;
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XoSDK.onCreate(null, activity, new XianYuTotalAdapter() {
            public void onLoginSuccess(String xyid, String token) { events.add("onLoginSuccess:" + xyid); }
            public void onLoginFailure(String code, String msg) { events.add("onLoginFailure:" + code); }
            public void onLoginException(String msg) { events.add("onLoginException"); }
            public void onPaySuccess(PayFKBean bean) { events.add("onPaySuccess"); }
            public void onPayFailure() { events.add("onPayFailure"); }
            public void onPayError() { events.add("onPayError"); }
            public void onLogoutSuccess() { events.add("onLogoutSuccess"); }
            public void onCancellationAccountSuccess() { events.add("onCancellationAccountSuccess"); }
            public void onCancellationAccountFailure(String code, String msg) { events.add("onCancellationAccountFailure:" + code); }
            public void onCancellationAccountError(String msg) { events.add("onCancellationAccountError"); }
            public void onFacebookShareSuccess() { events.add("onFacebookShareSuccess"); }
            public void onFacebookShareError() { events.add("onFacebookShareError"); }
            public void onFacebookShareFailure(String msg) { events.add("onFacebookShareFailure"); }
        });
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }

    /** Waits until the game has heard this callback. */
    protected void waitForEvent(final String event) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(event);
            }
        });
    }

    /** Waits until the backend has received a request on this path. */
    protected void waitForHit(final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.hits.contains(path);
            }
        });
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Dialog dialog, String idName) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(ResourceUtils.getId(dialog.getContext(), idName));
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    protected static String string(String name) {
        return ResourceUtils.getValueStringByResId(RuntimeEnvironment.getApplication(), name);
    }
}
