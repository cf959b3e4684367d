// Stands in for Umeng share's service factory.
package com.umeng.socialize.controller;

public class a_2 {
	public static UMSocialService a(String name) {
		return new UMSocialService();
	}
}
