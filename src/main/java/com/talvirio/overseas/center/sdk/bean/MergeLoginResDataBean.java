package com.talvirio.overseas.center.sdk.bean;

/**
 * Gson target for the "data" of a merged-login answer. extension and bindUser are JSON texts;
 * state "1" means a new registration.
 */
public class MergeLoginResDataBean {

    private String xyid;
    private String token;
    private String extension;
    private String state;
    private String bindState;
    private String bindUser;

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public String getState() {
        return state;
    }

    public String getBindState() {
        return bindState;
    }

    public String getBindUser() {
        return bindUser;
    }
}
