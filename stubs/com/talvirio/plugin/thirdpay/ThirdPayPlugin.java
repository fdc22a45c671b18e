/*
 * Stand-in for the third-party store plugin that the SDK loads by class name (THIRD_PAY_CLASS) and calls by
 * reflection through ThirdPayManager: a store that answers unpaid. Its lifecycle calls have nothing to do; pay
 * tells the game's listener onPayFailure on the main thread.
 */
package com.talvirio.plugin.thirdpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

public class ThirdPayPlugin {

    public void init(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void pay(String channelProductId, String channelProductName, String orderNo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
                if (listener != null) {
                    listener.onPayFailure();
                }
            }
        });
    }
}
