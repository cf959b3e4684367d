/*
 * Handles taps on push notifications. Both paths first call MainTabActivity.clearFragments. A
 * plain launch then uses the library's default behaviour. A custom action parses the message's
 * custom payload as JSON and starts MainTabActivity in a new task, passing page, args1 and args2
 * as string extras.
 */
package com.mirotra.client.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UmengNotificationClickHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PushClickHandler extends UmengNotificationClickHandler {

    final MyApplication application;

    PushClickHandler(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void launchApp(Context context, com.umeng.message.entity.UMessage msg) {
        MainTabActivity.clearFragments();
        super.launchApp(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage msg) {
        ActivityManager manger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The top task's package is read only for the log line below. The intent is built the same
        // way whatever app is in front.
        ActivityManager.RunningTaskInfo info = manger.getRunningTasks(1).get(0);
        String runningActivity = info.topActivity.getPackageName();
        Log.e("MyApplication", ">>>>>" + runningActivity);
        Intent intent = new Intent(context, MainTabActivity.class);

        final String pushData = msg.custom;
        Log.e("push", pushData);
        Bundle result = new Bundle();
        // The three keys are read in turn, and putExtras runs only if all succeed. For example,
        // {"page":"x","args1":"y"} lacks args2, so the activity starts with no extras at all.
        try {
            JSONObject jsonObj = new JSONObject(pushData);
            result.putString("page", jsonObj.getString("page"));
            result.putString("args1", jsonObj.getString("args1"));
            result.putString("args2", jsonObj.getString("args2"));
            intent.putExtras(result);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MainTabActivity.clearFragments();
        // The context here need not be an Activity, and starting an activity from a non-Activity
        // context without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
