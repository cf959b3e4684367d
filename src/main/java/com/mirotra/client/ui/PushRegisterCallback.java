/*
 * Logs the push agent's enabled and registered status when registration is reported; the id logged
 * is read back from the activity's pushAgent, not taken from the parameter.
 */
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
	public void onRegistered(String registrationId)
	{
		Log.e("push", "updateStatus:" + String.format("enabled:%s  isRegistered:%s DeviceToken:%s",
				this.activity.pushAgent.isEnabled(), this.activity.pushAgent.isRegistered(), this.activity.pushAgent.getRegistrationId()));
	}
}
