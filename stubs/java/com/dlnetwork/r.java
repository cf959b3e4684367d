// Stands in for Dianle's get-total listener.
package com.dlnetwork;

public interface r {
	void a(String msg, long total);

	void b(String msg);
}
