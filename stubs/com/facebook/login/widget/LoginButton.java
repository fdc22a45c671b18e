/*
 * Stand-in for the Facebook Android SDK's LoginButton: a click starts the Facebook login screen for a result
 * from its activity (see LoginManager for the request code and the answer).
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new Intent(LoginManager.ACTION_LOGIN),
                        LoginManager.REQUEST_CODE);
            }
        });
    }

    public void setPermissions(String... permissions) {
    }
}
