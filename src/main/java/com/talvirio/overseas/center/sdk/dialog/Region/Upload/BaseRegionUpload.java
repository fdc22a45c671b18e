/*
 * Declares the one upload hook, create_role, that each region's subclass implements.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Upload;

/**
 * 区域数据上传的基类
 */
public abstract class BaseRegionUpload {

    public abstract void create_role(String roleid);
}
