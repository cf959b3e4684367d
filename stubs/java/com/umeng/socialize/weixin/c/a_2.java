// Stands in for Umeng share's WeChat callback activity base.
package com.umeng.socialize.weixin.c;

import android.app.Activity;

public class a_2 extends Activity {
}
