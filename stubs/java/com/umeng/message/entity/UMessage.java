// Stands in for Umeng's push message.
package com.umeng.message.entity;

/**
 * Umeng's message has more fields, such as title, text and after_open.
 */
public class UMessage {
	// the custom text
	public String custom;
}
