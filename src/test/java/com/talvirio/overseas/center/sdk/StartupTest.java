/*
 * Drives SDK startup under Robolectric. Application-level init reads the config and fetches init
 * data from the stub server. Activity-level initialize then reports through the
 * InitializeListener, shows the splash dialog and sets up the floating icon. Callbacks are
 * recorded as strings in the shared events list, and each test checks DataCenter, the shown
 * dialogs and the activity's content view. The call order matters: without AllocationCenter.init
 * first, initialize answers -1 and shows nothing.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talvirio.overseas.center.sdk.dialog.SplashDialog;
import com.talvirio.overseas.center.sdk.listener.InitializeListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends SdkTestBase {

    /**
     * Records each initialize result as "initback:<code>", so success shows up in events as
     * "initback:0".
     */
    private InitializeListener recordInit() {
        return new InitializeListener() {
            public void initback(int code) {
                events.add("initback:" + code);
            }
        };
    }

    @Test
    public void initReadsConfigFetchesInitDataShowsSplashAndSetsUpTheFloatingIcon() throws Exception {
        AllocationCenter.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(1001, DataCenter.getInstance().getAppId());
        assertEquals("example-app-key", DataCenter.getInstance().getAppKey());
        // Init data arrives asynchronously, so the test polls until DataCenter holds the bean
        // before it checks the server hit.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataCenter.getInstance().getInitalizeBean() != null;
            }
        });
        assertTrue(server.hits.contains("/init/sdk/init"));

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XoSDK.initialize(activity, true, recordInit());
        // The splash listener is set after initialize and still gets its callback, because the
        // splash only finishes once the main looper is advanced further down.
        XoSDK.setSplashListener(new SplashListener() {
            public void onSplashFinish() {
                events.add("onSplashFinish");
            }
        });
        assertTrue(events.contains("initback:0"));
        SplashDialog splash = (SplashDialog) latestDialog();
        assertTrue(splash.isShowing());

        // The icon is already in place but stays hidden while the splash shows.
        assertEquals(View.GONE, floatingIcon().getVisibility());

        // Advancing the paused main looper by two seconds runs the splash's timed dismissal.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(splash.isShowing());
        assertTrue(events.contains("onSplashFinish"));
    }

    @Test
    public void initOnARecreatedActivityTakesItUp() throws Exception {
        startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XoSDK.initialize(activity, false, recordInit());
        // startSdk has initialized once already; a second initialize with a new activity must make
        // DataCenter hold that new activity.
        assertSame(activity, DataCenter.getInstance().getActivity());
        floatingIcon();
    }

    @Test
    public void missingAppIdOrKeyGivesInitbackMinusOne() throws Exception {
        // The game never read its config: no app id, no app key.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XoSDK.initialize(activity, true, recordInit());
        // With no app id or key, the only outcome is a -1 callback: no dialog and nothing added to
        // the content view.
        assertEquals("[initback:-1]", events.toString());
        assertEquals(null, latestDialog());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
    }
}
