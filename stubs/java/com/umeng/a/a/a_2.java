// Stands in for Umeng's online-settings listener.
package com.umeng.a.a;

import org.json.JSONObject;

public interface a_2 {
	void a(JSONObject data);
}
