package com.talvirio.overseas.center.sdk.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game fills for XoSDK.XoPay. money is a numeric text, currency an ISO 4217 code; the
 * SDK sets extension (uid, token, loginMode) before placing the order.
 */
public class PayInfoBean {

    private String money;
    private String currency;
    private String cpOrderID;
    private String productID;
    private String productName;
    private String roleID;
    private String extension;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * The fields as a JSON object (unset fields left out).
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Turns the JSON of toString() into the order request's params, one per field.
     */
    public Map<String, String> report(String json) {
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }
}
