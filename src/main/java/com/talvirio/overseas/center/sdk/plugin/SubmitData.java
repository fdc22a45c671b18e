/*
 * Reports role events to the backend. The onSubmit overloads write the event type, and optionally
 * a price and extra data, into one cached RoleInfo and pass it on. submit then turns the role
 * fields into a JSON string and posts it together with the merged xyid and the dot type. Because
 * the cached object lives across calls, a price or extraDate set by one call stays on it until it
 * is overwritten. The HTTP outcome is only logged, so callers get no result.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报类
 */

public class SubmitData {

    /**
     * Shared by all overloads; it is replaced whenever a caller passes in its own RoleInfo.
     */
    private RoleInfo mRoleInfo;

    /**
     * 上报数据
     */
    public void onSubmit(String type, String price, String extraDate) {
        // Only the first call creates the object; every later call reuses and mutates it.
        if (mRoleInfo == null) {
            mRoleInfo = new RoleInfo(type);
        }
        mRoleInfo.setDataType(type);
        mRoleInfo.setPrice(price);
        mRoleInfo.setExtraDate(extraDate);
        onSubmit(mRoleInfo);
    }

    public void onSubmit(String type, String price) {
        if (mRoleInfo == null) {
            mRoleInfo = new RoleInfo(type);
        }
        mRoleInfo.setDataType(type);
        mRoleInfo.setPrice(price);
        onSubmit(mRoleInfo);
    }

    /**
     * Leaves price and extraDate from earlier calls in place. For example, after onSubmit("pay",
     * "9.99") a following onSubmit("login") still reports price 9.99.
     */
    public void onSubmit(String type) {
        if (mRoleInfo == null) {
            mRoleInfo = new RoleInfo(type);
        } else {
            mRoleInfo.setDataType(type);
        }
        onSubmit(mRoleInfo);
    }

    public void onSubmit(RoleInfo roleInfo) {
        // The caller's object becomes the cache, so later onSubmit(type, ...) calls modify that
        // same object.
        mRoleInfo = roleInfo;
        submit(roleInfo);
    }

    public void submit(RoleInfo roleInfo) {
        mRoleInfo = roleInfo;
        try {
            JSONObject mainObj = new JSONObject();
            // Every role field passes through getString, so a null or empty value is sent as "".
            mainObj.put("roleID", getString(roleInfo.getRoleID()));
            mainObj.put("roleName", getString(roleInfo.getRoleName()));
            mainObj.put("roleLevel", getString(roleInfo.getRoleLevel()));
            mainObj.put("roleVIP", getString(roleInfo.getRoleVIP()));
            mainObj.put("roleMoneyNum", getString(roleInfo.getRoleMoneyNum()));
            mainObj.put("roleFoundTime", getString(roleInfo.getRoleFoundTime()));
            mainObj.put("serverID", getString(roleInfo.getServerID()));
            mainObj.put("serverName", getString(roleInfo.getServerName()));
            mainObj.put("price", getString(roleInfo.getPrice()));
            mainObj.put("extraDate", getString(roleInfo.getExtraDate()));

            final String type = roleInfo.getDataType();

            Map<String, String> args = new HashMap<>();
            args.put("xyid", getString(DataCenter.getInstance().getMergeXyid()));
            // The type is put in unchanged, without the getString normalisation used for the other
            // values.
            args.put("dotType", type);
            args.put("extension", mainObj.toString());

            // The post completes asynchronously. Success and failure only write a log line, and an
            // HTTP exception is ignored.
            HttpUtils.postJson(Api.mFuseUrl.SUBMIT_DATA, args, new HttpListener() {

                @Override
                public void onHttpStart() {
                }

                @Override
                public void onHttpSuccess(JSONObject jSONObject, String message) throws JSONException {
                    Logger.d("submit - 上报数据成功  type : " + type);

                }

                @Override
                public void onHttpFailure(String errorCode, String message) {
                    Logger.d("submit - 上报数据失败  type : " + type);
                }

                @Override
                public void onHttpException(String message) {

                }

            });
        } catch (Exception e) {
            // A JSONException or any other exception while building or posting is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    private String getString(String value) {
        // TextUtils.isEmpty is true for both null and "", so both become "".
        return !TextUtils.isEmpty(value) ? value : "";
    }

}
