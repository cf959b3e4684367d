/*
 * Holds a single label string with a getter and a setter.
 */
package com.mirotra.client.model;

public class Tag {
	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
