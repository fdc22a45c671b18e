/*
 * Fans game and account events out to several analytics reporters: the mAFService, mFacebookUpload
 * and mFirebaseUpload wrappers, plus the SubmitData sender. All callers reach them through one
 * shared, lazily created instance. init hands the Application to the three wrappers, and the AF
 * key from DataCenter to mAFService. The event methods then call the reporters in a fixed order,
 * reading the merged user id, order number or user name from DataCenter where a reporter needs
 * them. Login, registration and payment events have their own methods, while setRole switches on
 * the RoleInfo data type to choose which reporters receive a role milestone and under which event
 * names.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Application;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookUpload;

/**
 * Reporter fields are held per instance and reached only through getInstance, so all callers share
 * one set of reporters.
 */
public class DataUploadCenter {

    /**
     * volatile so that the double-checked read in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile DataUploadCenter instance;
    /**
     * Reporters are built eagerly at construction; init only creates one again if its field is
     * null, then configures them.
     */
    private FacebookUpload mFacebookUpload = new FacebookUpload();
    private AFService mAFService = new AFService();
    private FirebaseUpload mFirebaseUpload = new FirebaseUpload();

    /**
     * SubmitData takes part in every login, payment and role event here, but unlike the other
     * three it receives nothing from init.
     */
    private SubmitData mSubmitData = new SubmitData();


    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static DataUploadCenter getInstance() {
        if (instance == null) {
            synchronized (DataUploadCenter.class) {
                if (instance == null) {
                    instance = new DataUploadCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private DataUploadCenter() {

    }

    /**
     * 初始化数据上报中心
     *
     * @param application
     */
    public void init(Application application) {
        // The null checks rebuild any reporter that has been cleared before it is configured; with
        // the field initialisers above, a first call finds all four already set.
        if (mFacebookUpload == null) {
            mFacebookUpload = new FacebookUpload();
        }

        if (mAFService == null) {
            mAFService = new AFService();
        }

        if (mFirebaseUpload == null)
            mFirebaseUpload = new FirebaseUpload();

        if (mSubmitData == null) {
            mSubmitData = new SubmitData();
        }
        mFacebookUpload.initFBUpload(application);
        // The developer key is read from DataCenter at this moment, so it has to be stored there
        // before init is called for mAFService to receive it.
        mAFService.initAF(application, DataCenter.getInstance().getAF_DEV_KEY());
        mFirebaseUpload.init(application);
    }

    /**
     * 融合登陆成功 - 登陆行为
     */
    public void setLogin() {
        // The catch covers the whole sequence, so a reporter that throws skips every later one for
        // this event. For example, an exception in mAFService.uploadLogin means Facebook,
        // SubmitData and Firebase never see the login. The same holds in each try block below.
        try {

            Logger.d("--DataUploadCenter---上报login----");

            // AF and Facebook both key the login on the merged user id that DataCenter holds at
            // call time.
            mAFService.uploadLogin(DataCenter.getInstance().getMergeXyid());

            mFacebookUpload.logFb_login(DataCenter.getInstance().getMergeXyid());

            mSubmitData.onSubmit("xy_login");

            mFirebaseUpload.submitlogin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 融合用户中心注册
     */
    public void setRegister() {
        try {

            Logger.e("DataUploadCenter -- 注册成功");

            mAFService.uploadRegister(DataCenter.getInstance().getMergeXyid());

            // Facebook's registration event gets the fixed method string "mobile" rather than a
            // value from DataCenter.
            mFacebookUpload.logCompletedRegistrationEvent("mobile");

            mSubmitData.onSubmit("xy_register");

            mFirebaseUpload.submitRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 融合登录失败
     */
    public void setLoginFail() {
        // This and the following login-outcome methods report only to SubmitData, each under its
        // own fixed event name.
        try {

            Logger.e("DataUploadCenter -- 融合登录失败");

            mSubmitData.onSubmit("xy_login_fail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心登陆成功
     */
    public void setCenterLogin() {
        try {

            Logger.e("DataUploadCenter -- Acme用户中心登录成功");

            mSubmitData.onSubmit("xy_center_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心登陆失败
     */
    public void setCenterLoginFail() {
        try {

            Logger.e("DataUploadCenter -- Acme用户中心登录失败");

            mSubmitData.onSubmit("xy_center_login_fail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * google登陆成功
     */
    public void setGoogleLogin() {
        try {

            Logger.e("DataUploadCenter -- google登录成功");

            mSubmitData.onSubmit("xy_google_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * google登陆失败
     */
    public void setGoogleLoginFail() {
        try {

            Logger.e("DataUploadCenter -- google登录失败");

            mSubmitData.onSubmit("xy_google_login_fail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * facebook登陆成功
     */
    public void setFacebookLogin() {
        try {

            Logger.e("DataUploadCenter -- facebook登录成功");

            mSubmitData.onSubmit("xy_facebook_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * facebook登陆失败
     */
    public void setFacebookLoginFail() {
        try {

            Logger.e("DataUploadCenter -- facebook登录失败");

            mSubmitData.onSubmit("xy_facebook_login_fail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * twitter登陆成功
     */
    public void setTwitterLogin() {
        try {

            Logger.e("DataUploadCenter -- twitter登录成功");

            mSubmitData.onSubmit("xy_twitter_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * twitter登陆失败
     */
    public void setTwitterLoginFail() {
        try {

            Logger.e("DataUploadCenter -- twitter登录失败");

            mSubmitData.onSubmit("xy_twitter_login_fail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动支付
     */
    public void setCallPay(PayInfoBean bean) {
        try {

            Logger.e("DataUploadCenter -- 启动支付，上报启动支付");

            // The bean's money goes to SubmitData, to AF with the game order id, and to Firebase
            // with the role id.
            mSubmitData.onSubmit("xy_initiate_checkout", bean.getMoney());

            mAFService.checkout(bean.getMoney(), bean.getCpOrderID());

            // Facebook gets an empty first argument, quantity 1, a flag of true and currency fixed
            // to "USD" regardless of the bean; Double.valueOf turns the money into its numeric
            // amount.
            mFacebookUpload.logInitiatedCheckoutEvent("", bean.getProductID(), bean.getProductName(), 1, true, "USD", Double.valueOf(bean.getMoney()));

            mFirebaseUpload.submitCallPay(bean.getMoney(), bean.getRoleID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付完成
     *
     * @param bean
     */
    public void setPayAcc(PayInfoBean bean) {
        // Reports go to AF, Facebook and SubmitData in that order.
        try {

            Logger.e("DataUploadCenter -- 支付完成，上报支付完成");

            // Unlike setCallPay, AF also receives the order number from DataCenter rather than
            // from the bean, alongside the bean's game order id.
            mAFService.purchase(bean.getMoney(), DataCenter.getInstance().getOrderNo(), bean.getCpOrderID());

            // Here Facebook takes the bean's own currency instead of a fixed one.
            mFacebookUpload.logPurchase(1, bean.getProductName(), bean.getProductID(), bean.getCurrency(), Double.valueOf(bean.getMoney()));

            mSubmitData.onSubmit("xy_purchase", bean.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消支付
     *
     * @param bean
     */
    public void setCancelPayment(PayInfoBean bean) {
        try {

            Logger.e("DataUploadCenter -- 取消支付，上报取消支付");

            // AF receives the whole bean, while Facebook gets only the role id and Firebase only
            // the money.
            mAFService.cancel_payment(bean);

            mFacebookUpload.cancel_payment(bean.getRoleID());

            mSubmitData.onSubmit("xy_cancel_payment", bean.getMoney());

            mFirebaseUpload.cancel_payment(bean.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * google支付完成
     *
     * @param bean
     */
    public void setGooglePayAcc(PayInfoBean bean, String extradate) {

        // Logged before the try, so the line appears even if the submission throws.
        Logger.e("DataUploadCenter -- google支付完成，上报google支付完成");

        try {

            // extradate is passed through unchanged as a third value after the money.
            mSubmitData.onSubmit("xy_google_pay_acc", bean.getMoney(), extradate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件行为 - AF 更新上报
     */
    public void update(){
        // update, ad_view and ad_click have no try/catch, so any exception from mAFService reaches
        // the caller.
        mAFService.update();
    }

    /**
     * 广告曝光UI - 自定义事件
     */
    public void ad_view() {
        // Only AF receives ad events, tagged with the merged user id.
        mAFService.ad_view(DataCenter.getInstance().getMergeXyid());
    }

    /**
     * 广告点击UI - 自定义事件
     */
    public void ad_click() {
        mAFService.ad_click(DataCenter.getInstance().getMergeXyid());
    }

    /**
     * 按角色数据类型上报
     *
     * @param bean
     */
    public void setRole(RoleInfo bean) {

        // A null data type makes the String switch throw NullPointerException, and with no catch
        // in this method it propagates. A non-null type always reaches exactly one branch, with
        // the default covering unlisted values.
        String type = bean.getDataType();

        // Every branch calls mSubmitData.submit with the whole bean; the branches differ in which
        // other reporters run and in the event names those reporters get.
        switch (type) {

            // Select-server, enter-game, resource pull, hot update and decompression go only to AF
            // and SubmitData.
            case "xy_select_server":
                Logger.d("上报数据 ： 进入选服页面");
                mAFService.submitSelectServer();
                mSubmitData.submit(bean);
                break;
            // Role creation sends two Facebook events, one keyed on the merged user id and one on
            // the role id.
            case "xy_create_role":
                Logger.d("上报数据 ： 创建角色");
                mAFService.submitCreateRole();
                mFacebookUpload.logFb_create_roleEvent(DataCenter.getInstance().getMergeXyid());
                mFacebookUpload.logAddedPaymentInfoEvent(bean.getRoleID());
                mSubmitData.submit(bean);

                mFirebaseUpload.submitCreateRole(bean.getRoleName(), bean.getRoleID());
                break;
            case "xy_enter_game":
                Logger.d("上报数据 ： 进入游戏");
                mAFService.submitEnterGame();
                mSubmitData.submit(bean);
                break;
            case "xy_level_up":
                Logger.d("上报数据 ： 等级提升");
                // Level-up passes the role level to AF, Facebook and Firebase, and AF also gets
                // the merged user id.
                mAFService.level_up(bean.getRoleLevel(), DataCenter.getInstance().getMergeXyid());
                mFacebookUpload.logAchievedLevelEvent(bean.getRoleLevel(), bean.getRoleID());
                mSubmitData.submit(bean);

                mFirebaseUpload.level_up(bean.getRoleName(),bean.getRoleLevel());
                break;
            case "xy_exit_game":
                Logger.d("上报数据 ： 退出游戏");
                mAFService.submitExitGame();
                mSubmitData.submit(bean);
                mFacebookUpload.logFb_exit_game(DataCenter.getInstance().getMergeXyid());

                mFirebaseUpload.log_exit_game(bean.getRoleName());
                break;
            // The tutorial event mixes sources: Facebook gets the user name and merged id from
            // DataCenter, while Firebase gets the role name and id from the bean.
            case "xy_completed_tutorial":
                Logger.d("上报数据 ： 新手引导");
                mAFService.tutorial_compele(DataCenter.getInstance().getMergeXyid());
                mFacebookUpload.logCompletedTutorialEvent(DataCenter.getInstance().getUserName(), DataCenter.getInstance().getMergeXyid(), true);
                mSubmitData.submit(bean);

                mFirebaseUpload.tutorial_compele(bean.getRoleName(), bean.getRoleID());
                break;

            case "xy_pull_resource":
                Logger.d("上报数据 ： 拉取热更资源");
                mAFService.submitPullResource();
                mSubmitData.submit(bean);
                break;

            case "xy_hot_more_acc":
                Logger.d("上报数据 ： 热更完成");
                mAFService.submitHotMoreAcc();
                mSubmitData.submit(bean);
                break;

            case "xy_decompression_acc":
                Logger.d("上报数据 ： 解压完成");
                mAFService.submitDecompressionAcc();
                mSubmitData.submit(bean);
                break;
            // Several milestone branches from here on pass the whole bean to AF, and sometimes to
            // Facebook, but only the role id, name, price or product id to the other reporters.
            case "xy_school":
                Logger.d("上报数据 ： 拓展书院上限");
                mAFService.afsearch();
                mSubmitData.submit(bean);
                mFacebookUpload.firesearch(bean);

                mFirebaseUpload.firesearch(bean.getRoleName(), bean.getProductId());
                break;

            case "xy_40000_forces":
                Logger.d("上报数据 ： 势力值达到40000");
                mAFService.torate(bean);
                mSubmitData.submit(bean);
                mFacebookUpload.logtorate(bean.getRoleID());

                mFirebaseUpload.torate(bean.getRoleName());
                break;

            case "xy_to_pray":
                Logger.d("上报数据 ： 消耗元宝进行祈福");
                mAFService.addtowishlist(bean);
                mSubmitData.submit(bean);
                mFacebookUpload.logaddtowishlist(bean.getRoleID());

                mFirebaseUpload.addtowishlist(bean.getPrice(),bean.getRoleName(),bean.getProductId());
                break;
            case "xy_first_recharge_reward":
                Logger.d("上报数据 ： 首充奖励 (获得恭亲王)");
                mAFService.chargeReward(bean);
                mSubmitData.submit(bean);
                mFacebookUpload.logchargeReward(bean.getRoleID());

                mFirebaseUpload.chargeReward(bean.getPrice(),bean.getRoleName(),bean.getProductId());
                break;
            case "xy_pet_system_on":
                Logger.d("上报数据 ： 开启宠物系统");
                mAFService.contentview(bean);
                mSubmitData.submit(bean);
                mFacebookUpload.logcontentview(bean.getRoleID());

                mFirebaseUpload.contentview(bean.getPrice(),bean.getRoleName());
                break;
            case "xy_buy_virtual_goods":
                Logger.d("上报数据 ： 消耗元宝在商城购物");
                mAFService.spentcredits(bean);
                mSubmitData.submit(bean);
                mFacebookUpload.logspentcredits(bean.getRoleID());

                mFirebaseUpload.spentcredits(bean.getPrice(),bean.getRoleName());
                break;
            case "xy_logged_in_7_days":
                Logger.d("上报数据 ： 累计登录7天");
                mAFService.accumulativeland(bean);
                mSubmitData.submit(bean);
                mFacebookUpload.logaccumulativeland(bean.getRoleID());

                mFirebaseUpload.accumulativeland(bean.getRoleName());
                break;
            case "xy_completed_chapter_2":
                Logger.d("上报数据 ： 完成第二章“书上有径”");
                mAFService.completed_chapter();
                mSubmitData.submit(bean);
                mFacebookUpload.logcompleted_chapter(bean.getRoleID());

                mFirebaseUpload.completed_chapter(bean.getRoleName(),bean.getRoleID());
                break;
            // App removal goes to SubmitData alone.
            case "xy_app_remove":
                Logger.d("上报数据 ： 删除APP");
                mSubmitData.submit(bean);
                break;

            // Fixed level and VIP milestones rename the event for each reporter. For
            // "xy_level_20", AF gets "af_level_20", Facebook "fb_level_20" and Firebase "level_20"
            // along with the role name.
            case "xy_level_4":
                Logger.d("上报数据 ： level 4");
                mAFService.upload("af_level_4");
                mSubmitData.submit(bean);
                // Levels 4 and 7, and VIP 1 below, use dedicated Facebook methods instead of
                // logEvent with a name.
                mFacebookUpload.loglevel4();
                mFirebaseUpload.setleventlogevent("level_4",bean.getRoleName());
                break;
            case "xy_level_7":
                Logger.d("上报数据 ： level 7");
                mAFService.upload("af_level_7");
                mSubmitData.submit(bean);
                mFacebookUpload.loglevel7();
                mFirebaseUpload.setleventlogevent("level_7",bean.getRoleName());
                break;
            case "xy_level_14":
                Logger.d("上报数据 ： level 14");
                mAFService.upload("af_level_14");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_14");
                mFirebaseUpload.setleventlogevent("level_14",bean.getRoleName());
                break;
            case "xy_level_18":
                Logger.d("上报数据 ： level 18");
                mAFService.upload("af_level_18");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_18");
                mFirebaseUpload.setleventlogevent("level_18",bean.getRoleName());
                break;
            case "xy_level_20":
                Logger.d("上报数据 ： level 20");
                mAFService.upload("af_level_20");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_20");
                mFirebaseUpload.setleventlogevent("level_20",bean.getRoleName());
                break;
            case "xy_level_24":
                Logger.d("上报数据 ： level 24");
                mAFService.upload("af_level_24");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_24");
                mFirebaseUpload.setleventlogevent("level_24",bean.getRoleName());
                break;
            case "xy_level_28":
                Logger.d("上报数据 ： level 28");
                mAFService.upload("af_level_28");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_28");
                mFirebaseUpload.setleventlogevent("level_28",bean.getRoleName());
                break;
            case "xy_level_40":
                Logger.d("上报数据 ： level 40");
                mAFService.upload("af_level_40");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_40");
                mFirebaseUpload.setleventlogevent("level_40",bean.getRoleName());
                break;
            case "xy_level_50":
                Logger.d("上报数据 ： level 50");
                mAFService.upload("af_level_50");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_50");
                mFirebaseUpload.setleventlogevent("level_50",bean.getRoleName());
                break;
            case "xy_level_52":
                Logger.d("上报数据 ： level 52");
                mAFService.upload("af_level_52");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_52");
                mFirebaseUpload.setleventlogevent("level_52",bean.getRoleName());
                break;
            case "xy_level_60":
                Logger.d("上报数据 ： level 60");
                mAFService.upload("af_level_60");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_level_60");
                mFirebaseUpload.setleventlogevent("level_60",bean.getRoleName());
                break;
            case "xy_vip_1":
                Logger.d("上报数据 ： level vip 1");
                mAFService.upload("af_vip_1");
                mSubmitData.submit(bean);
                mFacebookUpload.logvip1();
                mFirebaseUpload.setleventlogevent("vip_1",bean.getRoleName());
                break;
            case "xy_vip_2":
                Logger.d("上报数据 ： level vip 2");
                mAFService.upload("af_vip_2");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_vip_2");
                mFirebaseUpload.setleventlogevent("vip_2",bean.getRoleName());
                break;
            case "xy_vip_3":
                Logger.d("上报数据 ： level vip 3");
                mAFService.upload("af_vip_3");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_vip_3");
                mFirebaseUpload.setleventlogevent("vip_3",bean.getRoleName());
                break;
            case "xy_vip_4":
                Logger.d("上报数据 ： level vip 4");
                mAFService.upload("af_vip_4");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_vip_4");
                mFirebaseUpload.setleventlogevent("vip_4",bean.getRoleName());
                break;
            case "xy_vip_5":
                Logger.d("上报数据 ： level vip 5");
                mAFService.upload("af_vip_5");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_vip_5");
                mFirebaseUpload.setleventlogevent("vip_5",bean.getRoleName());
                break;
            case "xy_vip_7":
                Logger.d("上报数据 ： level vip 7");
                mAFService.upload("af_vip_7");
                mSubmitData.submit(bean);
                mFacebookUpload.logEvent("fb_vip_7");
                mFirebaseUpload.setleventlogevent("vip_7",bean.getRoleName());
                break;

            // Any other type is forwarded under its own unchanged name. A type of "xy_level_99"
            // reaches AF, Facebook's custom event and Firebase as "xy_level_99", not under a
            // renamed level event.
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mSubmitData.submit(bean);

                // Firebase is called last, so if an earlier reporter throws here it is skipped and
                // the exception leaves setRole.
                mFirebaseUpload.setleventlogevent(type,bean.getRoleName());
                break;
        }
    }


}
