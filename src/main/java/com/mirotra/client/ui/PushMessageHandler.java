/*
 * Handles custom push messages by posting a ShowPushToastRunnable to the application's main
 * looper. The toast and click tracking therefore run on the UI thread, whichever thread delivered
 * the message.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {

    final MyApplication application;

    PushMessageHandler(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final com.umeng.message.entity.UMessage msg) {
        new Handler(this.application.getMainLooper()).post(new ShowPushToastRunnable(this, msg, context));
    }

}
