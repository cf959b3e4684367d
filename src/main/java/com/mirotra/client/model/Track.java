/*
 * Base bean whose id, title, artist and album strings the other models inherit. No field is
 * validated or given a default, so each one starts as null.
 */
package com.mirotra.client.model;

/**
 * Plain bean; callers reuse the fields for whatever their rows carry (see DbHelper and the list
 * fragments), and the other models extend it.
 */
public class Track {
	/**
	 * ConcatsAdapter uses this id as the key in its checked and reset sets.
	 */
	private String id;
	private String title;
	private String artist;
	private String album;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}
}
