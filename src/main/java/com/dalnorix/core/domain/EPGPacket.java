/*
 * The packets of the EPG reply, grouped as services, media assets and topics.
 */
package com.dalnorix.core.domain;

import java.util.ArrayList;

public class EPGPacket {
	public ArrayList<PService> listServicePacket;
	public ArrayList<PMediaAssets> listMediaAssetsPacket;
	public ArrayList<PTopic> listTopicPacket;
}
