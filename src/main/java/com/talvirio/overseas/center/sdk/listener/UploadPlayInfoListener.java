package com.talvirio.overseas.center.sdk.listener;

/**
 * Told when a game event report is rejected (missing role info or report type).
 */
public interface UploadPlayInfoListener {

    void onFailure(String msg);
}
