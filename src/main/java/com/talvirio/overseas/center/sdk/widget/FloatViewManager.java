/*
 * Keeps one floating button on the current activity's content layer. init removes any earlier
 * button, then adds a new hidden one pinned to the left middle of android.R.id.content.
 * showFloatingView and hideFloatingView only toggle its visibility, and both do nothing before
 * init or after destroy. A tap calls XoSDK.setShowCustomerCenter.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * The floating SDK button over the game's screen; a tap opens the user center.
 */
public class FloatViewManager {

    private static FloatViewManager mInstance;
    /**
     * Null before init and after destroy, which is why show and hide check it first.
     */
    private Button mFloatView;

    public static synchronized FloatViewManager getInstance() {
        if (mInstance == null) {
            mInstance = new FloatViewManager();
        }
        return mInstance;
    }

    /**
     * Adds the button, hidden, to the activity's content; showFloatingView shows it after login.
     */
    public void init(Activity activity) {
        // Removes a button left from an earlier call, so calling init again never leaves two
        // buttons on screen.
        destroy();
        mFloatView = new Button(activity);
        // The text's resource id is looked up by name at run time.
        mFloatView.setText(ResourceUtils.getStringId(activity, "xianyugame_float_button"));
        mFloatView.setVisibility(View.GONE);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XoSDK.setShowCustomerCenter();
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(mFloatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    public void showFloatingView() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatingView() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (mFloatView != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            mFloatView = null;
        }
    }
}
