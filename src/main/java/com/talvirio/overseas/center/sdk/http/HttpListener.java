package com.talvirio.overseas.center.sdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks of one request, with empty default bodies: start, then success (code "0", the whole
 * answer JSON), failure (a server code and message) or exception (transport or parse), then
 * finish.
 */
public class HttpListener {

    public void onHttpStart() {
    }

    public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
    }

    public void onHttpFailure(String code, String errorMsg) {
    }

    public void onHttpException(String msg) {
    }

    public void onHttpFinish() {
    }
}
