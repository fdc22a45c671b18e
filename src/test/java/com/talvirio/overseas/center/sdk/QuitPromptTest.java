/*
 * Checks that XoSDK.onBackPressed shows the quit prompt and calls the game's onComfirm only when
 * confirm is tapped; cancel just closes the prompt.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;

import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuitPromptTest extends SdkTestBase {

    @Test
    public void confirmCallsBackAndCancelDoesNot() throws Exception {
        startSdk();
        // The callback's only effect is adding "quit" to events, so an empty list after cancel
        // shows it never ran.
        XianyuDialog.XianyuDialogCallback quit = new XianyuDialog.XianyuDialogCallback() {
            public void onComfirm() {
                events.add("quit");
            }
        };
        XoSDK.onBackPressed(quit);
        Dialog prompt = latestDialog();
        assertEquals(string("xianyugame_quit_game_tip_content"), text(prompt, "xianyugame_id_tv_message"));
        click(prompt, "xianyugame_id_button_cancel");
        assertFalse(prompt.isShowing());
        assertTrue(events.isEmpty());

        // Each back press shows a new prompt, so latestDialog is fetched again.
        XoSDK.onBackPressed(quit);
        prompt = latestDialog();
        click(prompt, "xianyugame_id_button_confirm");
        assertFalse(prompt.isShowing());
        assertEquals("quit", events.get(0));
    }
}
