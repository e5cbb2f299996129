package com.dalmenia.widget.player.utils;

import com.dalnorix.core.domain.MediaIndex;
import com.dalnorix.core.domain.MediaInfo;

import java.util.ArrayList;

/**
 * Picks the media to play of an episode, as PlayerDefinitionWidget marks it selected.
 */
public class TargetMediaId {

	/**
	 * Indexed by mediaType. Slot 0 is null, so type 0 or an out-of-range type wants nothing and
	 * goes straight to FALLBACK.
	 */
	private static final String[] TYPES = { null, "STD", "HD", "LOW" };

	private static final String[] FALLBACK = { "LOW", "STD", "HD" };

	private static TargetMediaId instance;

	public static synchronized TargetMediaId getInstance() {
		if (instance == null) {
			instance = new TargetMediaId();
		}
		return instance;
	}

	/**
	 * The media_id of episode index of the wanted type (1 STD, 2 HD, 3 LOW), else the first of
	 * LOW, STD, HD that the episode has; null when it has none.
	 */
	public String getTargetMediaId(ArrayList<MediaIndex> mediaList, int mediaType, int index) {
		if (mediaList == null) {
			return null;
		}
		for (MediaIndex mIndex : mediaList) {
			// The first episode with this index and non-null media decides; later duplicates of
			// the index are never looked at.
			if (mIndex.index == index && mIndex.mediaInfo != null) {
				String wanted = mediaType > 0 && mediaType < TYPES.length ? TYPES[mediaType] : null;
				String found = find(mIndex.mediaInfo, wanted);
				// For example, mediaType 2 on an episode with only STD and LOW: HD misses, then
				// LOW matches first.
				for (int i = 0; found == null && i < FALLBACK.length; i++) {
					found = find(mIndex.mediaInfo, FALLBACK[i]);
				}
				return found;
			}
		}
		return null;
	}

	private String find(ArrayList<MediaInfo> list, String type) {
		for (MediaInfo mInfo : list) {
			// Case-insensitive match; the first media of a type wins, and a null type never
			// matches.
			if (type != null && type.equalsIgnoreCase(mInfo.type)) {
				return mInfo.media_id;
			}
		}
		return null;
	}
}
