/*
 * Runs on the main thread after PushMessageHandler posts it. It reports a click on the message to
 * the push library's tracker using the application context, then shows the message's custom
 * payload as a long toast. It reaches the application through the handler's field.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

class ShowPushToastRunnable implements Runnable {

    private final com.umeng.message.entity.UMessage message;
    private final Context context;
    final PushMessageHandler pushHandler;

    ShowPushToastRunnable(PushMessageHandler pushHandler, com.umeng.message.entity.UMessage message, Context context) {
        super();
        this.pushHandler = pushHandler;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        UTrack.getInstance(this.pushHandler.application.getApplicationContext()).trackMsgClick(this.message);
        Toast.makeText(this.context, this.message.custom, Toast.LENGTH_LONG).show();
    }

}
