package com.mirotra.client.ui;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {
	final HomeListFragment owner;

	PageSwitchHandler(HomeListFragment paramHomeFragment)
	{
		this.owner = paramHomeFragment;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		this.owner.featuredPager.setCurrentItem(owner.currentPage);
	}
}
