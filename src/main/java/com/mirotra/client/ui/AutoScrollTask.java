/*
 * Timer step for the banner: with two or more items it advances currentPage cyclically (page 2 of
 * 3 wraps to 0) and signals pageHandler.
 */
package com.mirotra.client.ui;

class AutoScrollTask implements Runnable {
	final HomeListFragment owner;

	AutoScrollTask(HomeListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (this.owner.featuredAdapter.getItems().size() <= 1) {
			return ;
		}
		
		owner.currentPage = ((owner.currentPage + 1) % owner.featuredAdapter.getItems().size());
		owner.pageHandler.obtainMessage().sendToTarget();
	}
}
