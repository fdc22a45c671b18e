package com.talvirio.overseas.center.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.DataCenter;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * General helpers: request signing, device info, the login history with each account's
 * token and xyid (kept in the application's SharedPreferences), and the SDK's open activities.
 */
public class UtilTools {

    private static final String PREFS_NAME = "xianyu_accounts";
    private static final String KEY_ACCOUNT_LIST = "account_list";
    private static final String KEY_TOKEN = "token_";
    private static final String KEY_XYID = "xyid_";

    /** SDK 当前打开的 Activity */
    private static final List<Activity> mActivityList = new ArrayList<>();

    /**
     * 请求签名：按 key 升序拼接所有参数值，再拼 AppKey，取 MD5 小写十六进制
     * [lowercase hex MD5 of all values in ascending key order, joined, then the app key]. A null
     * value counts as "", as it is sent empty.
     */
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) {
            if (value != null) {
                sb.append(value);
            }
        }
        sb.append(DataCenter.getInstance().getAppKey());
        try {
            return SDKTools.encodeHex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** null when it cannot be read */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** 设备唯一标识：ANDROID_ID */
    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 没有 READ_PHONE_STATE 权限时为 ""（不申请权限） */
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /** The login history, index 0 the most recent, as a new mutable list. */
    public static List<String> getAccountList() {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_ACCOUNT_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 把账号放到列表最前 */
    public static void updateAccountList(String account) {
        List<String> list = getAccountList();
        list.remove(account);
        list.add(0, account);
        saveAccountList(list);
    }

    public static void removeAccountFromAccountList(String account) {
        List<String> list = getAccountList();
        list.remove(account);
        saveAccountList(list);
    }

    public static String getTokenByAccount(String account) {
        return prefs().getString(KEY_TOKEN + account, "");
    }

    public static String getXyidByAccount(String account) {
        return prefs().getString(KEY_XYID + account, "");
    }

    public static void saveUserTokenAndXyid(String account, String token, String xyid) {
        prefs().edit().putString(KEY_TOKEN + account, token).putString(KEY_XYID + account, xyid).apply();
    }

    public static void removeUserTokenAndXyid(String account) {
        prefs().edit().remove(KEY_TOKEN + account).remove(KEY_XYID + account).apply();
    }

    /** An SDK activity registers itself in onCreate ... */
    public static void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /** ... and unregisters in onDestroy */
    public static void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /** 关闭 SDK 打开的所有 Activity */
    public static void closeAllActivity() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        mActivityList.clear();
    }

    private static void saveAccountList(List<String> list) {
        prefs().edit().putString(KEY_ACCOUNT_LIST, new JSONArray(list).toString()).apply();
    }

    private static SharedPreferences prefs() {
        return AllocationCenter.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
