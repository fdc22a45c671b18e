package com.talvirio.overseas.center.sdk.dialog.Region;

/**
 * 区域处理类的基类：RegionFactory 按 AREA_TYPE 创建其子类
 */
public abstract class BaseRegion {
}
