// Stands in for Dianle's spend listener.
package com.dlnetwork;

public interface s {
	void b(long amount);

	void a(String msg);
}
