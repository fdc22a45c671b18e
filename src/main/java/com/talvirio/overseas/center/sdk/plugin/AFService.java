/*
 * Wraps the AppsFlyer SDK for the game SDK: initAF starts tracking with a dev key, forwards
 * attribution callbacks to the app-link listener kept by DataCenter, and marks the wrapper ready.
 * The other methods each build a HashMap of af_ parameters, usually with af_success set to true,
 * and send it as a named in-app event through AppsFlyerLib.trackEvent. The user id comes either
 * from an argument or from DataCenter's merged id. The application and isinit fields written by
 * initAF are the shared state every event depends on, so initAF has to run first. A private helper
 * keeps a JSON list of ids, stored through PrefsUtils, to tell first-time ids from repeats.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * One instance holds the state for every call. AppsFlyerLib.getInstance() is the SDK's
 * process-wide singleton, so settings such as the currency code or customer user id apply to all
 * later events. Most methods from uploadLogin onward check isinit, log and return if initAF did
 * not finish. The event methods above uploadLogin, and submitCustomData, call the SDK directly.
 */
public class AFService {

    /**
     * Becomes true only when the SDK init, the identifier setup and startTracking have all
     * returned without throwing. The guarded methods test it before sending anything.
     */
    private boolean isinit = false;
    /**
     * Every trackEvent call dereferences it to get the application context, so it must be non-null
     * before any event method runs.
     */
    private Application application;
    /**
     * Created lazily by setRole(String) and replaced by setRole(RoleInfo). The event methods use
     * the RoleInfo passed to them, not this field.
     */
    private RoleInfo mRoleInfo;

