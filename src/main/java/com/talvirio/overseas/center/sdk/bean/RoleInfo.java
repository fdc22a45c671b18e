/*
 * Carries one reporting record: an event type, server and role details, and optional product data.
 * It is passed to XoSDK.uploadPlayInfo. The TYPE_ constants give the event names to put in
 * dataType; nothing here checks that dataType is one of them. Every field is a String, including
 * level, VIP, money, creation time and price, so no numeric handling happens in this class.
 * productId and productName start as empty strings, while the other fields start null.
 */
package com.talvirio.overseas.center.sdk.bean;

public class RoleInfo {

    /**
     * Event names for dataType, each an xy_-prefixed string. setDataType and the constructor
     * accept any string, so these are conventions and nothing enforces them.
     */
    public static final String TYPE_LOGIN_FAIL = "xy_login_fail";
    public static final String TYPE_LOGIN = "xy_login";
    public static final String TYPE_REGISTER = "xy_register";
    public static final String TYPE_LANDED_TOTAL_7DAYS = "xy_logged_in_7_days";
    public static final String TYPE_HOT_MORE_ACC = "xy_hot_more_acc";

    public static final String TYPE_LEVEL_UP = "xy_level_up";
    public static final String TYPE_CREATE_ROLE = "xy_create_role";
    public static final String TYPE_ENTER_GAME = "xy_enter_game";
    public static final String TYPE_EXIT_GAME = "xy_exit_game";
    public static final String TYPE_SELECT_SERVER = "xy_select_server";

    public static final String TYPE_APP_REMOVE = "xy_app_remove";

    public static final String TYPE_CANCEL_PAYMENT = "xy_cancel_payment";
    public static final String TYPE_PAY_ACC = "xy_purchase";
    /**
     * Marks the moment payment is started, as opposed to TYPE_PAY_ACC for a completed purchase and
     * TYPE_CANCEL_PAYMENT for a cancelled one.
     */
    public static final String TYPE_CALL_PAY = "xy_initiate_checkout";//唤起支付

    //游戏玩法属性
    public static final String TYPE_LEVEL_4 = "xy_level_4";
    public static final String TYPE_LEVEL_7 = "xy_level_7";
    public static final String TYPE_LEVEL_14 = "xy_level_14";
    public static final String TYPE_LEVEL_18 = "xy_level_18";
    public static final String TYPE_LEVEL_20 = "xy_level_20";
    public static final String TYPE_LEVEL_24 = "xy_level_24";
    public static final String TYPE_LEVEL_28 = "xy_level_28";
    public static final String TYPE_LEVEL_40 = "xy_level_40";
    public static final String TYPE_LEVEL_50 = "xy_level_50";
    public static final String TYPE_LEVEL_52 = "xy_level_52";
    public static final String TYPE_LEVEL_60 = "xy_level_60";
    //vip属性
    public static final String TYPE_VIP_LEVEL_1 = "xy_vip_1";
    public static final String TYPE_VIP_LEVEL_2 = "xy_vip_2";
    public static final String TYPE_VIP_LEVEL_3 = "xy_vip_3";
    public static final String TYPE_VIP_LEVEL_4 = "xy_vip_4";
    public static final String TYPE_VIP_LEVEL_5 = "xy_vip_5";
    public static final String TYPE_VIP_LEVEL_7 = "xy_vip_7";
    //魂力上限
    public static final String TYPE_FORCE_REACHED = "xy_40000_forces";
    // 拉取资源
    public static final String TYPE_PULL_RESOURCE = "xy_pull_resource";
    //消费银票许愿槽
    public static final String TYPE_CONSUME_SILVER_BLESSING = "xy_to_pray";
    //消费元宝商城
    public static final String TYPE_CONSUME_INGOT_MALL = "xy_buy_virtual_goods";
    //学院经验上限
    public static final String TYPE_COLLEGE_EXP_CEILING = "xy_school";
    //完成第二章
    public static final String TYPE_COMPIETED_CHAPTER_2 = "xy_completed_chapter_2";
    //开启宠物系统
    public static final String TYPE_TURN_PET_SYSTEM = "xy_pet_system_on";
    //首冲
    public static final String TYPE_CHARGE_REWARD = "xy_first_recharge_reward";
    //完成新手引导
    public static final String TYPE_PUPIL_LEAD = "xy_completed_tutorial";

    //第三方接口SDK 授权不成功
    public static final String TYPE_GOOGLE_LOGIN_FAIL = "xy_google_login_fail";
    public static final String TYPE_FACEBOOK_LOGIN_FAIL = "xy_facebook_login_fail";
    public static final String TYPE_TWITTER_LOGIN_FAIL = "xy_twitter_login_fail";

    //第三方SDK 授权登录成功
    public static final String TYPE_GOOGLE_LOGIN_ACC = "xy_google_login_acc";
    public static final String TYPE_FACEBOOK_LOGIN_ACC = "xy_facebook_login_acc";
    public static final String TYPE_TWITTER_LOGIN_ACC = "xy_twitter_login_acc";

     //XY第三方
     public static final String TYPE_GOOGLE_PAY_ACC = "xy_google_pay_acc";

    //XY登录认证失败
    public static final String TYPE_CENTER_LOGIN_FAIL = "xy_center_login_fail";

    //XY login = onsuccess
    public static final String TYPE_CENTER_LOGIN_ACC = "xy_center_login_acc";

    //解除防沉迷限制
    public static final String TYPE_DECOMPRESSION_ACC = "xy_decompression_acc";

    /**
     * Null after the no-argument constructor until setDataType runs; the one-argument constructor
     * sets it directly.
     */
    private String dataType;
    private String serverID;
    private String serverName;
    /**
     * Role fields are Strings, so a level such as 12 is held as the text "12" and must be parsed
     * by whoever compares it.
     */
    private String roleID;//	角色 ID
    private String roleName;//	角色名称
    private String roleLevel;//	角色等级
    private String roleVIP;//	VIP 等级
    private String roleMoneyNum;//	剩余货币数量（积分等）
    private String roleGameName;//	游戏内昵称
    private String roleFoundTime;//	角色创建时间
    /**
     * Free-form extra text, stored and returned as is.
     */
    private String extraDate;// 额外信息

    /**
     * productId and productName default to "", so their getters return an empty string rather than
     * null unless null is set explicitly.
     */
    private String productId = "";//商品的ID
    private String productName = "";// 商品名称 ，游戏上面的展示的商品名称
    /**
     * Unlike the product fields, price has no default and stays null until setPrice runs.
     */
    private String price;//商品价格，或者服务器的支付金额

    /**
     * Leaves every field at its default, so dataType must be set before the record names an event.
     */
    public RoleInfo() {

    }


    /**
     * Shortcut for records that need only an event name, for example new
     * RoleInfo(RoleInfo.TYPE_LOGIN).
     */
    public RoleInfo(String dataType) {
        this.dataType = dataType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public String getRoleMoneyNum() {
        return roleMoneyNum;
    }

    public void setRoleMoneyNum(String roleMoneyNum) {
        this.roleMoneyNum = roleMoneyNum;
    }

    public String getRoleGameName() {
        return roleGameName;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public String getRoleFoundTime() {
        return roleFoundTime;
    }

    public void setRoleFoundTime(String roleFoundTime) {
        this.roleFoundTime = roleFoundTime;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtraDate() {
        return extraDate;
    }

    public void setExtraDate(String extraDate) {
        this.extraDate = extraDate;

    }
}
