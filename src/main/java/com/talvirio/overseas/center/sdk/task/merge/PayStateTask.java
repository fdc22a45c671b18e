/*
 * Asks the server for the state of the order number held by DataCenter and reports the answer to
 * the DataCenter listener. The order number is captured once, in the constructor. start posts it,
 * and the HttpListener branches on the status string in the response's data field. Statuses 2 and
 * 3 go through reportPaySuccess, which also passes the stored PayInfoBean to DataUploadCenter.
 * Statuses 1 and 4, a null body and an HTTP failure become onPayFailure, and an exception becomes
 * onPayError.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStateTask implements BaseTask {

    /**
     * Copy of DataCenter's order number taken at construction, so a number set in DataCenter later
     * is not used by this task.
     */
    private String orderID;

    public PayStateTask() {
        orderID = DataCenter.getInstance().getOrderNo();
    }

    @Override
    public void start() {

        // An empty order number ends the task after one log line, so no listener callback fires at
        // all.
        if (StringUtils.isEmpty(orderID)) {
            Logger.e("-PayStateTask-    orderID为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("extension", "");
        // trim strips surrounding whitespace, for example " A12 " is sent as "A12".
        params.put("orderNo", orderID.trim());

        // The listener is read once, before the request, and the result callbacks use that value;
        // reportPaySuccess looks it up again.
        final IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();

        HttpUtils.postJson(Api.mFuseUrl.PAY_STATE, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                if (json != null) {
                    // optString gives an empty string when data is absent, and a status outside 1
                    // to 4 matches no branch, so in either case no callback is made.
                    String status = json.optString("data");
                    //订单状态（1 -生成 2 - 支付， 3 -回调CP成功  4 -回调CP失败）
                    if (TextUtils.equals(status, "1")) {
                        Logger.i("----PayResultBySuccess: status : 生成订单");
                        if (listener != null) {
                            listener.onPayFailure();
                        }
                    } else if (TextUtils.equals(status, "2")) {
                        Logger.i("----PayResultBySuccess: status : 订单已付款");
                        reportPaySuccess();
                    } else if (TextUtils.equals(status, "3")) {
                        Logger.i("----PayResultBySuccess: status : 订单完成（回调CP成功）");
                        reportPaySuccess();
                    } else if (TextUtils.equals(status, "4")) {
                        Logger.i("----PayResultBySuccess: status : 订单完成（回调CP失败）");
                        if (listener != null) {
                            listener.onPayFailure();
                        }
                    }
                } else {
                    Logger.e("----PayResultBySuccess: data json is null");
                    if (listener != null) {
                        listener.onPayFailure();
                    }
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                if (listener != null) {
                    listener.onPayFailure();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                if (listener != null) {
                    // Only this path calls onPayError; every other non-success outcome in start
                    // calls onPayFailure.
                    listener.onPayError();
                }
            }
        });
    }

    /**
     * Fills a PayFKBean with the stored PayInfoBean's CP order ID and product ID and hands it to
     * onPaySuccess; with no PayInfoBean the listener still gets a PayFKBean, with neither field
     * set. The upload to DataUploadCenter runs even when no listener is registered.
     */
    private void reportPaySuccess() {
        IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
        PayInfoBean bean = DataCenter.getInstance().getPayInfoBean();
        if (listener != null) {
            PayFKBean payFKBean = new PayFKBean();
            if (bean != null) {
                payFKBean.setOrderID(bean.getCpOrderID());
                payFKBean.setProductID(bean.getProductID());
            }
            listener.onPaySuccess(payFKBean);
        }
        if (bean != null) {
            DataUploadCenter.getInstance().setPayAcc(bean);
        }
    }

}