    /**
     * 关键步骤一：af初始化，<span style="color:red">关键点:</span>是否开启调试模式
     *
     * @param application
     */
    public void initAF(Application application, String afDevKey) {
        // Assigned before the null check, so a null argument also clears any application stored by
        // an earlier call.
        this.application = application;
        if (application != null) {
            // A null or empty key skips initialisation and leaves isinit false. A non-empty key is
            // trimmed before use, so surrounding spaces are allowed.
            if (!StringUtils.isEmpty(afDevKey)) {
                try {
                    Logger.e("====initAF=======");
                    // Each callback first hands its data or error to the DataCenter app-link
                    // listener, then logs it. The failure callbacks log before forwarding; the
                    // success callbacks forward before logging.
                    AppsFlyerConversionListener conversionDataListener =
                            new AppsFlyerConversionListener() {
                                @Override
                                public void
                                onConversionDataSuccess(Map<String, Object> conversionData) {
                                    // Looked up on every callback rather than once at init. A
                                    // listener registered on DataCenter after initAF still
                                    // receives results; when none is registered, the data is only
                                    // logged.
                                    IAppLinkDataListener xygameAppLinkDataObserver =
                                            DataCenter.getInstance().getXianyuAppLinkDataListener();
                                    if (xygameAppLinkDataObserver != null) {
                                        xygameAppLinkDataObserver.onAFConversionDataSuccess(conversionData);
                                    }
                                    // Logs every key and value pair, for debugging only. A null or
                                    // empty map is skipped here, but it has already been forwarded
                                    // unchanged above.
                                    if (conversionData != null && !conversionData.isEmpty()) {
                                        Iterator<String> keyIterator = conversionData.keySet().iterator();
                                        while (keyIterator.hasNext()) {
                                            String key = keyIterator.next();
                                            Object val = conversionData.get(key);
                                            Logger.d(
                                                    "onConversionDataSuccess----key : " + key + "     val : " + val);
                                        }
                                    }
                                }

                                @Override
                                public void onConversionDataFail(String errorMessage) {
                                    Logger.d("onConversionDataFail----" + errorMessage);
                                    IAppLinkDataListener xygameAppLinkDataObserver =
                                            DataCenter.getInstance().getXianyuAppLinkDataListener();
                                    if (xygameAppLinkDataObserver != null) {
                                        xygameAppLinkDataObserver.onAFConversionDataFail(errorMessage);
                                    }
                                }

                                @Override
                                public void onAppOpenAttribution(Map<String, String> conversionData) {
                                    // Same forwarding as the conversion callback, but for
                                    // attribution data from an app opened through a link. This map
                                    // has String values rather than Object values.
                                    IAppLinkDataListener xygameAppLinkDataObserver =
                                            DataCenter.getInstance().getXianyuAppLinkDataListener();
                                    if (xygameAppLinkDataObserver != null) {
                                        xygameAppLinkDataObserver.onAFAppOpenAttribution(conversionData);
                                    }
                                    if ((conversionData != null) && (!conversionData.isEmpty())) {
                                        Iterator<String> keyIterator = conversionData.keySet().iterator();
                                        while (keyIterator.hasNext()) {
                                            String key = keyIterator.next();
                                            String val = conversionData.get(key);
                                            Logger.d(
                                                    "onAppOpenAttribution----key : " + key + "     val : " + val);
                                        }
                                    }
                                }

                                @Override
                                public void onAttributionFailure(String errorMessage) {
                                    Logger.d("onAttributionFailure----" + errorMessage);
                                    IAppLinkDataListener xygameAppLinkDataObserver =
                                            DataCenter.getInstance().getXianyuAppLinkDataListener();
                                    if (xygameAppLinkDataObserver != null) {
                                        xygameAppLinkDataObserver.onAFAttributionFailure(errorMessage);
                                    }
                                }
                            };
                    // Registers the key and listener against the application context rather than
                    // an Activity, so the SDK does not hold on to a screen.
                    AppsFlyerLib.getInstance().init(afDevKey.trim(), conversionDataListener, application.getApplicationContext());
                    // Hands the device identifiers held by DataCenter to the SDK right after init,
                    // before tracking starts, so the first session can carry them.
                    AppsFlyerLib.getInstance().setImeiData(DataCenter.getInstance().getIMEI());
                    AppsFlyerLib.getInstance().setAndroidIdData(DataCenter.getInstance().getUDID());
                    // Starts session tracking. Only after this call returns is the wrapper marked
                    // ready on the next lines.
                    AppsFlyerLib.getInstance().startTracking(application);
                    AppsFlyerLib.getInstance().setDebugLog(Logger.IS_OPEN_DEBUG);
                    // Reached only if every SDK call above succeeded. Any exception jumps to the
                    // catch, leaving isinit false so the guarded methods refuse to send.
                    isinit = true;
                    // Sets USD as the default currency. The af_purchase event in purchase also
                    // states USD explicitly, so the two agree.
                    setCurrencyCode("USD");
                } catch (Exception e) {
                    // Failures are printed, not rethrown. The caller of initAF gets no signal
                    // except that isinit stays false.
                    e.printStackTrace();
                }

            } else {
                Logger.e("AF_DEV_KEY为空，AppsFlyer无法初始化");

            }
        } else {
            Logger.e("application为空，AppsFlyer无法初始化");

        }

    }
    /**
     * Creates the RoleInfo on first use and reuses it afterwards, so earlier values on it survive.
     * Only the data type is overwritten before the same object is stored again through the other
     * overload.
     */
    public void setRole(String roleData){
        if(mRoleInfo==null){
            mRoleInfo=new RoleInfo();
        }
        mRoleInfo.setDataType(roleData);
        setRole(mRoleInfo);
    }
    public void setRole(RoleInfo roleInfo){
        this.mRoleInfo=roleInfo;
    }
    /**
     * Sends any caller-named event with only af_success set. It goes through submitCustomData, so
     * it has no isinit check.
     */
    public void upload(String event){
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        submitCustomData(event,eventValue);
    }
    /** 支付取消 */
    public void cancel_payment(PayInfoBean payInfoBean) {
        // Builds the payment-cancel payload from the PayInfoBean. It is sent without an isinit
        // check, so payInfoBean and application must both be non-null.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        // The role ID is sent in af_description, and the amount from getMoney goes in af_price.
        eventValue.put("af_description", payInfoBean.getRoleID());
        eventValue.put("af_price", payInfoBean.getMoney());
        // The merged id is read from DataCenter when the event is built, not taken from an
        // argument.
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        eventValue.put("af_content", payInfoBean.getProductName());
        eventValue.put("af_content_id", payInfoBean.getProductID());
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_cancel_payment", eventValue);
    }
    /**主线任务完成*/
    public void completed_chapter() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        // Always reports chapter 2 through a fixed event name, whatever chapter the caller has
        // reached.
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_completed_chapter_2", eventValue);
    }
    /**搜索*/
    public void afsearch() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        // This unguarded search variant reports the event as af_school. The guarded search method
        // further down sends af_search.
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_school", eventValue);
    }

    /**角色打分*/
    public void torate(RoleInfo roleInfo) {
        // The rating value is the role level taken from the RoleInfo. The product name and id go
        // into the content fields.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_rating_value", roleInfo.getRoleLevel());
        eventValue.put("af_content", roleInfo.getProductName());
        eventValue.put("af_content_id", roleInfo.getProductId());
        // The event name is fixed and does not depend on the rating value sent.
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_40000_forces", eventValue);
    }

    /** 添加至列表 */
    public void addtowishlist(RoleInfo roleInfo) {
        // The payload has the same six keys as chargeReward, contentview and spentcredits: role
        // ID, price, merged id, product name and product id. Only the event name differs.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_description", roleInfo.getRoleID());
        eventValue.put("af_price", roleInfo.getPrice());
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        eventValue.put("af_content", roleInfo.getProductName());
        eventValue.put("af_content_id", roleInfo.getProductId());
        // Wishlist additions are reported under af_to_pray rather than af_add_to_wishlist. The
        // wishlist method sends the latter, with no payload fields.
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_to_pray", eventValue);
    }

    /** 首次充值奖励*/
    public void chargeReward(RoleInfo roleInfo) {
        // Same payload as addtowishlist, built from the RoleInfo passed in, reported as
        // af_first_recharge_reward.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_description", roleInfo.getRoleID());
        eventValue.put("af_price", roleInfo.getPrice());
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        eventValue.put("af_content", roleInfo.getProductName());
        eventValue.put("af_content_id", roleInfo.getProductId());
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_first_recharge_reward", eventValue);
    }
    /**内容查看*/
    public void contentview(RoleInfo roleInfo) {
        // Same payload layout again. Content views are reported under af_pet_system_on, while
        // conent_view sends af_content_view.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_description", roleInfo.getRoleID());
        eventValue.put("af_price", roleInfo.getPrice());
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        eventValue.put("af_content", roleInfo.getProductName());
        eventValue.put("af_content_id", roleInfo.getProductId());
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_pet_system_on", eventValue);
    }

    /** 消耗积分 */
    public void spentcredits(RoleInfo roleInfo) {
        // Same payload layout, reported as af_buy_virtual_goods. The guarded spent_credits method
        // sends af_spent_credits with af_success only.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_description", roleInfo.getRoleID());
        eventValue.put("af_price", roleInfo.getPrice());
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        eventValue.put("af_content", roleInfo.getProductName());
        eventValue.put("af_content_id", roleInfo.getProductId());
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_buy_virtual_goods", eventValue);
    }

    /** 累计登录 */
    public void accumulativeland(RoleInfo roleInfo) {
        // Sends only the role ID and the merged id; no price or product fields are included.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_description", roleInfo.getRoleID());
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        // The event name fixes the span at 7 days; nothing here counts logins.
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_logged_in_7_days", eventValue);
    }


    /**解压ACC*/
    public void submitDecompressionAcc() {
        // This method and the five below it each send one fixed event name with af_success only,
        // through submitCustomData and without an isinit check.
        Map<String, Object> decompression = new HashMap<>();
        decompression.put("af_success", true);
        submitCustomData("af_decompression_acc", decompression);
    }
    /**Hot more ACC*/
    public void submitHotMoreAcc() {
        Map<String, Object> hotmoreacc = new HashMap<>();
        hotmoreacc.put("af_success", true);
        submitCustomData("af_hot_more_acc", hotmoreacc);
    }
    /**下拉资源*/
    public void submitPullResource() {
        Map<String, Object> pullresource = new HashMap<>();
        pullresource.put("af_success", true);
        submitCustomData("af_pull_resource", pullresource);
    }
    /**退出游戏*/
    public void submitExitGame() {
        Map<String, Object> exit_game = new HashMap<>();
        exit_game.put("af_success", true);
        submitCustomData("af_exit_game", exit_game);
    }
    /**进入游戏*/
    public void submitEnterGame() {
        Map<String, Object> enter_game = new HashMap<>();
        enter_game.put("af_success", true);
        submitCustomData("af_enter_game", enter_game);
    }

    /**选择服务*/
    public void submitSelectServer() {
        Map<String, Object> selectserver = new HashMap<>();
        selectserver.put("af_success", true);
        submitCustomData("af_select_server", selectserver);
    }
    /***创建角色*/
    public void submitCreateRole() {
        // Unlike the other submit methods, this one also attaches the merged id from DataCenter as
        // af_customer_user_id.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_success", true);
        eventValue.put("af_customer_user_id", DataCenter.getInstance().getMergeXyid());
        submitCustomData("af_create_role", eventValue);
    }

    /**
     * Shared send path for the unguarded helpers. It does not check isinit and does not catch
     * exceptions, so a null application throws to the caller.
     */
    public void submitCustomData(String eventName,Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), eventName, eventValue);
    }

    /** 上报登录af_login --- 游戏 */
    public void uploadLogin(String id) {
        // Guard shared by the methods below: when initAF did not complete, the event is dropped
        // after an error log and never queued for later.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            // Exceptions from building or sending the event are printed and swallowed, so a
            // tracking failure never reaches the login flow.
            try {
                Logger.e("====uploadLogin=====登录==");
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_success", true);
                // The id is passed in by the caller here, not read from DataCenter as the
                // unguarded events do.
                eventValue.put("af_customer_user_id", id);
                AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_login", eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 上报完成注册 */
    public void uploadRegister(String id) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            try {
                Logger.e("====uploadRegister=====完成注册==");
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_success", true);
                eventValue.put("af_customer_user_id", id);
                AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_complete_registration", eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /** 上报角色等级升级 */
    public void level_up(String roleLevel, String id) {
        // roleLevel is sent as a String under af_level. af_score is always the constant 100,
        // whatever level is reached.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            try {
                Logger.e("====level_up=====上报角色等级==");
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_success", true);
                eventValue.put("af_level", roleLevel);
                eventValue.put("af_customer_user_id", id);
                eventValue.put("af_score", 100);
                AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_level_achieved", eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * payment_info af_add_payment_info
     * af_add_payment_info 付款状态信息
     */
    public void payment_info() {
        // Sends af_success only. Payment details are not attached.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====payment_info=====付款状态信息==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_add_payment_info", eventValue);
        }
    }

    /**
     * crit af_add_to_cart
     * af_add_to_cart 添加到购物车
     */
    public void crit() {
        // Sends af_add_to_cart with af_success only.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====crit=====添加至购物车==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_add_to_cart", eventValue);
        }
    }

    /**
     * wishlist af_add_to_wishlist
     * af_add_to_wishlist 添加至愿望清单
     */
    public void wishlist() {
        // Sends af_add_to_wishlist with af_success only, unlike addtowishlist, which reports
        // af_to_pray with product data.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====wishlist=====添加至愿望清单==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_add_to_wishlist", eventValue);
        }
    }

    /**
     * af_tutorial_completion tutorial_compele
     * af_tutorial_completion 引导完成
     */
    public void tutorial_compele(String id) {
        // The caller's id is attached as af_customer_user_id. This method has no try/catch, unlike
        // uploadLogin.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====tutorial_compele=====引导完成==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            eventValue.put("af_customer_user_id", id);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_tutorial_completion",
                    eventValue);
        }
    }

    /**
     * af_initiated_checkout checkout
     * af_initiated_checkout 用于跟踪结账事件
     */
    public void checkout(String price, String cpOrderID) {
        // The payload holds a fixed content type, the order ID under af_description and a quantity
        // of 1. For example, checkout("9.99", "A1") sends af_description A1 and af_quantity 1,
        // with no price field.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====checkout=====用于跟踪结账事件==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            // af_content_type 类型(设置为任何值)
            eventValue.put("af_content_type", "category_a");
            // af_description 订单编号
            eventValue.put("af_description", cpOrderID);
            // af_quantity 结帐商品数量
            eventValue.put("af_quantity", 1);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_initiated_checkout",
                    eventValue);
        }
    }

    /**
     * af_rate rate
     * af_rate 用于跟踪应用/项目评级事件
     */
    public void rate() {
        // Sends af_rate with af_success only. The rating value is reported separately by torate.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====rate=====用于跟踪应用/项目评级事件==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_rate", eventValue);
        }
    }

    /**
     * af_search search
     * af_search 用于跟踪搜索事件
     */
    public void search() {
        // Sends the standard af_search event, with af_success only.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====search=====用于跟踪搜索事件==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_search", eventValue);
        }
    }

    /**
     * af_spent_credits spent_credits
     * af_spent_credits 消耗积分 信用等
     */
    public void spent_credits() {
        // Sends af_spent_credits with af_success only. spentcredits above reports the detailed
        // form under another name.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====spent_credits=====消耗积分 信用等==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_spent_credits", eventValue);
        }
    }

    /**
     * af_achievement_unlocked achievement_unlocked
     * af_achievement_unlocked 成就解锁
     */
    public void achievement_unlocked() {
        // Sends af_achievement_unlocked with af_success only; no achievement id is attached.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====achievement_unlocked=====成就解锁==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_achievement_unlocked", eventValue);
        }
    }

    /**
     * af_content_view conent_view
     * af_content_view 用于跟踪内容视图事件
     */
    public void conent_view() {
        // Sends af_content_view with af_success only.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====conent_view=====用于跟踪内容视图事件==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_content_view", eventValue);
        }
    }

    /**
     * af_travel_booking travel_booking
     * af_travel_booking 旅行预定
     */
    public void travel_booking() {
        // Sends af_travel_booking with af_success only.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====travel_booking=====旅行预定==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_travel_booking", eventValue);
        }
    }

    /**
     * af_share share
     * af_share 分享
     */
    public void share(String id) {
        // The caller's id goes in af_customer_user_id.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====share=====分享==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            eventValue.put("af_customer_user_id", id);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_share", eventValue);
        }
    }

    /**
     * af_invite invite
     * af_invite 用于跟踪邀请（社交）事件
     */
    public void invite() {
        // Unlike most events here, the map stays empty, so af_invite is sent with no parameters at
        // all, not even af_success.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====invite=====用于跟踪邀请（社交）事件==");
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_invite", eventValue);
        }
    }

    /**
     * af_re_engage reengage
     * af_re_engage 回归
     */
    public void reengage() {
        // Sends af_re_engage with an empty map. re_engage further down sends the same event name
        // with the same empty payload.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====reengage=====回归==");
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_re_engage", eventValue);
        }
    }

    /**
     * af_opened_from_push_notification notification
     * af_opened_from_push_notification
     * af_opened_from_push_notification是用于跟踪推送通知事件中的应用程序打开
     */
    public void notification() {
        // Sends af_opened_from_push_notification with an empty map.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====notification===用于跟踪推送通知事件中的应用程序打开==");
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_opened_from_push_notification", eventValue);
        }
    }

    /**
     * af_update update
     * af_update 更新
     */
    public void update() {
        // Sends af_update with af_success only.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====update=====更新==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_update", eventValue);
        }
    }

    /**
     * af_subscribe subscription
     * af_subscribe 用于跟踪付费订阅购买事件
     */
    public void subscription() {
        // Sends af_subscribe with af_success only; no price or plan is attached.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====subscription=====用于跟踪付费订阅购买事件==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_subscribe", eventValue);
        }
    }

    /**
     * af_start_trial start_trial
     * af_start_trial 用于跟踪产品免费试用的开始
     */
    public void start_trial() {
        // Sends af_start_trial with an empty map, so no af_success flag.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====start_trial=====用于跟踪产品免费试用的开始==");
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_start_trial", eventValue);
        }
    }

    /**
     * af_ad_click ad_click
     * af_ad_click 广告点击
     */
    public void ad_click(String id) {
        // The caller's id goes in af_customer_user_id.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====ad_click=====广告点击==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            eventValue.put("af_customer_user_id", id);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_ad_click", eventValue);
        }
    }

    /**
     * af_ad_view ad_view
     * 广告视图 用于跟踪应用中显示的广告的广告视图
     */
    public void ad_view(String id) {
        // Same payload shape as ad_click, reported as af_ad_view.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====ad_view=====广告视图 用于跟踪应用中显示的广告的广告视图==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            eventValue.put("af_customer_user_id", id);
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_ad_view", eventValue);
        }
    }

    /**
     * af_re_engage re_engage
     * af_re_engage 用于跟踪用户重新参与事件
     */
    public void re_engage() {
        // Sends the same af_re_engage event and empty payload as reengage.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====re_engage=====用于跟踪用户重新参与事件==");
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_re_engage", eventValue);
        }
    }

    /**
     * 设置用户id
     *
     * @param id
     */
    public void setCustomerUserId(String id) {
        // Sets the id on the SDK singleton, so it applies to every event tracked after this call.
        // The call is skipped when initAF did not finish.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====setCustomerUserId=====设置客户用户ID==");
            AppsFlyerLib.getInstance().setCustomerUserId(id);
        }
    }

    /**
     * purchase af_purchase
     * af_purchase 购买
     */
    public void purchase(String price, String orderId, String cpOrderId) {
        // The price string is sent as-is under af_revenue. The order id goes in af_content_id, the
        // game-side order id in af_description, and quantity and currency are fixed at 1 and USD.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            try {
                Logger.e("====purchase=====购买==");
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_revenue", price);
                eventValue.put("af_content_type", "category_a");
                eventValue.put("af_content_id", orderId);
                eventValue.put("af_description", cpOrderId);
                eventValue.put("af_quantity", 1);
                eventValue.put("af_currency", "USD");
                AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), "af_purchase", eventValue);
            } catch (Exception e) {
                // A send failure is printed and swallowed, so the purchase flow continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * Not guarded by isinit. It queries the SDK with the context passed in, not the stored
     * application.
     */
    public String getDeviceID(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }


    /**
     * Passes one address to the SDK's user-email setting. It is skipped when initAF did not
     * finish.
     */
    public void setUserEmails(String email) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        } else {
            Logger.e("====setUserEmails=====设置用户电子邮件==");
            AppsFlyerLib.getInstance().setUserEmails(email);
        }
    }

    /**
     * Not guarded by isinit, because initAF itself calls it just after setting the flag. Later
     * calls change the default currency for events sent afterwards.
     */
    public void setCurrencyCode(String code) {
        AppsFlyerLib.getInstance().setCurrencyCode(code);
    }

    /** 转化率（DeepLink） */
    public void deepLink(Activity activity) {
        // Passes the Activity to the SDK, then registers a second conversion listener on it.
        // Unlike the one in initAF, this listener only logs and does not forward to the DataCenter
        // listener.
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);

        AppsFlyerLib.getInstance().registerConversionListener(activity, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Logs every key and value pair of the conversion data. Null or empty maps are
                // skipped.
                if (conversionData != null && !conversionData.isEmpty()) {
                    Iterator<String> keyIterator = conversionData.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        Object val = conversionData.get(key);
                        Logger.d("onConversionDataSuccess----key : " + key + "     val : " + val);
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Logger.d("onConversionDataFail----" + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Same logging for app-open attribution data, which has String values.
                if ((conversionData != null) && (!conversionData.isEmpty())) {
                    Iterator<String> keyIterator = conversionData.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        String val = conversionData.get(key);
                        Logger.d("onAppOpenAttribution----key : " + key + "     val : " + val);
                    }
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.d("onAttributionFailure----" + errorMessage);
            }
        });

    }

    /** 这里将上报过的id保存进行本地的json中 */
    private boolean onTutorial() {
        // Returns true only when the current merged id was not yet in the stored list and has just
        // been appended. An id already listed, or any exception, returns false.
        boolean isOnTuto = false;
        try {
            Activity activity = DataCenter.getInstance().getActivity();
            String id = DataCenter.getInstance().getMergeXyid();
            // The list is a JSON array string stored under this key. An empty default means
            // nothing has been recorded yet.
            String ontutorial = PrefsUtils.getStringParam(activity, "af_com_ontutorial", "");
            Logger.e("af--onTutorial-ontutorial-  " + ontutorial);
            // 第一次jsonarr为空
            if (!TextUtils.isEmpty(ontutorial)) {
                // A stored value that is not a valid JSON array throws here. The catch then
                // returns false and leaves the stored value as it was.
                JSONArray json = new JSONArray(ontutorial);
                boolean isIdalike = false;
                for (int i = 0; i < json.length(); i++) {
                    String jsid = json.optString(i);
                    // Linear scan over the stored ids. Example: with stored ["a","b"] and id "b",
                    // the loop stops at index 1, and nothing is written.
                    if (jsid != null && TextUtils.equals(jsid, id)) {
                        Logger.e("af--onTutorial- 已上报过了，不再上报");
                        isIdalike = true;
                        break;
                    }
                }
                if (!isIdalike) {
                    // Putting at index length appends to the end. Example: ["a"] with id "c"
                    // becomes ["a","c"], is saved, and the method returns true.
                    json.put(json.length(), id);
                    Logger.e("af--onTutorial-多次-  " + json.toString());
                    PrefsUtils.setStringParam(activity, "af_com_ontutorial", json.toString());
                    isOnTuto = true;
                }
            } else {
                // First-time path: a fresh one-element array holding the id is saved, so the next
                // call for the same id finds it and returns false.
                JSONArray json = new JSONArray();
                json.put(json.length(), id);
                Logger.e("af--onTutorial-第一次-  " + json.toString());
                PrefsUtils.setStringParam(activity, "af_com_ontutorial", json.toString());
                isOnTuto = true;
            }
        } catch (Exception e) {
            // Exceptions from DataCenter, PrefsUtils or JSON parsing are only printed, and
            // isOnTuto keeps whatever value it had reached.
            e.printStackTrace();
        }
        return isOnTuto;
    }

}
