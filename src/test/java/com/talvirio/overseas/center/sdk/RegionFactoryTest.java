/*
 * Checks that RegionFactory gives no main, pay or user-center handler when AREA_TYPE is "Japan",
 * which differs from "japan" only in case, or is missing.
 */
package com.talvirio.overseas.center.sdk;

import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertNull;

/** RegionFactory: only the exact AREA_TYPE "japan" or "default" picks region handlers. */
public class RegionFactoryTest extends SdkTestBase {

    @Test
    public void unknownOrMissingAreaGivesNoHandlers() {
        // The test edits the map getConfigMap returns and relies on RegionFactory reading that
        // same map; resetSdk clears the singleton afterwards.
        Map<String, Object> config = AllocationCenter.getInstance().getConfigMap();
        config.put("AREA_TYPE", "Japan");
        assertNull(RegionFactory.getRegionMain(null));
        assertNull(RegionFactory.getRegionPay());
        assertNull(RegionFactory.getRegionUserCenter(null));
        config.remove("AREA_TYPE");
        assertNull(RegionFactory.getRegionMain(null));
        assertNull(RegionFactory.getRegionPay());
        assertNull(RegionFactory.getRegionUserCenter(null));
    }
}
