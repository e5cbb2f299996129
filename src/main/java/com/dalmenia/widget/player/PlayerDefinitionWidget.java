/*
 * Shows a vertical column of three definition buttons (HD, STD, LOW) and reports which media the
 * user picks. initViews builds each button with three background bitmaps and leaves it disabled.
 * updataUI then enables the buttons present in the chosen media entry, stores each one's media id
 * and label, and marks one as selected. A click moves the selected look to the pressed button and
 * passes its media id and label to the ChangeMediaListener. selectDefiniButton is the shared
 * state: updataUI clears and sets it, and the click handler replaces it.
 */
package com.dalmenia.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.MediaIndex;
import com.dalnorix.core.domain.MediaInfo;
import com.dalnorix.core.http.BitmapCache;
import com.dalnorix.core.utils.Logger;

import java.util.ArrayList;

public class PlayerDefinitionWidget extends LinearLayout {

	private Context mContext;
	/**
	 * One button per definition type; updataUI and the click handler assume initViews has already
	 * created all three.
	 */
	private DefinitionButton bt_hd, bt_std, bt_low;
	/**
	 * Button currently drawn as selected, or null when nothing is selected; the click handler puts
	 * it back to the default look before replacing it.
	 */
	private DefinitionButton selectDefiniButton = null;
	private ChangeMediaListener changeMediaListener;

	public PlayerDefinitionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public PlayerDefinitionWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The panel background and every button image are fetched from BitmapCache by file name.
		setBackgroundDrawable(new BitmapDrawable(
				getResources(),
				BitmapCache.getInstance(mContext).getBitmapFromCache(
						"player_definition_bg.png")));

