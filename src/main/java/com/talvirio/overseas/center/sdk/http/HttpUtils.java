/*
 * Entry points that start the SDK's network work. Form posts go to HttpTask, and the param-map
 * postJson calls go to HttpFuseTask; each task runs on a new cached thread pool. The raw-JSON
 * postJson encrypts the body and posts it from a plain thread, and download hands off to
 * DownloadTask. Each method checks its input first and, on bad input, reports to the listener
 * synchronously on the caller's thread without starting any work.
 */
package com.talvirio.overseas.center.sdk.http;

import android.content.Context;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.RSAUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    public static void post(String url, Map<String, String> params, HttpListener listener) {
        // An empty url gets onHttpException and then onHttpFinish right away; with a null listener
        // the call just returns.
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
        } else {
            HttpTask task = new HttpTask(url, params, listener);
            // A new cached pool is created on every call, so one request does not wait behind
            // another.
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * @param url
     * @param params
     * @param isRepeatedly 是否需要重复请求
     * @param listener
     */
    public static void post(String url, Map<String, String> params, boolean isRepeatedly, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
        } else {
            // Same as the form post above, except that the task may retry up to twice on failure.
            HttpTask task = new HttpTask(url, params, listener, isRepeatedly);
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * @param url
     * @param params
     * @param listener
     */
    public static void postJson(String url, Map<String, String> params, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            Logger.e("http postJson ------url is not null----");
        } else {
            // Unlike post, the request goes through HttpFuseTask and XianyuHttpUtils rather than
            // HttpRequest, and an empty url is also logged as an error.
            HttpFuseTask task = new HttpFuseTask(url, params, listener);
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    public static void postJson(String url, Map<String, String> params, boolean isRepeatedly, HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            Logger.e("http postJson ------url is not null----");
        } else {
            HttpFuseTask task = new HttpFuseTask(url, params, isRepeatedly, listener);
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * @param url
     * @param listener
     */
    public static void postJson(final Context context, final String url, final String json, final HttpListener listener) {
        if (StringUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is not null");
                listener.onHttpFinish();
            }
            Logger.e("http postJson ------url is not null----");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.log(1, "http postJson请求，url = " + url);
                    Logger.log(1, "http postJson请求，json = " + json);
                    String sign = RSAUtils.encrypt(XianyuHttpUtils.ORDER_PRIKEY, json);
                    Logger.log(1, "http postJson请求，sign = " + sign);
                    String result = XianyuHttpUtils.httpPost(url, sign);
                    Logger.log(1, "http postJson响应，result = " + result);
                    if(StringUtils.isEmpty(result)){
                        if (listener != null) {
                            listener.onHttpFailure("-1", ResourceUtils.getStringByName(context,"xianyugame_net_server_error"));
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (listener != null) {
                                listener.onHttpSuccess(jsonObject, "suc");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.e("http postJson error =" + e.toString());
                            if (listener != null) {
                                listener.onHttpException(e.toString());
                            }
                        }
                    }
                }
            }).start();
        }
    }


    public static void download(String url, File target, DownloadListener listener) {
        // Fails at once when UtilTools.existSDCard() is false, target is null or url is empty,
        // calling onFailure with the given target (which may be null) and then onFinish.
        if (!UtilTools.existSDCard() || target == null || StringUtils.isEmpty(url)) {
            if (null != listener) {
                listener.onFailure(target);
                listener.onFinish();
            }
        } else {
            DownloadTask task = new DownloadTask(url, target, listener);
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

}
