package com.talvirio.overseas.center.sdk;

import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** GooglePlay's consume retry (its purchase and cancel are checked in PayTest). */
public class GooglePlayTest extends SdkTestBase {

    /** Consume answers heard for this token (GooglePlay logs each one). */
    private static int answers(String token) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xianyu")) {
            if (item.msg.endsWith("outToken=" + token)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aFailingConsumeIsRetriedThreeTimesThenDroppedAndTheNextGetsAFullBudget() throws Exception {
        startSdk();
        // The store holds no such purchase, so every consume answers ITEM_NOT_OWNED.
        GooglePlay.getInstance().consumeAsync("token-a", "XY1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answers("token-a") >= 4;
            }
        });
        GooglePlay.getInstance().consumeAsync("token-b", "XY2");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answers("token-b") >= 4;
            }
        });
        assertEquals(4, answers("token-a"));
        assertEquals(4, answers("token-b"));
        assertFalse(server.hits.contains("/merge/callback"));
    }
}
