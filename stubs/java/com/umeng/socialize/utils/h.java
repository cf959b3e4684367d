// Stands in for Umeng share's log switch.
package com.umeng.socialize.utils;

public class h {
	public static boolean a;
}
