/*
 * A media-assets packet of the EPG reply; toString gives id/name.
 */
package com.dalnorix.core.domain;

public class PMediaAssets {
	public String packet_id;
	public String packet_name;

	@Override
	public String toString() {
		return packet_id + "/" + packet_name;
	}
}
