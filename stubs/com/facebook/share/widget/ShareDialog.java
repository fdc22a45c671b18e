/*
 * Stand-in for the Facebook Android SDK's ShareDialog: show starts the share screen (an Intent with
 * ACTION_SHARE, the content's kind in EXTRA_CONTENT_TYPE) for the result REQUEST_CODE from its activity; the
 * answer reaches the callback registered here through the CallbackManager: an EXTRA_ERROR -> onError,
 * RESULT_OK -> onSuccess, anything else -> onCancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private static final int REQUEST_CODE = 64207;
    private static final String ACTION_SHARE = "com.facebook.stub.SHARE";
    /** The simple class name of the shared content, e.g. "ShareLinkContent". */
    public static final String EXTRA_CONTENT_TYPE = "content_type";
    public static final String EXTRA_ERROR = "error";

    public enum Mode {
        AUTOMATIC
    }

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareContent content, Mode mode) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra(EXTRA_CONTENT_TYPE, content.getClass().getSimpleName());
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
