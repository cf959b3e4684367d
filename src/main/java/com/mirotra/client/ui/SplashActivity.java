/*
 * Shows the splash layout and fades it from full to 60% opacity over 2000 ms, keeping the final
 * alpha. SplashAnimationListener receives the animation events.
 */
package com.mirotra.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dalmeza.client.R;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.splash, null);
        setContentView(view);

        // 渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.6f);
        aa.setDuration(2000);
        aa.setFillAfter(true);
        view.startAnimation(aa);
        // The listener is attached after startAnimation, but the animation only starts on the next
        // draw, after onCreate returns, so no event is missed.
        aa.setAnimationListener(new SplashAnimationListener(this));
    }

}
