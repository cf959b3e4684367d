// Stands in for Umeng share's platform list.
package com.umeng.socialize.bean;

public enum g {
	TENCENT
}
