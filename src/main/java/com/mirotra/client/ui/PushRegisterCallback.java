package com.mirotra.client.ui;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
	final MainTabActivity activity;

	PushRegisterCallback(MainTabActivity mainActivity)
	{
		this.activity = mainActivity;
	}

	@Override
	public void onRegistered(String paramString)
	{
		Log.e("push", "updateStatus:" + String.format("enabled:%s  isRegistered:%s DeviceToken:%s", new Object[] {
				Boolean.valueOf(this.activity.pushAgent.isEnabled()), Boolean.valueOf(this.activity.pushAgent.isRegistered()), this.activity.pushAgent.getRegistrationId() }));
	}
}
