package com.talvirio.overseas.center.sdk;

import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.JapanRegionCenterCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.DefalutRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.JapanRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.DefalutRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.JapanRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.DefalutRegionUpload;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.JapanBaseRegionUpload;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RegionFactory: the game config's AREA_TYPE picks the region handlers. */
public class RegionFactoryTest extends SdkTestBase {

    @Test
    public void defaultAreaGivesDefaultHandlersAndNoUserCenterRegion() {
        areaType("default");
        assertTrue(RegionFactory.getRegionMain(null) instanceof DefalutRegionMain);
        assertTrue(RegionFactory.getRegionPay() instanceof DefalutRegionPay);
        assertTrue(RegionFactory.getRegionUpload() instanceof DefalutRegionUpload);
        assertNull(RegionFactory.getRegionUserCenter(null));
    }

    @Test
    public void japanAreaGivesJapanHandlers() {
        areaType("japan");
        assertTrue(RegionFactory.getRegionMain(null) instanceof JapanRegionMain);
        assertTrue(RegionFactory.getRegionPay() instanceof JapanRegionPay);
        assertTrue(RegionFactory.getRegionUpload() instanceof JapanBaseRegionUpload);
        assertTrue(RegionFactory.getRegionUserCenter(null) instanceof JapanRegionCenterCenter);
    }

    @Test
    public void unknownOrMissingAreaGivesNoHandlers() {
        for (String type : new String[]{"Japan", "korea", null}) {
            areaType(type);
            assertNull(type, RegionFactory.getRegionMain(null));
            assertNull(type, RegionFactory.getRegionPay());
            assertNull(type, RegionFactory.getRegionUpload());
            assertNull(type, RegionFactory.getRegionUserCenter(null));
        }
    }

    private static void areaType(String type) {
        Map<String, Object> config = AllocationCenter.getInstance().getConfigMap();
        if (type == null) {
            config.remove("AREA_TYPE");
        } else {
            config.put("AREA_TYPE", type);
        }
    }
}
