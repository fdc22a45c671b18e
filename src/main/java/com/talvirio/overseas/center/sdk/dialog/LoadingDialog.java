package com.talvirio.overseas.center.sdk.dialog;

import com.talvirio.overseas.center.sdk.DataCenter;

/**
 * Loading spinner on the game's activity, shown while a payment is prepared.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog() {
        super(DataCenter.getInstance().getActivity(), "xianyugame_dialog_progress");
    }
}
