package com.tencent.weibo.sdk.android.component.sso.tools;

// Stands for the Tencent Weibo SDK's Base64 helper; hands on to Android's Base64.
public class Base64 {

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
