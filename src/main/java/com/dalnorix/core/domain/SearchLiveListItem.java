/*
 * One live search hit; its day, start and length arrive as strings.
 */
package com.dalnorix.core.domain;

public class SearchLiveListItem {
	public String desc;
	public String video_id;
	public int video_type;
	public String day;
	public String time_begin;
	public String time_len;
}
