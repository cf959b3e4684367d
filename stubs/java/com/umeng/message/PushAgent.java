// Stands in for Umeng's push agent: registration answers with a token; deliver/tap hand a message to the set handlers.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private String token;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
		// A random UUID, handed to the callback at once on this thread; Umeng's agent gets the
		// token from its server later.
		token = UUID.randomUUID().toString();
		callback.onRegistered(token);
	}

	public boolean isEnabled() {
		return token != null;
	}

	public boolean isRegistered() {
		return token != null;
	}

	public String getRegistrationId() {
		return token;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	// a custom message arrives from the push server
	public void deliver(Context context, com.umeng.message.entity.UMessage msg) {
		messageHandler.dealWithCustomMessage(context, msg);
	}

	// the user taps a notification
	public void tap(Context context, com.umeng.message.entity.UMessage msg) {
		clickHandler.handle(context, msg);
	}
}
