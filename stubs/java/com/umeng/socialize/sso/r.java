// Stands in for one of Umeng share's QQ sign-in handlers.
package com.umeng.socialize.sso;

import android.app.Activity;

public class r extends ab {
	public r(Activity activity, String appId, String appKey) {
	}
}
