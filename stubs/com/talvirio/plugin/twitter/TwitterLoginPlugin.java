/*
 * Stand-in for the Twitter login plugin that the SDK loads by class name (THIRD_LOGIN_CLASS) and calls by
 * reflection through ThirdLoginManager. onLogin starts the Twitter sign-in screen (an Intent with ACTION_LOGIN,
 * the consumer key in EXTRA_CONSUMER_KEY) for the result REQUEST_CODE from the activity given to onCreate.
 * Whoever plays that screen answers through the host's onActivityResult: RESULT_OK with EXTRA_USER_ID,
 * EXTRA_TOKEN and EXTRA_USER_NAME signs in (or binds) the account; anything else is a cancel. The shares start
 * an ACTION_SEND Intent.
 */
package com.talvirio.plugin.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdBind;
import com.talvirio.overseas.center.sdk.task.LoginCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TwitterLoginPlugin {

    public static final int REQUEST_CODE = 140;
    public static final String ACTION_LOGIN = "com.talvirio.plugin.twitter.LOGIN";
    public static final String EXTRA_CONSUMER_KEY = "consumer_key";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_NAME = "user_name";

    private String mConsumerKey;
    private Activity mActivity;
    private boolean mIsLogin;

    public void init(Application application, Map<String, String> keys) {
        mConsumerKey = keys.get("TWITTER_CONSUMER_KEY");
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param isLogin true from the login dialog (signs in), false from the user center (binds the account)
     */
    public void onLogin(boolean isLogin) {
        mIsLogin = isLogin;
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_CONSUMER_KEY, mConsumerKey);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        int loginMode = XianyuType.UCLoginMode.TWITTER_LOGIN.getValue();
        LoginCallback listener = (LoginCallback) DataCenter.getInstance().getLoginUCListener();
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_USER_ID) != null) {
            Map<String, Object> extension = new HashMap<>();
            extension.put("uid", data.getStringExtra(EXTRA_USER_ID));
            extension.put("token", data.getStringExtra(EXTRA_TOKEN));
            extension.put("userName", data.getStringExtra(EXTRA_USER_NAME));
            extension.put("loginMode", loginMode);
            String sdkExtend = new JSONObject(extension).toString();
            if (mIsLogin) {
                listener.onSuccess(loginMode, sdkExtend, false);
            } else {
                new ThirdBind().reqBind(sdkExtend, loginMode);
            }
        } else if (mIsLogin) {
            listener.onFailure(loginMode);
        } else {
            new ThirdBind().reqBindFail(loginMode);
        }
    }

    public void onshareTextTwitter(String text, String link) {
        share(link == null || link.isEmpty() ? text : text + " " + link, null);
    }

    public void shareImage(String text, File file) {
        share(text, file);
    }

    private void share(String text, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        mActivity.startActivity(intent);
    }
}
