package com.dalnorix.core.domain;

import java.util.ArrayList;

/**
 * One page of films; page_size counts pages, not the items on this page.
 */
public class FilmItemStruct {
	/** number of pages the list has at the asked page size */
	public int page_size;
	public ArrayList<FilmItem> filmList;
}
