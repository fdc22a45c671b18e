/*
 * Default upload handler; its role-creation hook ignores the role id.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Upload;

/**
 * 默认区域数据上传
 */
public class DefalutRegionUpload extends BaseRegionUpload {
    @Override
    public void create_role(String roleid) {

    }
}
