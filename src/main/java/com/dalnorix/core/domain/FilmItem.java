/*
 * Carries one list entry between screens. The Parcel form writes seven fields in a fixed order,
 * and CREATOR reads them back in that order.
 */
package com.dalnorix.core.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One film or live channel of a list; travels between screens both as Parcelable and as
 * Serializable.
 */
public class FilmItem implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public String video_id;
	/** 0 on demand, 1 live */
	public int video_type;
	public String film_name;
	public String small_img_url;
	public String normal_img_url;
	/** seconds */
	public int time_len;
	/** the programme a live channel plays now */
	public String play_desc;

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel exactly, since a Parcel keeps no field names. A
		// field added or moved on one side only shifts every later read.
		dest.writeString(video_id);
		dest.writeInt(video_type);
		dest.writeString(film_name);
		dest.writeString(small_img_url);
		dest.writeString(normal_img_url);
		dest.writeInt(time_len);
		dest.writeString(play_desc);
	}

	public static final Parcelable.Creator<FilmItem> CREATOR = new Parcelable.Creator<FilmItem>() {
		@Override
		public FilmItem createFromParcel(Parcel in) {
			FilmItem f = new FilmItem();
			f.video_id = in.readString();
			f.video_type = in.readInt();
			f.film_name = in.readString();
			f.small_img_url = in.readString();
			f.normal_img_url = in.readString();
			f.time_len = in.readInt();
			f.play_desc = in.readString();
			return f;
		}

		@Override
		public FilmItem[] newArray(int size) {
			return new FilmItem[size];
		}
	};

	@Override
	public String toString() {
		// For example, id v1, type 1 and name News give v1/1/News.
		return video_id + "/" + video_type + "/" + film_name;
	}
}
