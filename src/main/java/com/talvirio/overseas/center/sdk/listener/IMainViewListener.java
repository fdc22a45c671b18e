/*
 * The view hands the presenter the typed login and register fields and the saved account list. The
 * presenter runs login, register, forgotten password and channel login.
 */
package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.common.BaseView2;

import java.util.List;

/**
 * View and presenter contracts of the login and register screen.
 */
public interface IMainViewListener {

    interface View extends BaseView2<Presenter> {

        String getLoginAccount();

        String getLoginPwd();

        String getRegistAccount();

        String getRegistPwd();

        String getRegistRePwd();

        List<String> getListAccount();
    }

    interface Presenter {

        void onLoginUser();

        void onRegistAccount();

        List<LoginChannelBean> getChannels();

        void onLoginForget();

        /**
         * position indexes the list that getChannels returns, as MainDialog's channel grid passes
         * it.
         */
        void onItemLogin(int position);
    }
}
