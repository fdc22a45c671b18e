/*
 * Runs a GET with the kevinsawicki HttpRequest library in the background and writes the body into
 * the target file when the response is OK. It then reports success or failure, followed by finish,
 * on the main thread.
 */
package com.talvirio.overseas.center.sdk.http;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;
import com.talvirio.common.Logger;

import java.io.File;

/**
 * Downloads the url into the target file and tells the listener on the main thread.
 */
public class DownloadTask extends AsyncTask<Void, Void, Boolean> {

    private String url;
    private File target;
    private DownloadListener listener;

    public DownloadTask(String url, File target, DownloadListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            HttpRequest request = HttpRequest.get(url);
            // A non-OK status returns false before anything is written to the target.
            if (!request.ok()) {
                return false;
            }
            request.receive(target);
            return true;
        } catch (Exception e) {
            Logger.e("download error = " + e.toString());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (listener != null) {
            if (ok) {
                listener.onSuccess(target);
            } else {
                listener.onFailure(target);
            }
            listener.onFinish();
        }
    }
}
