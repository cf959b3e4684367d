/*
 * Creates an l instance bound to this activity and calls its f method, then c. No layout of its
 * own is set.
 */
package com.mirotra.client.ui;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.fb.l;

public class FeedBackActivity extends Activity {
	l feedbackAgent;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l agent=new l(this);
    	agent.f();
        agent.c();
    }
}
