package com.dalmenia.widget.player;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.dalnorix.core.domain.PlayInfo;

/**
 * The player's video surface; MController drives it through MediaInterface.
 */
public class SVideoView extends VideoView implements MController.MediaInterface {

	/** a duration given from outside, for streams that report none */
	private int duration = -1;

	public SVideoView(Context context) {
		super(context);
	}

	/**
	 * Plays the address the portal's play info gave.
	 */
	public void setVideoURI(Uri uri, PlayInfo playInfo) {
		setVideoURI(uri);
	}

	@Override
	public void setDuration(int time) {
		// This value stays in force across later setVideoURI calls until it is set again.
		duration = time;
	}

	@Override
	public int getDuration() {
		// Only a positive value overrides; the initial -1, or setDuration(0), falls back to
		// VideoView's own duration.
		return duration > 0 ? duration : super.getDuration();
	}
}
