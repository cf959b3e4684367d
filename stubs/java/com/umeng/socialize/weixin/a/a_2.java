// Stands in for Umeng share's WeChat handler.
package com.umeng.socialize.weixin.a;

import android.content.Context;

public class a_2 extends com.umeng.socialize.sso.ab {
	public a_2(Context context, String appId, String appSecret) {
	}

	// share to the circle instead of a friend
	public void d(boolean circle) {
	}
}
