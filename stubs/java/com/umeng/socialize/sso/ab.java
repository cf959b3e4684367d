// Stands in for Umeng share's sign-in handler base: no sign-in happens.
package com.umeng.socialize.sso;

import android.content.Intent;

public class ab {
	// add to the platforms
	public void i() {
	}

	// the sign-in activity's result
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
