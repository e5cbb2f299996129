package com.dalnorix.core.domain;

import java.io.Serializable;
import java.util.ArrayList;

/** One episode of a film with its media. */
public class MediaIndex implements Serializable {

	/**
	 * Fixed version so episodes passed in PlayerIntentParams deserialize after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	public int index;
	public String name;
	public String desc;
	public String img_url;
	public int user_score;
	public String online_time;
	public ArrayList<MediaInfo> mediaInfo;
}
