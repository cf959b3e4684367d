/*
 * Extends Track with a ringtone's URL, size, path, date, duration and name, all held as strings.
 */
package com.mirotra.client.model;

public class Ringtone extends Track {
	private String url;
	private String size;
	private String path;
	private String date;
	private String duration;
	private String name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * name has a setter but no getter in this class, so it can be written but not read through it.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
