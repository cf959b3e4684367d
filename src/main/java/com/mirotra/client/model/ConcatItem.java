/*
 * Adds to Track the ringtone text and the catalog string shown in a contact row. The first
 * character of the catalog groups the rows by letter.
 */
package com.mirotra.client.model;

public class ConcatItem extends Track {
	private String ringtone;
	private String catalog;

	public String getRingtone() {
		return ringtone;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
}
