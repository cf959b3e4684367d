/*
 * Extends Track with a URL string and a genre string, each held in a plain field with a getter and
 * a setter.
 */
package com.mirotra.client.model;

public class Detail extends Track {
	private String url;
	private String genre;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}
}
