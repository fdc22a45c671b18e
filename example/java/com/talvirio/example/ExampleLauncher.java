/*
 * Runs the example game under Robolectric as a single JUnit test. A backend server is started once
 * for the class on the port from the stub.port system property and is stopped after the test. The
 * test waits for the init data requested by ExampleApplication, then builds ExampleActivity,
 * drains the main looper and prints the visible text of each dialog still showing.
 */
package com.talvirio.example;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in, runs the game's Activity under Robolectric (the host here) and
 * prints what the SDK shows. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleLauncher {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Integer.getInteger yields null when stub.port is not set.
        server = BackendServer.start(Integer.getInteger("stub.port"));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // The init request started by ExampleApplication answers on a background thread.
        for (int i = 0; i < 100 && DataCenter.getInstance().getInitalizeBean() == null; i++) {
            // Each round idles the main looper so posted callbacks run, then sleeps 50 ms. At most
            // 100 rounds means about 5 seconds before giving up, and the printed flag then reads
            // false.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("[host] init data fetched: " + (DataCenter.getInstance().getInitalizeBean() != null));
        // setup() drives create, start, post-create, resume and visible, so
        // ExampleActivity.onCreate and its doLogin run here.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs also lists dialogs already dismissed, so isShowing keeps only the ones
        // still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("[host] the SDK shows " + dialog.getClass().getSimpleName() + ":");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    /**
     * Depth-first walk: an invisible view hides its whole subtree. Any TextView, including
     * subclasses such as Button, is printed with its class name when its text is non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println("    " + view.getClass().getSimpleName() + " \"" + text.getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
