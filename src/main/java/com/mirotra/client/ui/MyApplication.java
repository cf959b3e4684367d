/*
 * Registers a message handler and a notification click handler on the PushAgent singleton in
 * Application.onCreate, which runs once per process before any activity is created.
 */
package com.mirotra.client.ui;

import android.app.Application;

import com.umeng.message.PushAgent;

public class MyApplication extends Application {

    private PushAgent pushAgent;

    @Override
    public void onCreate() {
        pushAgent = PushAgent.getInstance(this);
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        PushClickHandler clickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);
    }
}
