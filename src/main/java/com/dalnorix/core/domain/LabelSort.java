package com.dalnorix.core.domain;

/** A sort label of a film list. */
public class LabelSort {
	public String id;
	public String name;
}
