package com.talvirio.overseas.center.sdk.listener;

/**
 * 用户界面显示与隐藏的监听: told when the main login dialog shows and when it hides.
 */
public interface ILoginUIShowDismissListener {

    void onShow();

    void onDismiss();
}
