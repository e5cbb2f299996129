/*
 * Full details of one film or channel, Serializable so it can travel inside PlayerIntentParams.
 */
package com.dalnorix.core.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInfoStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String video_id;
	public String film_title;
	public String film_timeLen;
	public String film_area;
	public String film_actor;
	public String film_desc;
	public String film_director;
	public String film_show_time;
	public int film_index_count;
	public int film_point;
	public String film_big_img_url;
	public String film_normal_img_url;
	public String film_small_img_url;
	/** 0 on demand, 1 live */
	public int film_type;
	public String film_packageId;
	public String film_categoryId;
	/**
	 * The episodes with their media; TargetMediaId looks up a media_id here by episode index and
	 * type.
	 */
	public ArrayList<MediaIndex> mediaList;
}
