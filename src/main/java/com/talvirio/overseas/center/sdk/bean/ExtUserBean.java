/*
 * Plain holder for a third-party account's uid, token and display name. toString serializes the
 * set fields to JSON with Gson, so any log of it includes the token.
 */
package com.talvirio.overseas.center.sdk.bean;

import com.google.gson.Gson;

/**
 * A third-party account's profile: uid, access token and display name.
 */
public class ExtUserBean {

    private String extUid;
    private String extToken;
    private String extName;

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getExtToken() {
        return extToken;
    }

    public void setExtToken(String extToken) {
        this.extToken = extToken;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
