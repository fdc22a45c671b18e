/*
 * Japan upload handler; its role-creation hook ignores the role id.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Upload;

/**
 * 日本数据上传
 */
public class JapanBaseRegionUpload extends BaseRegionUpload {
    @Override
    public void create_role(String roleid) {

    }
}
