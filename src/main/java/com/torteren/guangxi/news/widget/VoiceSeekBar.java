package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Volume of the music stream: shows the current volume and sets the one the user drags to. A
 * vertical bar: the SeekBar measured, drawn and touched a quarter turn round, its track running
 * from bottom to top.
 */
public class VoiceSeekBar extends SeekBar {

	private AudioManager audioManager;

	public VoiceSeekBar(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Max is the stream's own maximum, so each progress step is one volume step.
		setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags made through the SeekBar change the volume. setProgress calls in this
				// class are not from the user and do not reach here.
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

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured as a horizontal bar with the two specs exchanged, then the result is turned
		// back. For example, a 40×200 slot measures a 200×40 bar and reports 40×200.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are exchanged so the SeekBar lays its track along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Together these two steps map a horizontal point (x, y) to (y, height − x). The track's
		// start, x = 0, lands at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled bar leaves the touch unhandled.
			return false;
		}
		// the track's start (the bar's left padding) is at the bottom
		int track = getHeight() - getPaddingLeft() - getPaddingRight();
		// Distance from the track start upward. With height 200, paddings of 10 and max 15, a
		// touch at y=100 gives along=90 of track=180, so progress is round(7.5)=8.
		float along = getHeight() - getPaddingLeft() - event.getY();
		setProgress(Math.round(getMax() * along / track));
		// Set directly because this setProgress is not from the user, so the listener will not set
		// it.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getProgress(), 0);
		// the thumb is placed for the bar's own (turned) size
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		return true;
	}
}
