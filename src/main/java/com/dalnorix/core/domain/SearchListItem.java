/*
 * One search hit with its name, thumbnail URL and the video it points to.
 */
package com.dalnorix.core.domain;

public class SearchListItem {
	public String video_id;
	public int video_type;
	public String name;
	public String small_img_url;
	/** seconds */
	public int time_len;
}
