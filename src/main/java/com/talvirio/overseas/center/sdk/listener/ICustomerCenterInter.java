/*
 * The view gives the presenter the bind results and a bind state. The presenter performs logout
 * and third-party binding, and opens the password, bind and unbind dialogs.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.common.BaseView2;

/**
 * View and presenter contracts of the user center.
 */
public interface ICustomerCenterInter {

    interface View extends BaseView2<Presenter> {

        void untieEmailSucc();

        String getBindName();

        void bindMobileSucc();

        void bindEmailSucc();

        void setBindState(int state);

        /**
         * The flag is a boxed Boolean, so it may be null.
         */
        void setBinding(Boolean binding);

        int getBindState();
    }

    interface Presenter {

        void onLogout();

        void bindGoogle();

        void bindFacebook();

        void reqBind(ExtUserBean extUserBean, String extension, TextView showNameView);

        void changePwd();

        void bindMobileDialog();

        void bindEmailDialog();

        void unbindMobileDialog();

        void unbindEmailDialog();
    }
}