		// One LayoutParams object is shared by the three buttons, so they get the same size and
		// the same top gap.
		LinearLayout.LayoutParams bt_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(54), App.OperationHeight(32));
		bt_lp.topMargin = App.OperationHeight(7);

		bt_hd = new DefinitionButton(mContext);
		bt_hd.setOnClickListener(mClickListener);
		bt_hd.setId(R.id.Player_btn_definition_hd);
		// setBackgroundRes also disables the button and shows its unable image, so no button can
		// be clicked until updataUI enables it.
		bt_hd.setBackgroundRes(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("player_btn_hd_default.png"), BitmapCache
				.getInstance(mContext).getBitmapFromCache(
						"player_btn_hd_select.png"), BitmapCache.getInstance(
				mContext).getBitmapFromCache("player_btn_hd_unable.png"));
		addView(bt_hd, bt_lp);

		bt_std = new DefinitionButton(mContext);
		bt_std.setOnClickListener(mClickListener);
		bt_std.setId(R.id.Player_btn_definition_std);
		bt_std.setBackgroundRes(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("player_btn_std_default.png"), BitmapCache
				.getInstance(mContext).getBitmapFromCache(
						"player_btn_std_select.png"), BitmapCache.getInstance(
				mContext).getBitmapFromCache("player_btn_std_unable.png"));
		addView(bt_std, bt_lp);

		bt_low = new DefinitionButton(mContext);
		bt_low.setOnClickListener(mClickListener);
		bt_low.setId(R.id.Player_btn_definition_low);
		bt_low.setBackgroundRes(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("player_btn_low_default.png"), BitmapCache
				.getInstance(mContext).getBitmapFromCache(
						"player_btn_low_select.png"), BitmapCache.getInstance(
				mContext).getBitmapFromCache("player_btn_low_unable.png"));
		addView(bt_low, bt_lp);

	}

	/**
	 * Enables and labels only the buttons whose type appears in the entry whose index matches; the
	 * others are disabled first, so a film with fewer definitions keeps none of the last film's.
	 * Only the first matching entry is used, and a null or empty mediaInfo selects nothing.
	 */
	public void updataUI(ArrayList<MediaIndex> mediaList, int index,
			int media_type) {
		// Resetting before the search means a call whose index matches no entry leaves all three
		// buttons disabled and nothing selected.
		selectDefiniButton = null;
		for (DefinitionButton bt : new DefinitionButton[] { bt_hd, bt_std, bt_low }) {
			bt.setEnabled(false);
			bt.setShowType(DefinitionButton.TYPE_UNABLE);
		}
		for (MediaIndex mIndex : mediaList) {
			if (mIndex.index == index) {
				// After the buttons are set from this entry, one is marked selected: media_type 2
				// prefers HD, 1 prefers STD and 3 prefers LOW, and if that button is disabled the
				// fallback tries LOW, then STD, then HD. Example: media_type 2 with only STD and
				// LOW listed selects LOW.
				if (mIndex.mediaInfo != null && !mIndex.mediaInfo.isEmpty()) {
					for (MediaInfo mInfo : mIndex.mediaInfo) {

						// Types are matched ignoring case, and any type other than HD, STD or LOW
						// is skipped; if an entry lists the same type twice, the later media_id
						// overwrites the earlier one.
						if (mInfo.type.equalsIgnoreCase("HD")) {
							bt_hd.setEnabled(true);
							bt_hd.setShowType(DefinitionButton.TYPE_DEFAULT);
							bt_hd.setMedia_id(mInfo.media_id);
							// This label is what the click handler later passes to the listener
							// together with the media id.
							bt_hd.setDefiniStr("高  清");

						} else if (mInfo.type.equalsIgnoreCase("STD")) {
							bt_std.setEnabled(true);
							bt_std.setShowType(DefinitionButton.TYPE_DEFAULT);
							bt_std.setMedia_id(mInfo.media_id);
							bt_std.setDefiniStr("标  清");
						} else if (mInfo.type.equalsIgnoreCase("LOW")) {
							bt_low.setEnabled(true);
							bt_low.setShowType(DefinitionButton.TYPE_DEFAULT);
							bt_low.setMedia_id(mInfo.media_id);
							bt_low.setDefiniStr("流  畅");
						}

					}

					// preferred definition first, then the first available one
					if (media_type == 2 && bt_hd.isEnabled()) {
						selectDefiniButton = bt_hd;
						bt_hd.setShowType(DefinitionButton.TYPE_SELECT);
					} else if (media_type == 1 && bt_std.isEnabled()) {
						selectDefiniButton = bt_std;
						bt_std.setShowType(DefinitionButton.TYPE_SELECT);
					} else if (media_type == 3 && bt_low.isEnabled()) {
						selectDefiniButton = bt_low;
						bt_low.setShowType(DefinitionButton.TYPE_SELECT);
					} else if (bt_low.isEnabled()) {
						selectDefiniButton = bt_low;
						bt_low.setShowType(DefinitionButton.TYPE_SELECT);
					} else if (bt_std.isEnabled()) {
						selectDefiniButton = bt_std;
						bt_std.setShowType(DefinitionButton.TYPE_SELECT);
					} else if (bt_hd.isEnabled()) {
						selectDefiniButton = bt_hd;
						bt_hd.setShowType(DefinitionButton.TYPE_SELECT);
					}
				}
				// The search ends at the first entry with this index, even when that entry's
				// mediaInfo was null or empty.
				break;
			}
		}

	}

	public void setOnChangeMediaListener(ChangeMediaListener listener) {
		this.changeMediaListener = listener;
	}

	/**
	 * Shared by all three buttons. Disabled buttons receive no clicks, so only buttons enabled by
	 * updataUI reach this handler, and clicking the button that is already selected calls the
	 * listener again with the same media id.
	 */
	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v instanceof DefinitionButton) {

				if (selectDefiniButton != null) {
					selectDefiniButton.setShowType(DefinitionButton.TYPE_DEFAULT);
				}
				selectDefiniButton = (DefinitionButton) v;
				selectDefiniButton.setBackgroundColor(Color.BLUE);
				selectDefiniButton.setShowType(DefinitionButton.TYPE_SELECT);

				String media_id = selectDefiniButton.getMedia_id();
				String deString = selectDefiniButton.getDefiniStr();
				Logger.w("shun: ---> 所选中的media_id = " + media_id + " / 清晰度 = "
						+ deString);
				// With no listener set, the selection changes on screen only.
				if (changeMediaListener != null) {
					changeMediaListener.change(media_id, deString);
				}
			}
		}
	};

	/**
	 * Button that keeps its three background bitmaps and the media id and label of the definition
	 * it stands for.
	 */
	class DefinitionButton extends Button {

		/**
		 * Show types passed to setShowType; each one picks which stored bitmap becomes the
		 * background.
		 */
		private static final int TYPE_DEFAULT = 1;

		private static final int TYPE_SELECT = 2;

		private static final int TYPE_UNABLE = 3;

		private Bitmap defaultBitmap;

		private Bitmap selectBitmap;

		private Bitmap unableBitmap;

		private String media_id;
		private String definiStr;

		public String getDefiniStr() {
			return definiStr;
		}

		public void setDefiniStr(String definiStr) {
			this.definiStr = definiStr;
		}

		public String getMedia_id() {
			return media_id;
		}

		public void setMedia_id(String media_id) {
			this.media_id = media_id;
		}

		public DefinitionButton(Context context) {
			super(context);
		}

		public void setBackgroundRes(Bitmap defaultBitmap, Bitmap selectBitmap,
				Bitmap unableBitmap) {
			this.defaultBitmap = defaultBitmap;
			this.selectBitmap = selectBitmap;
			this.unableBitmap = unableBitmap;
			setEnabled(false);
			setShowType(TYPE_UNABLE);
		}

		// 1 default ; 2 select ; 3 unable
		private void setShowType(int type) {

			// Each call wraps the stored bitmap in a new BitmapDrawable; a value other than the
			// three types leaves the background as it was.
			if (type == TYPE_DEFAULT) {
				setBackgroundDrawable(new BitmapDrawable(getResources(),
						defaultBitmap));
			} else if (type == TYPE_SELECT) {
				setBackgroundDrawable(new BitmapDrawable(getResources(),
						selectBitmap));
			} else if (type == TYPE_UNABLE) {
				setBackgroundDrawable(new BitmapDrawable(getResources(),
						unableBitmap));
			}

		}

	}

	/**
	 * Receives the media id and label of the button the user clicked.
	 */
	public interface ChangeMediaListener {
		public void change(String media_id, String definiStr);
	}
}
