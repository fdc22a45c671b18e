/*
 * Shows a splash that fills the window and cannot be cancelled, then posts a delayed task to the
 * main thread that closes it and calls the game's listener if one is set.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.SplashListener;

/**
 * Full-screen splash that closes itself after a given time and then tells the game's SplashListener.
 */
public class SplashDialog extends BaseDialog {

    public SplashDialog(Activity activity) {
        super(activity, "xianyugame_dialog_splash");
        // Back cannot cancel it, so the splash runs its full time before the listener is told.
        setCancelable(false);
    }

    public void show(int durationMs) {
        show();
        // Set after show() so the full-screen size applies to the window as shown.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listener is read when the task fires, so one set after show() still hears the
        // finish.
        DataCenter.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                SplashListener listener = DataCenter.getInstance().getSplashListener();
                if (listener != null) {
                    listener.onSplashFinish();
                }
            }
        }, durationMs);
    }
}
