/*
 * Stand-in for the Facebook Android SDK's CallbackManager: the host forwards its activity results here,
 * and the login or share that started the screen gets its answer.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
