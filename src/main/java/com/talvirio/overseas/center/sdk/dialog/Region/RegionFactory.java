/*
 * Chooses region-specific handlers for the login screen, user center, payment and upload from the
 * area type that PluginFactory reports. Each getter reads the area type anew, maps it through
 * RegionType.obtain, and builds a fresh Japan or default implementation. A getter can return null
 * for an empty area type or for a type outside JAPAN and DEFAULT. The user-center getter also
 * returns null for DEFAULT itself, so callers must check the result.
 */
package com.talvirio.overseas.center.sdk.dialog.Region;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.JapanRegionCenterCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.DefalutRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.JapanRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.DefalutRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.JapanRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.BaseRegionUpload;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.DefalutRegionUpload;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.JapanBaseRegionUpload;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

/**
 * 本地化 工厂
 *
 */

public class RegionFactory {

    public static BaseRegionMain getRegionMain(BaseDialog baseDialog) {
        // Read on every call, so each handler reflects the area type configured at that moment.
        String regionType = PluginFactory.getInstance().getAreaType();
        BaseRegionMain rlt = null;
        // An empty area type skips the switch and logs, leaving rlt null. A JAPAN handler needs
        // the dialog; the default one does not.
        if (!StringUtils.isEmpty(regionType)) {
            XianyuType.RegionType rt = XianyuType.RegionType.obtain(regionType);
            switch (rt) {
                case JAPAN:
                    rlt = new JapanRegionMain(baseDialog);
                    break;
                case DEFAULT:
                    rlt = new DefalutRegionMain();
                    break;
                default:
                    rlt = null;
                    Logger.log(4, "区域类型 AREA_TYPE 不在预期范围");
                    break;
            }
        } else {
            Logger.log(4, "区域类型 AREA_TYPE 为空");
        }
        return rlt;
    }


    public static BaseRegionCenter getRegionUserCenter(BaseDialog baseDialog) {
        String regionType = PluginFactory.getInstance().getAreaType();
        BaseRegionCenter rlt = null;
        if (!StringUtils.isEmpty(regionType)) {
            XianyuType.RegionType rt = XianyuType.RegionType.obtain(regionType);
            switch (rt) {
                case JAPAN:
                    rlt = new JapanRegionCenterCenter(baseDialog);
                    break;
                // DEFAULT has no user-center handler, so the caller receives null just as for an
                // unexpected type, but without a log line.
                case DEFAULT:
                    break;
                default:
                    rlt = null;
                    Logger.log(4, "区域类型 AREA_TYPE 不在预期范围");
                    break;
            }
        } else {
            Logger.log(4, "区域类型 AREA_TYPE 为空");
        }
        return rlt;
    }


    public static BaseRegionPay getRegionPay() {
        String regionType = PluginFactory.getInstance().getAreaType();
        // Payment handlers take no dialog; otherwise resolution follows getRegionMain.
        BaseRegionPay rlt = null;
        if (!StringUtils.isEmpty(regionType)) {
            XianyuType.RegionType rt = XianyuType.RegionType.obtain(regionType);
            switch (rt) {
                case JAPAN:
                    rlt = new JapanRegionPay();
                    break;
                case DEFAULT:
                    rlt = new DefalutRegionPay();
                    break;
                default:
                    rlt = null;
                    Logger.log(4, "区域类型 AREA_TYPE 不在预期范围");
                    break;
            }
        } else {
            Logger.log(4, "区域类型 AREA_TYPE 为空");
        }
        return rlt;
    }


    public static BaseRegionUpload getRegionUpload() {
        String regionType = PluginFactory.getInstance().getAreaType();
        BaseRegionUpload rlt = null;
        // Unlike the other getters, upload resolution logs nothing for an empty or unexpected area
        // type and simply returns null.
        if (!StringUtils.isEmpty(regionType)) {
            XianyuType.RegionType rt = XianyuType.RegionType.obtain(regionType);
            switch (rt) {
                case JAPAN:
                    rlt = new JapanBaseRegionUpload();
                    break;
                case DEFAULT:
                    rlt = new DefalutRegionUpload();
                    break;
                default:
                    break;
            }
        }
        return rlt;
    }
}
