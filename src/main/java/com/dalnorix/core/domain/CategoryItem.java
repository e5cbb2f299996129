/*
 * One category of a package: its id and display name.
 */
package com.dalnorix.core.domain;

public class CategoryItem {
	public String id;
	public String name;
}
