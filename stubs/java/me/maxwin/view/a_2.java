package me.maxwin.view;

// Stands for XListView's pull-to-refresh listener.
public interface a_2 {

	// refresh
	void c();
}
