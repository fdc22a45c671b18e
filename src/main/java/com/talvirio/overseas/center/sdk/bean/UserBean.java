/*
 * Holds the logged-in account as strings, plus a numeric type that is set from a UCTaskType or
 * directly. Gson fills the fields from JSON by name. This constructor is the only one, so Gson
 * builds instances without running it, and type then stays 0 unless the JSON carries it. toString
 * writes every non-null field as JSON, password and token included.
 */
package com.talvirio.overseas.center.sdk.bean;

import com.google.gson.Gson;

/**
 * The logged-in own account, parsed by Gson from the login "data" (and the merge-login extension).
 * regSource: "0" guest, "1" own registration, "2" phone registration; bindMobile / bindEmail: "1"
 * means bound.
 */
public class UserBean {

    private int type;
    private String xyid;
    private String token;
    private String userName;
    private String account;
    private String password;
    private String regSource;
    private String bindMobile;
    private String bindEmail;
    private String mobile;
    private String email;

    /**
     * Stores the enum's int value rather than the enum itself, so the JSON from toString carries a
     * number.
     */
    public UserBean(XianyuType.UCTaskType type) {
        this.type = type.getValue();
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
