// Stands in for Dianle's set-total listener.
package com.dlnetwork;

public interface t {
	void b(String msg, long total);

	void d(String msg);
}
