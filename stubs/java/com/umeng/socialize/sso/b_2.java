// Stands in for one of Umeng share's QQ sign-in handlers.
package com.umeng.socialize.sso;

import android.app.Activity;

public class b_2 extends ab {
	public b_2(Activity activity, String appId, String appKey) {
	}
}
