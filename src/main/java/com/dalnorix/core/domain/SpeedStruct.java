package com.dalnorix.core.domain;

/** A server to measure the speed against. */
public class SpeedStruct {
	public String id;
	public String url;
}
