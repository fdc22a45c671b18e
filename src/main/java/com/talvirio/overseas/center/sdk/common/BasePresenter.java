package com.talvirio.overseas.center.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.DataCenter;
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
     * Shows a short toast of the string resource with this name, in the view's dialog if the view
     * is one, else in the current activity.
     */
    protected void showToast(String stringResName) {
        Context context = mView instanceof Dialog ? ((Dialog) mView).getContext() : DataCenter.getInstance().getActivity();
        Toast.makeText(context, ResourceUtils.getStringId(context, stringResName), Toast.LENGTH_SHORT).show();
    }
}
