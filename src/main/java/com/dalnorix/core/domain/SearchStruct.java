/*
 * A search result. toString reports item_num and the list's real size, with a null list counted as
 * 0.
 */
package com.dalnorix.core.domain;

import java.util.ArrayList;

public class SearchStruct {
	public int item_num;
	public ArrayList<SearchListItem> sItemList;

	@Override
	public String toString() {
		return "count " + item_num + ", items " + (sItemList == null ? 0 : sItemList.size());
	}
}
