/*
 * Wraps the Facebook SDK's app-event logging for the game SDK. initFBUpload turns on automatic
 * initialization, event logging and advertiser ID collection, builds the one AppEventsLogger kept
 * in mAppEventsLogger, and requests deferred app-link data for the listener held by DataCenter.
 * Every other public method fills a Bundle of parameters, or none, and sends one named event; some
 * attach a numeric value to sum, and logPurchase goes through the purchase API. All of them use
 * the logger field directly, so initFBUpload must run first. A private helper keeps, in
 * preferences, a JSON array of the xyids that have already passed the tutorial check.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.talvirio.common.Logger;
import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facebook上报
 */
public class FacebookUpload {
    //定义Facebook事件管理类
    private AppEventsLogger mAppEventsLogger = null;

    //初始化FaceBook上报
    public void initFBUpload(Application application) {
        //第三方自动调用
        FacebookSdk.setAutoInitEnabled(true);
        // Auto-init is enabled first, then fullyInitialize brings the SDK up at once, so the
        // logger created below is built against an initialized SDK.
        FacebookSdk.fullyInitialize();
        // These are static SDK-wide switches, set before the logger is created; they affect the
        // whole Facebook SDK, not only the logger kept here.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        // The logger is built from the application context, so it is not tied to any Activity.
        // This is the only assignment of mAppEventsLogger, so every log method needs initFBUpload
        // to have run; otherwise it dereferences null.
        mAppEventsLogger = AppEventsLogger.newLogger(application.getApplicationContext());
        // Debug output starts out following the shared Logger flag; callers can change it later
        // through setFbEventDebug.
        setFbEventDebug(Logger.IS_OPEN_DEBUG);
        // The deferred app-link lookup is asynchronous, so its callback may arrive after
        // initFBUpload has returned; nothing here waits for it.
        AppLinkData.fetchDeferredAppLinkData(application,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        try {
                            // The listener is looked up when the callback fires, not at init, so a
                            // listener registered with DataCenter in between still receives the
                            // data.
                            IAppLinkDataListener appLinkDataListener = DataCenter.getInstance().getXianyuAppLinkDataListener();
                            if (appLinkDataListener != null) {
                                // The listener is called before any field of appLinkData is read,
                                // so it receives the object, even a null one, before the reads
                                // below can fail.
                                appLinkDataListener.onFaceBookAppLinkData(appLinkData);
                            }
                            // If appLinkData, its JSON or its target URI is null, one of these
                            // dereferences throws. The catch absorbs it, so only the debug logging
                            // is lost, not the listener call that has already happened.
                            JSONObject json = appLinkData.getAppLinkData();
                            Uri targetUri = appLinkData.getTargetUri();
                            Logger.e("FacebookSdk AppLinkData : " + json.toString());
                            Logger.e("FacebookSdk Uri : " + targetUri.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //FaceBook上报 设置debug模式
    public void setFbEventDebug(boolean isDebug) {
        // Only the SDK debug switch follows the argument.
        FacebookSdk.setIsDebugEnabled(isDebug);
        // APP_EVENTS logging behavior is added on every call, whatever isDebug is, and nothing in
        // this class removes it.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Sends fb_mobile_search for a role with success fixed at 1. The role id goes in raw as
     * fb_content_id and wrapped as JSON in fb_content; for role id "1001", fb_content is
     * {"roleid":"1001"}. Any exception, including a null role or a logger not yet created, is
     * swallowed and no event is sent.
     */
    public void firesearch(RoleInfo role) {
        try {
            JSONObject json = new JSONObject();
            json.put("roleid", role.getRoleID());
            Bundle params = new Bundle();
            params.putInt("fb_success", 1);
            params.putString("fb_content_type", "roleid");
            params.putString("fb_content", json.toString());
            params.putString("fb_content_id", role.getRoleID());
            params.putString("fb_search_string", "roleid");
            mAppEventsLogger.logEvent("fb_mobile_search", params);
        } catch (Exception e) {
        }
    }

    /**
     * There is no try/catch here, so a missing logger throws to the caller. The event is sent with
     * one item and success 1.
     */
    public void cancel_payment(String roleid) {
        Bundle params = new Bundle();
        params.putInt("fb_success", 1);
        params.putString("fb_content_id", roleid);
        params.putInt("fb_num_items", 1);
        mAppEventsLogger.logEvent("fb_cancel_payment", params);
    }

    /**
     * 记录事件
     */
    public void logEvent(String name) {
        // Every event sent through this method carries fb_success=1; logCustomEvent sends a name
        // with no bundle at all.
        Bundle params = new Bundle();
        params.putInt("fb_success", 1);
        mAppEventsLogger.logEvent(name, params);
    }

    /**
     * 自定义记录事件
     */
    public void logCustomEvent(String name) {
        // Uses the overload that takes only a name: no parameters and no value to sum.
        mAppEventsLogger.logEvent(name);
    }

    /**
     * 完成等级/关卡达到事件：fb_mobile_level_achieved
     *
     * @param level 最高等级 备注：VIP等级
     */
    public void logAchievedLevelEvent(String level, String roleid) {
        // Only the level is put in the bundle, under fb_level.
        Bundle params = new Bundle();
        params.putString("fb_level", level);
        mAppEventsLogger.logEvent("fb_mobile_level_achieved", params);
    }

    /**
     * Sends StartTrial with the role id as fb_order_id, currency fixed at USD and no value to sum.
     * logStartTrialEvent sends the same event name with a caller-given currency and value.
     */
    public void logcompleted_chapter(String roleid) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_order_id", roleid);
        parameters.putString("fb_currency", "USD");
        mAppEventsLogger.logEvent("StartTrial", parameters);
    }

    /**
     * 完成添加付款信息事件：fb_mobile_add_payment_info，固定上报成功
     */
    public void logAddedPaymentInfoEvent(String roleid) {
        // The success flag is fixed at 1, and roleid is not put in the bundle.
        Bundle params = new Bundle();
        params.putInt("fb_success", 1);
        mAppEventsLogger.logEvent("fb_mobile_add_payment_info", params);
    }

    /**
     * 记录事件 SDK Core事件名：Contact
     */
    public void loglevel4() {
        // The bundle stays empty, so Contact carries no parameters; logContactEvent sends the same
        // event name through the overload without a bundle.
        Bundle params = new Bundle();
        mAppEventsLogger.logEvent("Contact", params);
    }

    /**
     * 记录事件 SDK Core事件名：CustomizeProduct
     */
    public void loglevel7() {
        // Empty bundle; logCustomizeProductEvent sends the same event name without one.
        Bundle params = new Bundle();
        mAppEventsLogger.logEvent("CustomizeProduct", params);
    }

    public void logvip1() {
        // Empty bundle under the name Schedule; logScheduleEvent sends the same event name without
        // one.
        Bundle params = new Bundle();
        mAppEventsLogger.logEvent("Schedule", params);
    }

    /**
     * 完成加入购物车事件：fb_mobile_add_to_cart
     *
     * @param contentData 商品细节 备注：商品细节
     * @param contentId   商品ID 备注：商品ID
     * @param contentType 商品类型或分类 备注：商品类型或分类
     * @param currency    货币单位 备注：货币单位
     * @param price       价格 备注：价格
     */
    public void logAddedToCartEvent(String contentData, String contentId, String contentType, String currency, double price) {
        // price is passed as the event's value to sum, outside the bundle. The currency travels
        // only as the fb_currency string, so unlike logPurchase nothing here checks it against
        // Currency.
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", currency);
        mAppEventsLogger.logEvent("fb_mobile_add_to_cart", price, params);
    }

    /**
     * 完成添入愿望单事件：fb_mobile_add_to_wishlist
     *
     * @param contentData 商品细节 备注：商品细节
     * @param contentId   商品ID 备注：商品ID
     * @param contentType 商品类型或分类 备注：商品类型或分类
     * @param currency    货币单位 备注：货币单位
     * @param price       价格 备注：价格
     */
    public void logAddedToWishlistEvent(String contentData, String contentId, String contentType, String currency, double price) {
        // Same parameter layout as logAddedToCartEvent, again with price as the value to sum.
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", currency);
        mAppEventsLogger.logEvent("fb_mobile_add_to_wishlist", price, params);
    }

    /**
     * 完成注册事件：fb_mobile_complete_registration
     *
     * @param method 注册方式 备注：注册方式
     */
    public void logCompletedRegistrationEvent(String method) {
        Logger.d("-完成注册--logCompletedRegistrationEvent--");
        Bundle params = new Bundle();
        params.putString("fb_registration_method", method);
        mAppEventsLogger.logEvent("fb_mobile_complete_registration", params);
    }

    /**
     * 完成教程事件：fb_mobile_tutorial_completion
     *
     * @param contentData 内容信息 备注：新手流程 内容信息
     * @param contentId   内容ID 备注：新手流程编号
     * @param result      是否成功 备注：新手流程是否成功完成
     */
    public void logCompletedTutorialEvent(String contentData, String contentId, boolean result) {
        Logger.d("-完成教程--logCompletedTutorialEvent--");
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        // fb_success is sent as an int, so the boolean is mapped to 1 or 0; false gives
        // fb_success=0.
        params.putInt("fb_success", (result ? 1 : 0));
        mAppEventsLogger.logEvent("fb_mobile_tutorial_completion", params);
    }

    /**
     * 完成成就事件：fb_mobile_achievement_unlocked
     *
     * @param roleid 成就描述 备注：成就描述
     */
    public void logaccumulativeland(String roleid) {
        // The same role id string fills both fb_content_id and fb_description.
        Bundle params = new Bundle();
        params.putString("fb_content_id", roleid);
        params.putString("fb_description", roleid);
        mAppEventsLogger.logEvent("fb_mobile_achievement_unlocked", params);
    }

    public void logspentcredits(String roleID) {
        // Sends fb_mobile_spent_credits with content type fixed to product and no value to sum.
        // Any exception, including a missing logger, is swallowed.
        try {
            Bundle params = new Bundle();
            params.putString("fb_content", roleID);
            params.putString("fb_content_id", roleID);
            params.putString("fb_content_type", "product");
            mAppEventsLogger.logEvent("fb_mobile_spent_credits", params);
        } catch (Exception e) {
        }
    }

    /**
     * The role id fills fb_content and fb_content_id. Currency is set to USD, and the call passes
     * no value to sum.
     */
    public void logcontentview(String roleid) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", "roleid");
        params.putString("fb_content", roleid);
        params.putString("fb_content_id", roleid);
        params.putString("fb_currency", "USD");
        mAppEventsLogger.logEvent("fb_mobile_content_view", params);
    }

    /**
     * Logged under fb_mobile_add_to_cart with a value of 0 and content type hargeReward;
     * fb_content_type is what tells these events apart from the ones sent by logAddedToCartEvent.
     * The role id is wrapped as {"roleid":...} in fb_content, and exceptions are swallowed.
     */
    public void logchargeReward(String roleid) {
        try {
            JSONObject json = new JSONObject();
            json.put("roleid", roleid);
            Bundle params = new Bundle();
            params.putString("fb_content", json.toString());
            params.putString("fb_content_id", roleid);
            params.putString("fb_content_type", "hargeReward");
            params.putString("fb_currency", "USD");
            mAppEventsLogger.logEvent("fb_mobile_add_to_cart", 0, params);
        } catch (Exception e) {
        }
    }


    /**
     * Like logchargeReward, but logged as fb_mobile_add_to_wishlist with content type
     * logaddtowishlist and a value of 0.
     */
    public void logaddtowishlist(String roleid) {
        try {
            JSONObject json = new JSONObject();
            json.put("roleid", roleid);
            Bundle params = new Bundle();
            params.putString("fb_content", json.toString());
            params.putString("fb_content_id", roleid);
            params.putString("fb_content_type", "logaddtowishlist");
            params.putString("fb_currency", "USD");
            mAppEventsLogger.logEvent("fb_mobile_add_to_wishlist", 0, params);
        } catch (Exception e) {
        }

    }


    /**
     * Sends a rating of 5 against a maximum of 5. The value to sum carries the rating, and
     * fb_max_rating_value carries the ceiling.
     */
    public void logtorate(String roleid) {
        try {
            JSONObject json = new JSONObject();
            json.put("roleid", roleid);
            Bundle params = new Bundle();
            params.putString("fb_content_type", "logtorate");
            params.putString("fb_content", json.toString());
            params.putString("fb_content_id", roleid);
            params.putInt("fb_max_rating_value", 5);
            mAppEventsLogger.logEvent("fb_mobile_rate", 5, params);
        } catch (Exception e) {
        }

    }


    /**
     * 开始结账事件：fb_mobile_initiated_checkout
     *
     * @param contentData 商品细节 备注：商品细节
     * @param contentId   商品ID 备注：商品ID
     * @param contentType 商品类型或分类 备注：商品类型或分类
     * @param numItems    商品数量 备注：商品数量
     * @param paymentInfo 是否有付款信息 备注：是否有付款信息
     * @param currency    货币单位 备注：货币单位
     * @param totalPrice  价格 备注：价格
     */
    public void logInitiatedCheckoutEvent(String contentData, String contentId, String contentType, int numItems, boolean paymentInfo, String currency, double totalPrice) {
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        params.putInt("fb_num_items", numItems);
        // paymentInfo becomes 1 or 0, and totalPrice is sent as the value to sum rather than as a
        // bundle entry.
        params.putInt("fb_payment_info_available", (paymentInfo ? 1 : 0));
        params.putString("fb_currency", currency);
        mAppEventsLogger.logEvent("fb_mobile_initiated_checkout", totalPrice, params);
    }

    /**
     * 记录购买
     *
     * @param numItems    商品数量 备注：商品数量
     * @param contentType 商品类型或分类 备注：商品类型或分类
     * @param contentId   商品ID 备注：商品ID
     * @param currency    货币单位 备注：货币单位
     * @param price       价格 备注：价格
     */
    public void logPurchase(int numItems, String contentType, String contentId, String currency, double price) {
        Logger.d("-购买--logPurchase--");
        Bundle params = new Bundle();
        params.putInt("fb_num_items", numItems);
        params.putString("fb_content_type", contentType);
        params.putString("fb_content_id", contentId);
        params.putString("fb_currency", currency);
        // new BigDecimal(double) keeps the exact binary value of the double, so a price of 0.1
        // arrives as 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
        BigDecimal bigDecimal = new BigDecimal(price);
        // Currency.getInstance requires an ISO 4217 code such as USD. An unknown code throws
        // IllegalArgumentException and null throws NullPointerException; neither is caught, so no
        // purchase is logged in those cases.
        mAppEventsLogger.logPurchase(bigDecimal, Currency.getInstance(currency), params);
    }

    /**
     * 记录评价或评级事件：fb_mobile_rate
     *
     * @param contentType    商品类型或分类 备注：商品类型或分类
     * @param contentData    内容信息 备注：内容信息
     * @param contentId      内容ID 备注：内容ID
     * @param maxRatingValue 最大评分值 备注：最大评分值
     * @param ratingValue    评分值 备注：评分值
     */
    public void logRatedEvent(String contentType, String contentData, String contentId, int maxRatingValue, double ratingValue) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putInt("fb_max_rating_value", maxRatingValue);
        // ratingValue becomes the value to sum, while maxRatingValue goes in the bundle.
        mAppEventsLogger.logEvent("fb_mobile_rate", ratingValue, params);
    }

    /**
     * 记录事件 fb_mobile_search
     *
     * @param contentType  商品类型或分类 备注：商品类型或分类
     * @param contentData  内容信息 备注：内容信息
     * @param contentId    内容ID 备注：内容ID
     * @param searchString 搜索关键字 备注：搜索关键字
     * @param result       是否成功 备注：是否成功
     */
    public void logSearchedEvent(String contentType, String contentData, String contentId, String searchString, boolean result) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_search_string", searchString);
        // The boolean result is sent as fb_success 1 or 0.
        params.putInt("fb_success", (result ? 1 : 0));
        mAppEventsLogger.logEvent("fb_mobile_search", params);
    }

    /**
     * 信用点消耗事件：fb_mobile_spent_credits
     *
     * @param contentData 细节描述 备注：信用点消耗的细节描述
     * @param contentId   商品ID 备注：商品ID
     * @param contentType 商品类型或分类 备注：商品类型或分类
     * @param totalAmount 信用点总值 备注：信用点总值
     */
    public void logSpentCreditsEvent(String contentData, String contentId, String contentType, double totalAmount) {
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        // totalAmount is the value to sum; no currency is attached to this event.
        mAppEventsLogger.logEvent("fb_mobile_spent_credits", totalAmount, params);
    }

    /**
     * 完成成就事件 fb_mobile_achievement_unlocked
     *
     * @param description 成就描述 备注：成就描述
     */
    public void logUnlockedAchievementEvent(String description) {
        Bundle params = new Bundle();
        params.putString("fb_description", description);
        mAppEventsLogger.logEvent("fb_mobile_achievement_unlocked", params);
    }

    /**
     * 记录浏览事件 fb_mobile_content_view
     *
     * @param contentType 商品类型或分类 备注：商品类型或分类
     * @param contentData 内容信息 备注：内容信息
     * @param contentId   内容ID 备注：内容ID
     * @param currency    货币单位 备注：货币单位
     * @param price       价格 备注：价格
     */
    public void logViewedContentEvent(String contentType, String contentData, String contentId, String currency, double price) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_currency", currency);
        // price is the value to sum, and currency is sent alongside it as fb_currency.
        mAppEventsLogger.logEvent("fb_mobile_content_view", price, params);
    }

