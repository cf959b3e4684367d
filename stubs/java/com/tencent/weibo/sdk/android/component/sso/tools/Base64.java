// Stands for the Tencent Weibo SDK's Base64 helper; decodes strictly and throws on text that is not Base64.
package com.tencent.weibo.sdk.android.component.sso.tools;

public class Base64 {

	public static byte[] decode(String str) {
		return java.util.Base64.getDecoder().decode(str);
	}
}
