package com.talvirio.overseas.center.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * Base of the presenters: holds the view it drives.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    /**
     * Shows a short toast of the string resource with this name; only presenters whose view is a
     * dialog call it.
     */
    protected void showToast(String stringResName) {
        Context context = ((Dialog) mView).getContext();
        Toast.makeText(context, ResourceUtils.getStringId(context, stringResName), Toast.LENGTH_SHORT).show();
    }
}
