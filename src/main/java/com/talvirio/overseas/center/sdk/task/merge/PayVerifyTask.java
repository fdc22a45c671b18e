/*
 * Posts caller-supplied pay verification parameters to the pay-callback endpoint and reports the
 * result to the DataCenter listener. The listener is fetched in the constructor, so one registered
 * after that is not used. Any successful HTTP response counts as paid: a PayFKBean built from the
 * stored PayInfoBean goes to onPaySuccess, and the bean goes to DataUploadCenter. HTTP failure
 * maps to onPayFailure and an exception to onPayError.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.app.Activity;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.BaseTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayVerifyTask implements BaseTask {

    private Activity mActivity;
    private Map<String, String> params;
    private IXianYuTotalListener listener;

    public PayVerifyTask(Activity mActivity, Map<String, String> params) {
        this.mActivity = mActivity;
        // The map is kept by reference and only sent when start runs, so changes made to it in
        // between are what get posted.
        this.params = params;
        listener = DataCenter.getInstance().getXianYuTotalAdapter();
    }

    @Override
    public void start() {
        HttpUtils.postJson(Api.mFuseUrl.PAY_CALLBACK, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                // json and msg are not inspected. The PayInfoBean is read when the response
                // arrives, not at construction. With no bean, onPaySuccess gets a PayFKBean with
                // neither field set and nothing is uploaded.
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

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                Logger.e("PayVerifyTask --code : " + code + "      errorMsg : " + errorMsg);
                if (listener != null) {
                    listener.onPayFailure();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                Logger.e("PayVerifyTask --      errorMsg : " + errorMsg);
                if (listener != null) {
                    listener.onPayError();
                }
            }
        });
    }
}
