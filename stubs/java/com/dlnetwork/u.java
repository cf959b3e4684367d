// Stands in for Dianle's give listener.
package com.dlnetwork;

public interface u {
	void c(long amount);

	void c(String msg);
}
