// Stands for XListView's load-more listener.
package me.maxwin.view;

public interface b_2 {

	// load more
	void b();
}
