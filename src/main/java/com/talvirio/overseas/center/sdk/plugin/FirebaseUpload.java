/*
 * Sends game and account events to Firebase Analytics. init must run first, because every event
 * method calls logEvent on the instance that init stores. Each event method builds a fresh Bundle
 * of string parameters from its arguments, or from the merged id and user name held by DataCenter.
 * It then logs the Bundle under an event name that is fixed in that method: some are Firebase's
 * predefined constants and the rest are plain strings. setRole keeps the role it is given without
 * logging anything.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;

public class FirebaseUpload {

    /**
     * Null until init runs, so calling any event method before init throws a NullPointerException.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private RoleInfo mRoleInfo;

    public void init(Application app) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
    }

    /**
     * The id and name are read from DataCenter at the moment of the call, so whatever DataCenter
     * holds then is what gets logged.
     */
    public void submitlogin() {
        Bundle bundle = new Bundle();
        // UID
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, DataCenter.getInstance().getMergeXyid());
        // 账号名
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, DataCenter.getInstance().getUserName());
        mFirebaseAnalytics.logEvent("login", bundle);
    }

    /**
     * Carries the same payload as submitlogin, but logs it under Firebase's predefined SIGN_UP
     * event.
     */
    public void submitRegister() {
        Bundle bundle = new Bundle();
        // UID
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, DataCenter.getInstance().getMergeXyid());
        // 账号名
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, DataCenter.getInstance().getUserName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * Currency is always USD and the price stays the string passed in, so "4.99" is sent as text.
     * The goods name goes under the ITEM_ID key, not ITEM_NAME.
     */
    public void submitCallPay(String payPrice, String goodsName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // 金额
        bundle.putString(FirebaseAnalytics.Param.PRICE, payPrice);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, goodsName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    public void submitPayAcc(String orderNo) {
    }

    public void setRole(RoleInfo roleInfo) {
        mRoleInfo = roleInfo;
        String dataType = roleInfo.getDataType();

    }

    /**
     * Sends the same USD-tagged price as submitCallPay but no item id, under a custom event name.
     */
    public void cancel_payment(String payPrice) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // 商品 USD 金额
        bundle.putString(FirebaseAnalytics.Param.PRICE, payPrice);
        mFirebaseAnalytics.logEvent("cancel_payment", bundle);
    }

    /**
     * The caller supplies the event name, so type must satisfy Firebase's event naming rules; num
     * is stored as a string under VALUE.
     */
    public void setleventlogevent(String type, String num) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, num);
        mFirebaseAnalytics.logEvent(type, bundle);

    }

    /**
     * Reuses predefined parameter keys for custom data: the role name goes under VALUE and the
     * role id under ACHIEVEMENT_ID.
     */
    public void submitCreateRole(String roleName ,String roleId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, roleName);
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, roleId);
        mFirebaseAnalytics.logEvent("create_role", bundle);
    }

    public void level_up(String name , String level) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, name);
        bundle.putString(FirebaseAnalytics.Param.LEVEL, level);
        mFirebaseAnalytics.logEvent("level_up", bundle);

    }

    /**
     * The event name is always "completed_chapter_2" whatever chapter is passed, so chapters are
     * told apart only by the name and id parameters.
     */
    public void completed_chapter(String chapterName, String chapterID) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, chapterName);
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, chapterID);
        mFirebaseAnalytics.logEvent("completed_chapter_2", bundle);

    }

    public void tutorial_compele(String roleName, String roleId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, roleName);
        mFirebaseAnalytics.logEvent("tutorial_complete", bundle);

    }

    /**
     * The event name is fixed, so the caller decides when the seven-day condition is met; only the
     * role name is attached.
     */
    public void accumulativeland(String roleName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, roleName);
        mFirebaseAnalytics.logEvent("logged_in_7_days", bundle);
    }

    /**
     * The amount of virtual currency spent goes under VALUE as a string.
     */
    public void spentcredits(String number, String itemname) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, number);
        // 用户使用虚拟货币兑换的虚拟物品名称
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemname);
        mFirebaseAnalytics.logEvent("buy_virtual_goods", bundle);
    }

    public void contentview(String num, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, num);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        mFirebaseAnalytics.logEvent("pet_system_on", bundle);


    }

    /**
     * Unlike submitCallPay, no CURRENCY parameter is added here, only the price, title and goods
     * id.
     */
    public void chargeReward(String price, String title, String goodsid) {
        Bundle bundle = new Bundle();
        // 商品 USD 金额
        bundle.putString(FirebaseAnalytics.Param.PRICE, price);
        // 内容/商品名
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, goodsid);
        mFirebaseAnalytics.logEvent("first_recharge_reward", bundle);
    }

    /**
     * The event name is fixed; the count arrives as a string and is sent unchanged under VALUE.
     */
    public void torate(String countNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, countNumber);
        mFirebaseAnalytics.logEvent("forces_40000", bundle);
    }

    /**
     * Sends price, name and id under the custom event name "to_pray".
     */
    public void addtowishlist(String price, String name, String goodid) {
        Bundle bundle = new Bundle();
        // 商品 USD 金额
        bundle.putString(FirebaseAnalytics.Param.PRICE, price);
        // 内容/商品名称
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        // 内容/商品id
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, goodid);
        mFirebaseAnalytics.logEvent("to_pray", bundle);
    }

    public void firesearch(String name, String goodid) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, goodid);
        mFirebaseAnalytics.logEvent("school", bundle);
    }

    /**
     * Logs the role name under VALUE with the custom "exit_game" event.
     */
    public void log_exit_game(String roleName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, roleName);
        mFirebaseAnalytics.logEvent("exit_game", bundle);


    }
}
