package com.talvirio.overseas.center.sdk.http;

import android.os.AsyncTask;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the request tasks: a subclass sends the request in doInBackground and returns the body;
 * this class parses it and tells the listener on the main thread. An empty body is a failure "-1"
 * with the server-error text, a body that is no JSON object an exception, code "0" a success and
 * any other code a failure; onHttpFinish always comes last.
 */
public abstract class BaseHttpTask extends AsyncTask<Void, Void, String> {

    protected String url;
    protected Map<String, String> params;
    protected HttpListener listener;

    public BaseHttpTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        try {
            if (StringUtils.isEmpty(result)) {
                listener.onHttpFailure("-1", ResourceUtils.getStringByName(AllocationCenter.getInstance().getApplication(),
                        "xianyugame_net_server_error"));
            } else {
                JSONObject json = new JSONObject(result);
                String code = json.optString("code");
                String msg = json.optString("msg");
                if ("0".equals(code)) {
                    listener.onHttpSuccess(json, msg);
                } else {
                    listener.onHttpFailure(code, msg);
                }
            }
        } catch (JSONException e) {
            // Not a JSON object, or the listener's success handler failed on the JSON.
            Logger.e("http result error = " + e.toString());
            listener.onHttpException(e.toString());
        }
        listener.onHttpFinish();
    }
}
