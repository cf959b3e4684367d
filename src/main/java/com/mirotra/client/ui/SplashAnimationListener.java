/*
 * Leaves the splash screen when its animation ends by starting MainTabActivity and finishing the
 * splash activity, so Back doesn't return to it; start and repeat events are ignored.
 */
package com.mirotra.client.ui;

import android.content.Intent;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity splash;

	SplashAnimationListener(SplashActivity splash) {
		this.splash = splash;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		splash.startActivity(new Intent(splash, MainTabActivity.class));
		splash.finish();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
