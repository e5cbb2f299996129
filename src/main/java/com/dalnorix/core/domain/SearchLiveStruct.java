/*
 * A live search result: item_num alongside the list of live hits.
 */
package com.dalnorix.core.domain;

import java.util.ArrayList;

public class SearchLiveStruct {
	public int item_num;
	public ArrayList<SearchLiveListItem> searchItems;
}
