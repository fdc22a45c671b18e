package com.talvirio.overseas.center.sdk.bean;

/**
 * One entry of the login-channel list: its name, background drawable id and "hot" badge.
 */
public class LoginChannelBean {

    private String channelName;
    private boolean hot;
    private int bgId;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
