package com.talvirio.overseas.center.sdk.task;

/**
 * A login, bind or pay step that runs when started.
 */
public interface BaseTask {

    void start();
}
