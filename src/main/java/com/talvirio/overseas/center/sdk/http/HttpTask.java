/*
 * Sends a form-encoded POST with the kevinsawicki HttpRequest library after adding the shared
 * device and app fields and a signature to the params. onPreExecute notifies the listener and
 * makes sure params exist. doInBackground fills in the fields, signs them and posts, retrying
 * twice more with 1.5 s pauses when isRepeatedly is set. It returns the body of the first
 * successful response, or "" if no attempt succeeds or an exception is thrown.
 */
package com.talvirio.overseas.center.sdk.http;

import android.os.Build;

import com.github.kevinsawicki.http.HttpRequest;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class HttpTask extends BaseHttpTask {
    private String body = "";
    private boolean isParameter = false;//是否消息体中是否已包含参数
    //是否重复请求
    private boolean isRepeatedly = false;

    public HttpTask(String url, Map<String, String> params, HttpListener listener) {
        super(url, params, listener);
    }

    /**
     * @param url
     * @param params
     * @param listener
     * @param isRepeatedly 重复请求
     */
    public HttpTask(String url, Map<String, String> params, HttpListener listener, boolean isRepeatedly) {
        super(url, params, listener);
        this.isRepeatedly = isRepeatedly;
    }

    /**
     * The overloads differ only in where the boolean sits: after the listener it sets
     * isRepeatedly, before the listener it sets isParameter.
     */
    public HttpTask(String url, Map<String, String> params, boolean isParameter, HttpListener listener) {
        super(url, params, listener);
        this.isParameter = isParameter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != listener) {
            listener.onHttpStart();
        }
        // Lets doInBackground put fields even when the caller passed no map.
        if (null == params)
            params = new HashMap<>();

        if (isParameter) return;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            params.put("cid", "" + DataCenter.getInstance().getChannelId());
            params.put("gameId", "" + DataCenter.getInstance().getAppId());
            params.put("channel", DataCenter.getInstance().getChannelSYID());
            params.put("type", "0");
            params.put("mac", DataCenter.getInstance().getMAC());
            params.put("idfa", "");
            params.put("idfv", "");
            params.put("model", Build.BRAND + Build.MODEL);
            // Unlike HttpFuseTask, the device advertising ID goes in advertisingId and no adId is
            // sent.
            params.put("advertisingId", DataCenter.getInstance().getAdvertisingId());
            params.put("udid", DataCenter.getInstance().getUDID());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("imei", DataCenter.getInstance().getIMEI());
            params.put("ip", DataCenter.getInstance().getIp());
            // Computed once before any attempt, so each retry sends the same fields and the same
            // signature.
            String sign = UtilTools.getParamsSign(params);
            Logger.d("---sign-----" + sign);
            params.put("sign", sign);
            HttpRequest http = postForm();

            // ok() sends the request and checks for HTTP 200; any other code counts as a failure,
            // and without isRepeatedly the task then ends with "".
            if (http.ok()) {
                body = http.body();
            } else {
                if (isRepeatedly) {
                    Logger.e("第一次请求失败了，1.5秒后开始第二次请求");
                    Thread.sleep(1500);

                    http = postForm();
                    if (http.ok()) {
                        body = http.body();
                    } else {
                        Logger.e("第二次请求失败了，1.5秒后开始第三次请求");
                        Thread.sleep(1500);
                        http = postForm();
                        if (http.ok()) {
                            body = http.body();
                        } else {
                            Logger.e("第三次请求失败了，不再请求了");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Exception : " + e.toString());
        }
        return body;
    }

    /**
     * Builds a new request for each attempt, carrying the SDK language in Accept-Language, 30000
     * ms connect and read timeouts, and params as the form body.
     */
    private HttpRequest postForm() {
        return HttpRequest.post(url)
                .header("Accept-Language", SDKTools.getLanguageHead())
                .readTimeout(30000).connectTimeout(30000)
                .form(params);
    }
}