    /**
     * 记录订阅事件 Subscribe
     *
     * @param orderId  订单ID 备注：订单ID
     * @param currency 货币单位 备注：货币单位
     * @param price    价格 备注：价格
     */
    public void logSubscribeEvent(String orderId, String currency, double price) {
        Bundle params = new Bundle();
        params.putString("fb_order_id", orderId);
        params.putString("fb_currency", currency);
        // The order id and currency go in the bundle, and price is the value to sum.
        mAppEventsLogger.logEvent("Subscribe", price, params);
    }

    /**
     * 完成开始试用事件：StartTrial
     *
     * @param orderId  订单ID 备注：订单ID
     * @param currency 货币单位 备注：货币单位
     * @param value    价格 备注：价格
     */
    public void logStartTrialEvent(String orderId, String currency, double value) {
        Bundle params = new Bundle();
        params.putString("fb_order_id", orderId);
        params.putString("fb_currency", currency);
        // Same event name as logcompleted_chapter, but here the caller supplies the currency and
        // the value.
        mAppEventsLogger.logEvent("StartTrial", value, params);
    }

    /**
     * 记录事件 Facebook SDK Core事件名：Contact
     */
    public void logContactEvent() {
        // Uses the overload without a bundle; loglevel4 sends Contact with an empty bundle
        // instead.
        mAppEventsLogger.logEvent("Contact");
    }

