/*
 * Adds nothing to Track; it gives the same fields a type of their own.
 */
package com.mirotra.client.model;

public class TrackInfo extends Track {
}
