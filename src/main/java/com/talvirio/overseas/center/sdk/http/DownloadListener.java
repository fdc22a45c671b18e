package com.talvirio.overseas.center.sdk.http;

import java.io.File;

/**
 * Result of a download: success or failure with the target file, then finish.
 */
public interface DownloadListener {

    void onSuccess(File target);

    void onFailure(File target);

    void onFinish();
}
