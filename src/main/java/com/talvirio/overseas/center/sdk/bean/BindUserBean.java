package com.talvirio.overseas.center.sdk.bean;

import com.google.gson.Gson;

/**
 * Binding info: the guest account linked to a third-party login (Gson target of the merge-login
 * "bindUser"), or the channel account just bound in the user center. bindState holds a
 * UCLoginMode value as text, "0" for none.
 */
public class BindUserBean {

    private String bindState;
    private String channelUserName;
    private String channelAccessToken;
    private String channelUserId;
    private String xyid;
    private String token;

    public String getBindState() {
        return bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public void setChannelAccessToken(String channelAccessToken) {
        this.channelAccessToken = channelAccessToken;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
