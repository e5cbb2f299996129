package com.dalnorix.core.domain;

import java.util.ArrayList;

/** The playbill of one day. */
public class PlayBillStruct {
	/** yyyyMMdd */
	public String day;
	/**
	 * Entries of that day only; their begin times fall within it.
	 */
	public ArrayList<PlayBillItem> arrPlayBill;
}
