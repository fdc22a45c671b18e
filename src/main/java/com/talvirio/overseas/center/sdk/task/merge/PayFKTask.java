/*
 * Requests an order from the payment endpoint and routes the purchase according to the response.
 * start shows a loading dialog, then on success stores the order number and picks a path. When
 * checkY and the hex-encoded flag both match, it reads the product id from the extension and pays
 * through ThirdPayManager or Google Play. Otherwise it opens the order URL in a WebViewDialog.
 * Each dead end dismisses the loading dialog. payVerify is separate: it builds the verification
 * request for a finished purchase and hands it to PayVerifyTask.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayFKResDataBean;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.PayFKListener;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.widget.WebViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运支付风控
 */
public class PayFKTask implements BaseTask {

    private Activity mActivity;
    private Map<String, String> paramsMap;

    /**
     * Created in onHttpStart and shared with the callbacks. On the Google Play path it is handed
     * to purchaseInApp rather than dismissed here.
     */
    private LoadingDialog loadingDialog;
    private final String FLAGYY = "r";
    private static final String IS_THIRD_PAY = "100";

    /**
     * Leaves every field unset. payVerify reads none of them, while start needs the other
     * constructor.
     */
    public PayFKTask() {
    }

    public PayFKTask(Activity activity, Map<String, String> paramsMap, PayFKListener payFKListener) {
        mActivity = activity;
        // A null map becomes an empty one, so the order request is still posted.
        if (paramsMap != null) {
            this.paramsMap = paramsMap;
        } else {
            this.paramsMap = new HashMap<>();
        }
    }

    @Override
    public void start() {
        HttpUtils.postJson(Api.mFuseUrl.PAY_ORDER, paramsMap, new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                loadingDialog = new LoadingDialog();
                loadingDialog.show();
            }

            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        // Any exception from here on, including invalid extension JSON, is caught
                        // below. It is logged and closes the dialog without notifying the game
                        // listener.
                        PayFKResDataBean payFKResDataBean = GsonUtil.parseJsonWithGson(data.toString(), PayFKResDataBean.class);
                        if (payFKResDataBean != null) {
                            final String extension, orderNo, checkY, flag;
                            extension = payFKResDataBean.getExtension();
                            orderNo = payFKResDataBean.getOrderNo();
                            checkY = payFKResDataBean.getCheckY();
                            flag = payFKResDataBean.getFlag();
                            final String orderUrl = payFKResDataBean.getOrderUrl();
                            Logger.i("---extension-- " + extension);
                            // The order number is stored before any branching, so it is kept even
                            // when payment cannot start.
                            DataCenter.getInstance().setOrderNo(orderNo);
                            //支付之前先验证
                            if (TextUtils.equals(checkY, FLAGYY) && TextUtils.equals(SDKTools.encodeHex(flag), "307866663135")) {
                                // An empty extension carries no product data, so the dialog closes
                                // and nothing else happens.
                                if (StringUtils.isEmpty(extension)) {
                                    dismiss();
                                    Logger.e("---无法支付-----extension为空--没有支付信息------");
                                } else {
                                    JSONObject exjson = new JSONObject(extension);
                                    // optString returns an empty string for a missing key, which
                                    // the check below treats as no product.
                                    final String channelProductId = exjson.optString("channelProductId");
                                    final String channelProductName = exjson.optString("channelProductName");
                                    Logger.i("---skuid-- " + channelProductId);
                                    if (!StringUtils.isEmpty(channelProductId)) {
                                        //执行支付过程
                                        DataCenter.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The third-party switch is read when the runnable
                                                // runs on the main thread. Only the exact string
                                                // "100" selects ThirdPayManager, and that path
                                                // closes the loading dialog first.
                                                if (IS_THIRD_PAY.equals(DataCenter.getInstance().getSupportThirdPay())) {
                                                    Logger.i("第三方支付code：" + IS_THIRD_PAY);
                                                    dismiss();
                                                    //第三方支付
                                                    ThirdPayManager.getInstance().pay(channelProductId, channelProductName, orderNo);
                                                } else {
                                                    Logger.i("google支付");
                                                    // The loading dialog stays open and is passed along
                                                    // with the product id and the order number.
                                                    GooglePlay.getInstance().purchaseInApp(channelProductId, orderNo, loadingDialog);
                                                }
                                            }
                                        });
                                    } else {
                                        dismiss();
                                        Logger.e("支付，skuid为空");
                                    }
                                }
                            } else {
                                dismiss();
                                Logger.e("验证通过 ,使用第三方渠道支付");
                                DataCenter.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.e("调用WebView");
                                        // The title is the string resource named xianyu_h5_pay,
                                        // looked up through the DataCenter activity.
                                        WebViewDialog webViewDialog = new WebViewDialog(DataCenter.getInstance().getActivity(), orderUrl, DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyu_h5_pay")));
                                        webViewDialog.show();
                                    }
                                });
                            }
                        } else {
                            dismiss();
                        }
                    } catch (Exception e) {
                        dismiss();
                        e.printStackTrace();
                        Logger.e("PayFKResDataBean 解析数据失败，err: " + e.toString());
                    }
                } else {
                    dismiss();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                Logger.e("--PayFKTask--" + "code: " + code + "   --errorMsg: " + errorMsg);
                // A server failure runs the base handler, closes the dialog and reports
                // onPayFailure. The exception path below reports onPayError instead.
                super.onHttpFailure(code, errorMsg);
                dismiss();
                IXianYuTotalListener iXianYuTotalListener = DataCenter.getInstance().getXianYuTotalAdapter();
                if (iXianYuTotalListener != null) {
                    iXianYuTotalListener.onPayFailure();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                Logger.e("--PayFKTask--" + "  --errorMsg: " + errorMsg);
                super.onHttpException(errorMsg);
                dismiss();
                IXianYuTotalListener iXianYuTotalListener = DataCenter.getInstance().getXianYuTotalAdapter();
                if (iXianYuTotalListener != null) {
                    iXianYuTotalListener.onPayError();
                }
            }
        });
    }

    /**
     * The null check covers calls made before onHttpStart has created the dialog.
     */
    private void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the verification request from a completed purchase. The purchase JSON gains the
     * current loginMode and is sent as extension, along with both order numbers, money and
     * currency from the stored pay info, and the merge xyid as uid. Any failure, such as invalid
     * purchase JSON, is printed and no verification is sent.
     */
    public void payVerify(Activity activity, String xyOrderNo, String OrderId, String OriginalJson) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject exjson = new JSONObject(OriginalJson);
            exjson.put("loginMode", DataCenter.getInstance().getCurrLoginMode());
            params.put("channelOrderNo", OrderId);
            params.put("xyOrderNo", xyOrderNo);
            params.put("extension", exjson.toString());
            params.put("money", DataCenter.getInstance().getPayInfoBean().getMoney());
            params.put("currency", DataCenter.getInstance().getPayInfoBean().getCurrency());
            params.put("uid", DataCenter.getInstance().getMergeXyid());
            PayVerifyTask payVerifyTask = new PayVerifyTask(activity, params);
            payVerifyTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
