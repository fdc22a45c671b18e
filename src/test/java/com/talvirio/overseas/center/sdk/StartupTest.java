package com.talvirio.overseas.center.sdk;

import com.talvirio.overseas.center.sdk.dialog.MainDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartupTest extends SdkTestBase {

    @Test
    public void job01_initFetchesInitDataAndDoLoginOpensTheMainDialog() throws Exception {
        startSdk();
        assertEquals(1001, DataCenter.getInstance().getAppId());
        XoSDK.doLogin();
        assertTrue(latestDialog() instanceof MainDialog);
    }
}
