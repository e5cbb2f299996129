/*
 * One programme of a day's playbill, carried in PlayBillStruct.
 */
package com.dalnorix.core.domain;

public class PlayBillItem {
	public String desc;
	/** HHmmss */
	public String begin;
	/** seconds */
	public int timeLen;
}
