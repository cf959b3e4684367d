// Stands in for Umeng share's settings (the service's c()): no sign-in handler answers a result.
package com.umeng.socialize.bean;

public class ShareSettings {
	// add a sign-in handler
	public void a(com.umeng.socialize.sso.ab handler) {
	}

	// remove platforms
	public void b(g[] platforms) {
	}

	// the sign-in handler for a request code
	public com.umeng.socialize.sso.ab a(int requestCode) {
		return null;
	}
}
