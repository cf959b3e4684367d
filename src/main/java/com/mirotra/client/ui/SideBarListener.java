/*
 * Scrolls ConcatsActivity's list to the first entry for the section letter chosen on the side bar.
 */
package com.mirotra.client.ui;

class SideBarListener implements SideBar.OnSectionSelectedListener {

	final ConcatsActivity activity;
	SideBarListener(ConcatsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSectionSelected(String s) {
		// Only the first character is used, and an empty string throws here. A result of -1 means
		// no entry for that letter, so the list stays where it is.
		int position = activity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}

	}
}