    /**
     * 完成查找店务信息事件 FindLocation
     */
    public void logFindLocationEvent() {
        // Sent by name only, with no parameters or value.
        mAppEventsLogger.logEvent("FindLocation");
    }

    /**
     * 记录点击广告事件
     *
     * @param adType 广告类型
     */
    public void logAdClickEvent(String adType) {
        Bundle params = new Bundle();
        // ad_type is a plain custom key, not one of the fb_ prefixed parameter names used by the
        // other methods.
        params.putString("ad_type", adType);
        mAppEventsLogger.logEvent("AdClick", params);
    }


    /**
     * 记录事件 SDK Core事件名：Schedule
     */
    public void logScheduleEvent() {
        mAppEventsLogger.logEvent("Schedule");
    }

    /**
     * 记录广告曝光事件
     *
     * @param adType 广告类型
     */
    public void logAdImpressionEvent(String adType) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        // Same ad_type bundle as logAdClickEvent, under the AdImpression name.
        mAppEventsLogger.logEvent("AdImpression", params);
    }

    /**
     * 记录事件 SDK Core事件名：CustomizeProduct
     */
    public void logCustomizeProductEvent() {
        mAppEventsLogger.logEvent("CustomizeProduct");
    }

    /**
     * 记录事件 fb_tutorial_completion
     *
     * @param xyid 用户ID
     */
    public void logFb_tutorial_completionEvent(String xyid) {
        Logger.d("---logFb_tutorial_completionEvent--");
        Bundle params = new Bundle();
        params.putString("xyid", xyid);
        // The id travels under the custom key xyid; logFb_create_roleEvent, logFb_login and
        // logFb_exit_game follow the same one-key pattern.
        mAppEventsLogger.logEvent("fb_tutorial_completion", params);
    }

    /**
     * 记录事件 fb_create_role
     *
     * @param xyid 用户ID
     */
    public void logFb_create_roleEvent(String xyid) {
        Logger.d("---logFb_create_roleEvent--");
        Bundle params = new Bundle();
        params.putString("xyid", xyid);
        mAppEventsLogger.logEvent("fb_create_role", params);
    }


    /**
     * 记录事件 fb_login
     *
     * @param xyid 用户ID
     */
    public void logFb_login(String xyid) {
        Logger.d("---logFb_login--");
        Bundle params = new Bundle();
        params.putString("xyid", xyid);
        mAppEventsLogger.logEvent("fb_login", params);
    }

    /**
     * 记录事件 fb_exit_game
     *
     * @param xyid 用户ID
     */
    public void logFb_exit_game(String xyid) {
        Logger.d("---logFb_exit_game--");
        Bundle params = new Bundle();
        params.putString("xyid", xyid);
        mAppEventsLogger.logEvent("fb_exit_game", params);
    }

    /**
     * 记录事件 fb_mobile_activate_app
     *
     * @param xyid 用户ID
     */
    public void logfb_login(String xyid) {
        Logger.d("---logFb_login--");
        Bundle params = new Bundle();
        params.putString("xyid", xyid);
        // Sends fb_mobile_activate_app tagged with xyid; the event name differs from the fb_login
        // sent by logFb_login, despite the similar method name.
        mAppEventsLogger.logEvent("fb_mobile_activate_app", params);
    }


    /**
     * 当前xyid是否首次上报教程事件，首次时记录该xyid
     */
    private boolean onTutorial() {
        // Returns true only the first time a given xyid is seen, and records that xyid. Example:
        // stored ["a"] and current xyid "b": the scan finds no match, "b" is appended, ["a","b"]
        // is saved and true is returned; a later call with "b" returns false.
        try {
            boolean isTuto = false;
            // Both the Activity used for preferences and the xyid are read from DataCenter at call
            // time, so they must already be set there.
            Activity activity = DataCenter.getInstance().getActivity();
            String xyid = DataCenter.getInstance().getMergeXyid();
            String ontutorial = PrefsUtils.getStringParam(activity, "fb_log_ontutorial", "");
            Logger.e("fb--onTutorial-ontutorial-  " + ontutorial);
            // An empty or missing stored value means no xyid has been recorded yet; the else
            // branch then starts a new array.
            if (!TextUtils.isEmpty(ontutorial)) {
                // Malformed stored JSON throws here; the catch turns that into false and leaves
                // the preference unchanged.
                JSONArray json = new JSONArray(ontutorial);
                for (int i = 0; i < json.length(); i++) {
                    // Entries are compared by string content, with optString reading each entry as
                    // text.
                    if (TextUtils.equals(json.optString(i), xyid)) {
                        Logger.e("fb--onTutorial- 已上报过了，不再上报");
                        return false;
                    }
                }
                // put at index length appends, so the array keeps xyids in the order they were
                // first seen, each at most once.
                json.put(json.length(), xyid);
                Logger.e("fb--onTutorial-多次-  " + json.toString());
                // The xyid is saved before true is returned, so it counts as seen even if the
                // caller then fails to send its event.
                PrefsUtils.setStringParam(activity, "fb_log_ontutorial", json.toString());
                isTuto = true;
            } else {
                JSONArray json = new JSONArray();
                json.put(json.length(), xyid);
                Logger.e("fb--onTutorial-第一次-  " + json.toString());
                PrefsUtils.setStringParam(activity, "fb_log_ontutorial", json.toString());
                isTuto = true;
            }
            return isTuto;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception reached above ends here and is reported as false, the same answer as for
        // an xyid already seen.
        return false;

    }

}
