package me.maxwin.view;

// Stands for XListView's load-more listener.
public interface b_2 {

	// load more
	void b();
}
