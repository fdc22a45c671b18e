/*
 * Sends one POST through XianyuHttpUtils after adding the shared device and app fields and a
 * signature to the params. onPreExecute notifies the listener before the request. doInBackground
 * fills in the fields, signs them and posts, and when isRepeatedly is set it retries up to two
 * more times. The response text becomes the task's result.
 */
package com.talvirio.overseas.center.sdk.http;

import android.os.Build;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.Map;

public class HttpFuseTask extends BaseHttpTask {
    private String result = "";
    /**
     * When true, a failed post is retried, for at most three attempts with 1.5 s pauses between
     * them.
     */
    private boolean isRepeatedly = false;

    public HttpFuseTask(String url, Map<String, String> params, HttpListener listener) {
        super(url, params, listener);
    }

    public HttpFuseTask(String url, Map<String, String> params, boolean isRepeatedly, HttpListener listener) {
        super(url, params, listener);
        this.isRepeatedly = isRepeatedly;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onHttpStart();
        }
        // A null map is only logged here, not replaced, so the first put in doInBackground throws,
        // the catch logs the exception and the task returns "".
        if (params == null) {
            Logger.e("---params为空---");
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // These puts overwrite any entries the caller passed under the same keys.
            params.put("cid", "" + DataCenter.getInstance().getChannelId());
            params.put("gameId", "" + DataCenter.getInstance().getAppId());
            params.put("channel", DataCenter.getInstance().getChannelSYID());
            params.put("type", "0");
            params.put("mac", DataCenter.getInstance().getMAC());
            params.put("idfa", "");
            params.put("idfv", "");
            params.put("model", Build.BRAND + Build.MODEL);
            // Here advertisingId is always sent empty, and the device advertising ID goes in adId
            // instead.
            params.put("advertisingId", "");
            params.put("udid", DataCenter.getInstance().getUDID());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("imei", DataCenter.getInstance().getIMEI());
            params.put("ip", DataCenter.getInstance().getIp());
            params.put("adId", DataCenter.getInstance().getAdvertisingId());
            // Signed after all other fields are set and before "sign" is added, so the signature
            // covers every other entry.
            String sign = UtilTools.getParamsSign(params);
            params.put("sign", sign);

            result = XianyuHttpUtils.httpPost(url, params);
            if (isRepeatedly) {
                // Success is read from XianyuHttpUtils.ok() after each post; the third result is
                // kept whether or not it succeeded.
                if (XianyuHttpUtils.ok()) {
                    Logger.e("第一次请求成功了，无须第二次");
                } else {
                    Logger.e("第一次请求失败了，1.5秒后开始第二次请求");
                    Thread.sleep(1500);
                    result = XianyuHttpUtils.httpPost(url, params);
                    if (XianyuHttpUtils.ok()) {
                        Logger.e("第二次请求成功了，无须第三次");
                    } else {
                        Logger.e("第二次请求失败了，1.5秒后开始第三次请求");
                        Thread.sleep(1500);
                        result = XianyuHttpUtils.httpPost(url, params);
                    }
                }
            }

        } catch (Exception e) {
            Logger.e("Exception : " + e.getMessage());
        }


        return result;
    }


}
