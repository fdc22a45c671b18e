/*
 * Runs the SDK inside a plain Activity. onCreate initializes XoSDK, registers one adapter whose
 * callbacks only print to standard output, and calls doLogin right away, so login starts as soon
 * as the Activity is created. Every other overridden lifecycle, result and permission method calls
 * super first and then the XoSDK method of the same name with the same arguments, so the SDK sees
 * each of these events right after the Activity has handled it.
 */
package com.talvirio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.listener.InitializeListener;

/**
 * The game's Activity: forwards its lifecycle, results and permission results to XoSDK, prints each
 * SDK callback and starts login once created.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the adapter is registered; the result code is only printed, and the calls
        // below run without checking it.
        XoSDK.initialize(this, true, new InitializeListener() {
            @Override
            public void initback(int code) {
                System.out.println("[game] initback(" + code + ")");
            }
        });
        // Login, pay and logout outcomes all arrive here, and every override just prints.
        // onPaySuccess prints none of the bean's fields, and the login token is printed in full.
        XoSDK.onCreate(savedInstanceState, this, new XianYuTotalAdapter() {
            @Override
            public void onLoginSuccess(String userID, String userToken) {
                System.out.println("[game] onLoginSuccess(" + userID + ", " + userToken + ")");
            }

            @Override
            public void onLoginFailure(String errorCode, String errorMsg) {
                System.out.println("[game] onLoginFailure(" + errorCode + ", " + errorMsg + ")");
            }

            @Override
            public void onLoginException(String throwable) {
                System.out.println("[game] onLoginException(" + throwable + ")");
            }

            @Override
            public void onPaySuccess(PayFKBean payFKBean) {
                System.out.println("[game] onPaySuccess");
            }

            @Override
            public void onPayFailure() {
                System.out.println("[game] onPayFailure");
            }

            @Override
            public void onPayError() {
                System.out.println("[game] onPayError");
            }

            @Override
            public void onLogoutSuccess() {
                System.out.println("[game] onLogoutSuccess");
            }
        });
        // Runs only after both calls above, once the adapter has been handed to the SDK.
        XoSDK.doLogin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        XoSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XoSDK.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XoSDK.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XoSDK.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XoSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XoSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XoSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XoSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XoSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
