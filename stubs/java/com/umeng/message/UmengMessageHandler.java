// Stands in for Umeng's push message handler.
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, com.umeng.message.entity.UMessage msg) {
	}
}
