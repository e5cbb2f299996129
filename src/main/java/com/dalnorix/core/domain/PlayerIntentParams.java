package com.dalnorix.core.domain;

import java.io.Serializable;

/** What the player is asked to play. */
public class PlayerIntentParams implements Serializable {

	/**
	 * Sent between screens by serialization, so nns_videoInfo must stay Serializable, as
	 * VideoInfoStruct is.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String video_id;
	public int video_type;
	public VideoInfoStruct nns_videoInfo;
	/** episode index */
	public int nns_index;
	/** wanted definition: 1 STD, 2 HD, 3 LOW */
	public int nns_media_type;
	/** time shift: day yyyyMMdd, begin HHmmss, length in seconds */
	public String nns_day;
	public String nns_beginTime;
	public int nns_timeLen;
	/** position in ms to resume at */
	public int played_time;

	@Override
	public String toString() {
		// Day and begin time print joined with no separator, as yyyyMMddHHmmss.
		return title + "/" + video_id + "/" + video_type + "/" + nns_day + nns_beginTime + "/" + nns_timeLen;
	}
}
