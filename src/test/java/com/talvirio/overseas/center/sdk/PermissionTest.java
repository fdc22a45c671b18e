/*
 * Tests XoSDK's storage permission flow. permissions() requests WRITE_EXTERNAL_STORAGE under
 * REQUEST_PERMISSION_CODE unless it is already granted. onRequestPermissionsResult answers a first
 * denial with a tip dialog whose confirm asks again, and a second denial by opening the app's
 * settings page. A grant shows nothing.
 */
package com.talvirio.overseas.center.sdk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends SdkTestBase {

    /**
     * Single-entry arrays in the shape onRequestPermissionsResult takes, reused for every request
     * and answer.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    @Test
    public void denialExplainsAndAsksAgainThenOpensSettings() throws Exception {
        startSdk();
        XoSDK.permissions();
        // Robolectric records the request but shows no system prompt, so the test plays the user
        // by calling onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(XoSDK.REQUEST_PERMISSION_CODE, ask.requestCode);
        assertArrayEquals(STORAGE, ask.requestedPermissions);

        // Denied, and Android shows no rationale (Robolectric's default): the tip, whose button asks again.
        XoSDK.onRequestPermissionsResult(ask.requestCode, STORAGE, DENIED);
        Dialog tip = latestDialog();
        assertEquals(string("xianyugame_permission_tip"), text(tip, "xianyugame_id_tv_message"));
        click(tip, "xianyugame_id_button_confirm");
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // assertNotSame proves the confirm button made a fresh request instead of leaving the
        // first one as the last.
        assertNotSame(ask, again);
        assertArrayEquals(STORAGE, again.requestedPermissions);

        // Denied again: the SDK remembered the first answer and opens the app's settings page.
        XoSDK.onRequestPermissionsResult(again.requestCode, STORAGE, DENIED);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package through a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void grantedPermissionIsNotAskedAndAGrantShowsNothing() throws Exception {
        startSdk();
        // Granting on the shadow application makes the permission check pass, so permissions()
        // requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        XoSDK.permissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        XoSDK.onRequestPermissionsResult(XoSDK.REQUEST_PERMISSION_CODE, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
