// Stands for XListView's pull-to-refresh listener.
package me.maxwin.view;

public interface a_2 {

	// refresh
	void c();
}
