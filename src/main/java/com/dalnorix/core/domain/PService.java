/*
 * A service packet with its extra URL; toString joins all three with slashes.
 */
package com.dalnorix.core.domain;

public class PService {
	public String packet_id;
	public String packet_name;
	public String ex_url;

	@Override
	public String toString() {
		return packet_id + "/" + packet_name + "/" + ex_url;
	}
}
