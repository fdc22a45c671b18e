/*
 * Runs each test against a fresh backend and SDK. Before each test, BackendServer starts on the
 * stub.port port and Robolectric's AsyncTask work moves onto a thread pool the base class can
 * count. startSdk initialises the SDK as a game would and records every adapter callback in
 * events. The helpers find views by resource name, tap them and poll with waitFor, which runs the
 * main looper between checks. After each test, resetSdk waits for every request, stops the
 * backend, resets billing and sign-ins, and nulls the static fields of the listed singletons.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in and the SDK the way a game does (AllocationCenter.init, then
 * XoSDK.onCreate on the game's activity) and resets the SDK's singletons after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * resetSdk nulls every static, non-final, non-primitive field of these classes, so the next
     * getInstance builds fresh state. Final and primitive static fields keep their values.
     */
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
    /**
     * Tests may replace this with a new server; resetSdk stops whichever one it holds.
     */
    protected BackendServer server;
    /**
     * Null until startSdk builds the activity.
     */
    protected Activity activity;
    /** Every callback the game heard, as "name" or "name:args". */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(Integer.getInteger("stub.port"));
        // AsyncTask work on this pool can be counted, which is what lets resetSdk wait for it.
        ShadowPausedAsyncTask.overrideExecutor(requests);
    }

    @After
    public void resetSdk() throws Exception {
        // A finishing task can start another, so the wait repeats until the task count stays the
        // same across a whole wait. For example, 3 tasks whose callback starts a fourth move the
        // count from 3 to 4, which forces another round.
        long started;
        do {
            started = requests.getTaskCount();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return requests.getCompletedTaskCount() == requests.getTaskCount();
                }
            });
        } while (requests.getTaskCount() != started);
        // Shutting down refuses further tasks.
        requests.shutdown();
        server.stop();
        BillingClient.reset();
        // The stand-ins keep the signed-in accounts in static fields.
        if (activity != null) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }
        LoginManager.getInstance().logOut();
        for (String name : SINGLETONS) {
            // setAccessible lets private fields be cleared; passing null as the target works
            // because the fields are static.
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
        // The init data arrives asynchronously. Waiting for it before XoSDK.onCreate means the SDK
        // starts with that data in place.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataCenter.getInstance().getInitalizeBean() != null;
            }
        });
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Login success and failure, and cancellation failure, record an argument after ':'; the
        // other callbacks record only their name.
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
        // Polls up to 400 times with 25 ms sleeps, roughly ten seconds plus looper time, then
        // fails the test.
        for (int i = 0; i < 400; i++) {
            // Idling first runs callbacks that background requests have posted, before the
            // condition is checked.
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

    /** Waits until the game has heard at least this many callbacks. */
    protected void waitForEvents(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.size() >= count;
            }
        });
    }

    /** Waits for a toast with this text, then clears the toasts. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Resetting the toasts keeps an old toast with the same text from satisfying a later wait.
        ShadowToast.reset();
    }

    protected static void waitForText(final Dialog dialog, final String idName, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(dialog, idName));
            }
        });
    }

    /** XoSDK.doLogin with no saved login: the main dialog. */
    protected static MainDialog openMainDialog() {
        // Assumes no saved login, so doLogin shows the MainDialog that the cast expects.
        XoSDK.doLogin();
        return (MainDialog) latestDialog();
    }

    /** Types a name and password on the main dialog's login page and taps its login button. */
    protected static void enterLogin(Dialog main, String name, String password) {
        type(main, "ed_main_login_username", name);
        type(main, "ed_main_login_password", password);
        click(main, "but_main_login_entry");
    }

    /** Logs this own account in through the main dialog, as a player does. */
    protected void logIn(BackendServer.Account account) throws Exception {
        // Waits for the success callback with this account's xyid, not just any success.
        enterLogin(openMainDialog(), account.account, account.password);
        waitForEvent("onLoginSuccess:" + account.xyid);
    }

    /** Logs this own account in and opens the user center (XoSDK.setShowCustomerCenter). */
    protected Dialog openUserCenter(BackendServer.Account account) throws Exception {
        logIn(account);
        XoSDK.setShowCustomerCenter();
        return latestDialog();
    }

    /** Taps the channel with this name in the main dialog's list; gives the sign-in screen it started, if any. */
    protected ShadowActivity.IntentForResult tapChannel(Dialog main, String name) {
        GridView channels = (GridView) view(main, "xianyugame_login_channel_list");
        for (int i = 0; i < channels.getCount(); i++) {
            // Items are matched by the LoginChannelBean's channel name, not by position.
            if (name.equals(((LoginChannelBean) channels.getItemAtPosition(i)).getChannelName())) {
                // performItemClick needs the item's view, so it is built from the adapter; the
                // idle afterwards records any activity the click started.
                channels.performItemClick(channels.getAdapter().getView(i, null, channels), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(activity).getNextStartedActivityForResult();
            }
        }
        fail("no channel " + name);
        return null;
    }

    /** Taps "Google" in the main dialog, answers its sign-in screen and waits for the login. */
    protected void logInWithGoogle(Dialog main) throws Exception {
        ShadowActivity.IntentForResult signIn = tapChannel(main, "Google");
        // The event count before the answer picks out the first event that follows it.
        int heard = events.size();
        XoSDK.onActivityResult(signIn.requestCode, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "G Player"));
        waitForEvents(heard + 1);
        assertTrue(events.get(heard).startsWith("onLoginSuccess:"));
    }

    /** The SDK's floating icon among the game screen's views. */
    protected Button floatingIcon() {
        // The floating icon is found as a Button in the content view whose text is the
        // xianyugame_float_button string.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && string("xianyugame_float_button").equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no floating icon");
    }

    protected static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        // ShadowDialog keeps every dialog ever shown, so only those still showing are kept here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Clears what the AppsFlyer, Facebook and Firebase stand-ins recorded (static, shared by tests). */
    protected static void clearTrackers() {
        AppsFlyerLib.TRACKED_NAMES.clear();
        AppsFlyerLib.TRACKED_VALUES.clear();
        AppEventsLogger.LOGGED_NAMES.clear();
        AppEventsLogger.LOGGED_PARAMS.clear();
        FirebaseAnalytics.LOGGED_NAMES.clear();
        FirebaseAnalytics.LOGGED_PARAMS.clear();
    }

    protected static Dialog latestDialog() {
        // Gives the most recently shown dialog, even if it has since closed.
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Dialog dialog, String idName) {
        // Idling first applies pending main-thread changes before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // ResourceUtils.getId turns the resource name into the view id.
        return dialog.findViewById(ResourceUtils.getId(dialog.getContext(), idName));
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        // Runs work the click posted, so the caller sees its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    protected static String string(String name) {
        // Reads strings by name the same way the SDK does, so expected texts match the shown ones.
        return ResourceUtils.getStringByName(RuntimeEnvironment.getApplication(), name);
    }
}
