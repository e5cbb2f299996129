/*
 * One information entry: a title plus the id and type of a video.
 */
package com.dalnorix.core.domain;

public class InfomationItem {
	public String title;
	public String video_id;
	public int video_type;
}
