// Stands in for Umeng's push registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String token);
}
