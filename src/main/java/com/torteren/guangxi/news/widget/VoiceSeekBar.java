package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Volume of the music stream: shows the current volume and sets the one the user drags to.
 */
public class VoiceSeekBar extends SeekBar {

	private AudioManager audioManager;

	public VoiceSeekBar(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
