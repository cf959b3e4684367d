/*
 * Moves the banner pager to the owner's currentPage whenever any message arrives, so the timer
 * thread never touches the view.
 */
package com.mirotra.client.ui;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {
	final HomeListFragment owner;

	PageSwitchHandler(HomeListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		this.owner.featuredPager.setCurrentItem(owner.currentPage);
	}
}
