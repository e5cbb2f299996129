package com.dalnorix.core.domain;

import java.io.Serializable;

/** One stream of an episode; type is HD, STD or LOW. */
public class MediaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * media_id is what TargetMediaId returns and GetPlayInfoParams sends as nns_media_id.
	 */
	public String media_id;
	public String type;
	public String caps;
}
