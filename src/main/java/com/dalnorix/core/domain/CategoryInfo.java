/*
 * Holds the categories of one media package, keyed by package_id.
 */
package com.dalnorix.core.domain;

import java.util.ArrayList;

public class CategoryInfo {
	public String package_id;
	public ArrayList<CategoryItem> cList;
}
