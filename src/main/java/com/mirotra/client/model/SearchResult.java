/*
 * Holds one piece of text, such as a search suggestion shown in a grid cell.
 */
package com.mirotra.client.model;

public class SearchResult {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
