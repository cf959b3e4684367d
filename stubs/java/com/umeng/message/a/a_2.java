// Stands in for Umeng's push message.
package com.umeng.message.a;

public class a_2 {
	// the custom text
	public String r;
}
