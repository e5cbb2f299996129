/*
 * Builds a video player overlay on a RelativeLayout, made of a full-screen loading image, a top
 * title bar, a bottom control bar inflated from a layout, and three popups: a definition picker, a
 * film description and a volume slider. Playback runs through the MediaInterface given to
 * setOnControllListener, which must be set before the controls are shown, touched or the media is
 * prepared, since those paths call it. One Handler drives the timing: each show() restarts a
 * delayed hide, and a once-a-second progress refresh runs while the media plays. Definition and
 * description picks are passed to a ChangeMediaListener together with the PlayerIntentParams
 * stored by setInfos.
 */
package com.dalmenia.widget.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.MPlayer;
import com.torteren.guangxi.news.R;
import com.torteren.guangxi.news.widget.FilmDescWidget;
import com.torteren.guangxi.news.widget.VoiceSeekBar;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.PlayerIntentParams;
import com.dalnorix.core.http.BitmapCache;
import com.dalnorix.core.service.BitmapService;
import com.dalnorix.core.utils.Logger;

import java.util.Formatter;
import java.util.Locale;

/**
 * 自定义视频播放控制器
 */
public class MController extends RelativeLayout {

    /**
     * Message codes for mHandler: show restarts the auto-hide timer, hide runs hide(), and update
     * refreshes the seek bar and the time labels.
     */
    private static final int MSG_SHOW_CON = 1;
    private static final int MSG_HIDE_CON = 2;
    private static final int MSG_UPDATA_CON = 3;
    /**
     * Milliseconds the controls stay up after the latest MSG_SHOW_CON before MSG_HIDE_CON hides
     * them.
     */
    private final int TIME_OUT = 3000;

    /**
     * Playback backend from setOnControllListener; every play, pause, seek and progress read in
     * this class goes through it.
     */
    private MediaInterface Controll;
    private ChangeMediaListener mChangeMediaListener;

    private FrameLayout TitleLayout;
    private TextView titleTv;
    private ImageView loadingImg;

    private View BottomControl;
    private SeekBar mSeekBar;
    private Button bt_play, bt_rew, bt_ffew;//播放暂停,快进倒退按钮
    private TextView tv_time_left, tv_time_right;
    /**
     * mFormatter appends into mFormatBuilder, so stringForTime clears the builder before each use.
     */
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;
    private Button btnDefinition, btnRecommend, btnVoice;
    private LinearLayout changeUIlayout;

    private FilmDescWidget fDescView;
    private PlayerDefinitionWidget definitionView;
    private VoiceSeekBar voiceSeekBar;

    private TranslateAnimation animTitleIn, animTitleOut, animBottomIn, animBottomOut;

    /**
     * True from show() until hide(); it decides whether show() plays the entry animation and
     * whether the refresh loop keeps going.
     */
    boolean isShowing;
    /**
     * True while the user holds the seek-bar thumb; it stops auto-hide and keeps setProgress from
     * moving the thumb under the finger.
     */
    private boolean mDragging;
    private Context mContext;

    /**
     * Parameters from setInfos; its played_time carries a resume position from a definition switch
     * into MediaPrepared.
     */
    private PlayerIntentParams mPlayerInfo;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so all three
     * messages touch the views on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //超过规定时间隐藏播放控制界面
            switch (msg.what) {
                case MSG_SHOW_CON:
                    // Each show restarts the hide countdown, so repeated touches keep the controls
                    // up; the delay is always TIME_OUT regardless of the value passed to
                    // show(int). No countdown runs while the seek bar is dragged.
                    removeMessages(MSG_HIDE_CON);
                    if (!mDragging) {
                        this.sendEmptyMessageDelayed(MSG_HIDE_CON, TIME_OUT);
                    }
                    break;
                case MSG_HIDE_CON:
                    hide();
                    break;
                case MSG_UPDATA_CON:
                    setProgress();
                    // The refresh loop reschedules itself once a second only while playing,
                    // visible and not dragging; any of these turning false ends the loop, and
                    // show(), MediaPrepared(), the end of a drag or pressing play must restart it.
                    if (!mDragging && isShowing && Controll.isPlaying()) {
                        Logger.w("mira: ---> 刷新界面！！");
                        sendEmptyMessageDelayed(MSG_UPDATA_CON, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Each constructor stores the context and builds the full child tree, so the controller is
     * ready right after inflation or construction.
     */
    public MController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    public MController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public MController(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        //提示正在加载画面
        loadingImg = new ImageView(mContext);
        // The loading background comes from BitmapCache by file name and fills the whole
        // controller.
        loadingImg.setBackgroundDrawable(new BitmapDrawable(getResources(),
                BitmapCache.getInstance(mContext).getBitmapFromCache("player_loading.jpg")));
        RelativeLayout.LayoutParams lImgParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        lImgParam.addRule(CENTER_IN_PARENT);
        addView(loadingImg, lImgParam);
        // 上部title隐藏显示动画
        animTitleIn = new TranslateAnimation(0.0f, 0.0f, -App.OperationHeight(62), 0.0f);
        animTitleIn.setInterpolator(new AccelerateInterpolator());
        animTitleIn.setDuration(500);
        animTitleOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, -App.OperationHeight(62));
        animTitleOut.setInterpolator(new AccelerateInterpolator());
        animTitleOut.setDuration(360);
        // 底部播放条控制隐藏显示动画
        animBottomIn = new TranslateAnimation(0.0f, 0.0f, App.OperationHeight(82), 0.0f);
        animBottomIn.setInterpolator(new AccelerateInterpolator());
        animBottomIn.setDuration(500);
        animBottomOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, App.OperationHeight(82));
        animBottomOut.setInterpolator(new AccelerateInterpolator());
        animBottomOut.setDuration(360);
        //标题栏
        TitleLayout = new FrameLayout(mContext);
        TitleLayout.setBackgroundResource(R.drawable.player_title_bg);
        TitleLayout.setPadding(App.OperationHeight(25), 0, 0, 0);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, App.OperationHeight(62));
        titleParam.addRule(ALIGN_PARENT_TOP);
        titleTv = new TextView(mContext);
        FrameLayout.LayoutParams titleTextParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.gravity = Gravity.CENTER;
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(24));
        titleTv.setTextColor(0xFFFFFFFF);
        FrameLayout.LayoutParams btBackParams = new FrameLayout.LayoutParams(
                App.OperationHeight(86), App.OperationHeight(46));
        btBackParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        Button bt_back = new Button(mContext);
        // The id lets the shared click listener dispatch on Player_bt_back; the button is added
        // but left INVISIBLE.
        bt_back.setId(R.id.Player_bt_back);
        bt_back.setBackgroundResource(R.drawable.ic_back_bt);
        bt_back.setOnClickListener(mClickListener);
        TitleLayout.addView(bt_back, btBackParams);
        bt_back.setVisibility(INVISIBLE);
        // Added after the back button, so in the FrameLayout the centred title draws above it.
        TitleLayout.addView(titleTv, titleTextParams);
        //添加至父视图
        addView(TitleLayout, titleParam);

        //底部播放控制条
        BottomControl = LayoutInflater.from(mContext).inflate(R.layout.media_control, null);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, App.OperationHeight(82));
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);

        mSeekBar = (SeekBar) BottomControl.findViewById(R.id.mc_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        bt_play = (Button) BottomControl.findViewById(R.id.mc_bt_play);
        // Width and height are set on the existing params before the first layout pass, so no new
        // params object is needed.
        bt_play.getLayoutParams().width = App.OperationHeight(66);
        bt_play.getLayoutParams().height = App.OperationHeight(66);
        bt_play.setOnClickListener(mClickListener);

        tv_time_left = (TextView) BottomControl.findViewById(R.id.mc_tv_timeleft);
        tv_time_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(16));
        tv_time_right = (TextView) BottomControl.findViewById(R.id.mc_tv_timeright);
        tv_time_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(16));

        changeUIlayout = (LinearLayout) BottomControl.findViewById(R.id.mc_layout_changeUI);
        changeUIlayout.setPadding(0, 0, App.OperationHeight(30), 0);

        btnVoice = (Button) BottomControl.findViewById(R.id.mc_voice_btn);
        btnVoice.setOnClickListener(mClickListener);
        btnVoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(18));

        // Each button gets its own params object because their right margins differ: 30 for
        // definition and 15 for recommend.
        LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, App.OperationHeight(35));
        btParams.rightMargin = App.OperationHeight(30);
        btnDefinition = (Button) BottomControl.findViewById(R.id.mc_definition_btn);
        btnDefinition.setOnClickListener(mClickListener);
        btnDefinition.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(18));
        btnDefinition.setLayoutParams(btParams);
        LinearLayout.LayoutParams btParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, App.OperationHeight(35));
        btParams2.rightMargin = App.OperationHeight(15);
        btnRecommend = (Button) BottomControl.findViewById(R.id.mc_recommend_btn);
        btnRecommend.getLayoutParams().height = App.OperationHeight(35);
        btnRecommend.setOnClickListener(mClickListener);
        btnRecommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(18));
        btnRecommend.setLayoutParams(btParams2);

        addView(BottomControl, bottomParams);
        // 设置默认控制条不可见
        TitleLayout.setVisibility(View.GONE);
        BottomControl.setVisibility(View.GONE);

        // definition view
        RelativeLayout.LayoutParams dft_lp = new RelativeLayout.LayoutParams(
                App.OperationHeight(86), App.OperationHeight(140));
        dft_lp.addRule(ALIGN_PARENT_RIGHT);
        dft_lp.addRule(ALIGN_PARENT_BOTTOM);
        dft_lp.rightMargin = App.OperationHeight(100);
        dft_lp.bottomMargin = App.OperationHeight(80);
        definitionView = new PlayerDefinitionWidget(mContext);

        // On a quality pick, the current position is written into played_time before the listener
        // gets mPlayerInfo, so MediaPrepared can seek back to it; the button label changes only
        // when a listener is set.
        definitionView.setOnChangeMediaListener(new PlayerDefinitionWidget.ChangeMediaListener() {
            @Override
            public void change(String media_id, String definition) {
                if (mChangeMediaListener != null) {
                    mPlayerInfo.played_time = Controll.getCurrentPosition();
                    mChangeMediaListener.change(mPlayerInfo, media_id);
                    btnDefinition.setText(definition);
                }
            }
        });
        addView(definitionView, dft_lp);
        //desc view
        RelativeLayout.LayoutParams desc_lp = new RelativeLayout.LayoutParams(
                App.OperationHeight(470), App.OperationHeight(281));
        desc_lp.addRule(CENTER_IN_PARENT);
        fDescView = new FilmDescWidget(mContext);
        fDescView.setShowType(FilmDescWidget.SHOW_TYPE_PLAYER);
        fDescView.setBackgroundResource(R.drawable.player_desc_bg);
        // Description picks pass the chosen params with a null media id; no position is saved on
        // this path.
        fDescView.setOnSelectItemListener(new FilmDescWidget.SelectItemListener() {
            @Override
            public void select(PlayerIntentParams playInfos) {
                if (mChangeMediaListener != null) {
                    mChangeMediaListener.change(playInfos, null);
                }

            }
        });
        addView(fDescView, desc_lp);
        // voice view
        RelativeLayout.LayoutParams vs_lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, App.OperationHeight(260));
        vs_lp.addRule(ALIGN_PARENT_RIGHT);
        vs_lp.addRule(ALIGN_PARENT_BOTTOM);
        vs_lp.rightMargin = App.OperationHeight(32);
        vs_lp.bottomMargin = App.OperationHeight(80);
        voiceSeekBar = new VoiceSeekBar(mContext);
        addView(voiceSeekBar, vs_lp);

        // The popups start INVISIBLE; the bottom-bar buttons toggle them and hide() closes them
        // all.
        definitionView.setVisibility(INVISIBLE);
        fDescView.setVisibility(INVISIBLE);
        voiceSeekBar.setVisibility(INVISIBLE);
    }

    /**
     * 打开播放控制界面
     */
    public void show() {
        show(TIME_OUT);
    }

    /**
     * 打开界面（超时参数未使用，固定在3秒后隐藏）
     */
    public void show(int timeOut) {
        Logger.w("mira:  ---> 显示播放控制界面");
        // Posting MSG_SHOW_CON on every call restarts the countdown even when the controls are
        // already up; a touch 2.5 s into it pushes the hide to 3 s after the touch.
        mHandler.sendEmptyMessage(MSG_SHOW_CON);
        TitleLayout.setVisibility(View.VISIBLE);
        BottomControl.setVisibility(View.VISIBLE);
        // Animation, focus and the refresh start happen only on a hidden-to-shown change; bt_play
        // asks for focus last, so it ends up focused.
        if (!isShowing) {
            TitleLayout.requestFocus();
            TitleLayout.startAnimation(animTitleIn);
            BottomControl.startAnimation(animBottomIn);
            bt_play.requestFocus();
            mHandler.sendEmptyMessage(MSG_UPDATA_CON);
        }
        isShowing = true;
    }

    /**
     * 隐藏界面
     */
    public void hide() {

        Logger.w("mira:  ---> 隐藏播放控制界面");
        // When the bottom exit animation ends, its listener makes both bars INVISIBLE; the title's
        // own animation has the same 360 ms length, so both finish together.
        BottomControl.startAnimation(animBottomOut);
        animBottomOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TitleLayout.setVisibility(View.INVISIBLE);
                BottomControl.setVisibility(View.INVISIBLE);
            }
        });
        TitleLayout.startAnimation(animTitleOut);
        // The popups close at once without animation, and clearing isShowing makes the refresh
        // loop stop at its next tick and the next show() replay the entry.
        hideAllUserView();
        isShowing = false;
    }

    /**
     * 设置基本信息
     */
    public void setInfos(PlayerIntentParams playerInfo) {

        // The definition list is rebuilt only when a different params object with video info
        // arrives; passing the same object again skips the rebuild.
        if (mPlayerInfo != playerInfo && playerInfo != null && playerInfo.nns_videoInfo != null) {
            definitionView.updataUI(playerInfo.nns_videoInfo.mediaList, playerInfo.nns_index, playerInfo.nns_media_type);
        }

        // Stored even when null, replacing the previous params.
        mPlayerInfo = playerInfo;

        if (titleTv != null && playerInfo != null && mPlayerInfo.nns_videoInfo != null) {
            titleTv.setText(playerInfo.title);

            // film_type 0 labels the recommend button; film_type 1 relabels it and allows seeking
            // only with a begin time, a day and a positive length; any other value leaves the
            // label and seek bar as they were.
            if (mPlayerInfo.nns_videoInfo.film_type == 0) {
                btnRecommend.setText("精彩推荐");
            } else if (mPlayerInfo.nns_videoInfo.film_type == 1) {
                btnRecommend.setText("直播时移");
                if (!TextUtils.isEmpty(mPlayerInfo.nns_beginTime) &&
                        !TextUtils.isEmpty(mPlayerInfo.nns_day) && mPlayerInfo.nns_timeLen > 0) {
                    mSeekBar.setEnabled(true);
                } else {
                    mSeekBar.setEnabled(false);
                }
            }
        }
    }

    /**
     * Passes the film to the description popup, which shows it when the recommend button is
     * pressed.
     */
    public void setVideoDesc(FilmItem filmItem) {
        fDescView.setFilmItem(filmItem);
    }

    /**
     * 媒体开始加载数据
     */
    public void setStart() {

        // The loading image stays up until MediaPrepared hides it.
        loadingImg.setVisibility(View.VISIBLE);

    }

    /**
     * 当媒体准备完毕执行
     */
    public void MediaPrepared() {
        // Playback starts before the resume seek; played_time is then cleared to 0 so a later
        // prepare does not seek again, e.g. 65000 seeks to 00:01:05 once.
        Controll.start();
        if (mPlayerInfo.played_time > 0) {
            Controll.seekTo(mPlayerInfo.played_time);
            mPlayerInfo.played_time = 0;
        }
        updatePlayButton();
        show();
        // Removing before sending keeps a single refresh chain; otherwise show() and this send
        // could start two chains that each reschedule every second.
        mHandler.removeMessages(MSG_UPDATA_CON);
        mHandler.sendEmptyMessage(MSG_UPDATA_CON);
        loadingImg.setVisibility(View.GONE);
    }

    /**
     * The icon is read from the backend at call time: pause while playing, play while stopped.
     */
    private void updatePlayButton() {
        if (Controll.isPlaying()) {
            bt_play.setBackgroundResource(R.drawable.select_player_pause_bt);
        } else {
            bt_play.setBackgroundResource(R.drawable.select_player_play_bt);
        }
    }

    private void hideAllUserView() {
        if (fDescView.getVisibility() == View.VISIBLE) {
            fDescView.setVisibility(View.INVISIBLE);
        }
        if (definitionView.getVisibility() == View.VISIBLE) {
            definitionView.setVisibility(View.INVISIBLE);
        }
        if (voiceSeekBar.getVisibility() == View.VISIBLE) {
            voiceSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One listener serves every control and dispatches on the view id.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.Player_bt_back:
                    // The back button only finishes the host when the context is an MPlayer
                    // activity.
                    if (mContext instanceof MPlayer) {
                        ((MPlayer) mContext).finish();
                    }
                    break;
                case R.id.mc_bt_play:
                    // Pausing needs no message removal, since the refresh loop sees isPlaying
                    // false and stops; starting must restart it.
                    if (Controll.isPlaying()) {
                        Controll.pause();
                    } else {
                        Controll.start();
                        mHandler.removeMessages(MSG_UPDATA_CON);
                        mHandler.sendEmptyMessage(MSG_UPDATA_CON);
                    }
                    updatePlayButton();
                    break;
                // Each popup button toggles only its own view, so several popups can be open at
                // once until hide() closes them.
                case R.id.mc_recommend_btn:
                    Logger.w("mira: --> 点击相关推荐按钮");
                    if (fDescView.getVisibility() == View.VISIBLE) {
                        fDescView.setVisibility(View.INVISIBLE);
                    } else {
                        fDescView.setVisibility(View.VISIBLE);
                        fDescView.requestFocus();
                    }
                    break;
                case R.id.mc_definition_btn:
                    Logger.w("mira: --> 点击清晰度按钮");
                    if (definitionView.getVisibility() == View.VISIBLE) {
                        definitionView.setVisibility(View.INVISIBLE);
                    } else {
                        definitionView.setVisibility(View.VISIBLE);
                        definitionView.requestFocus();
                    }
                    break;
                case R.id.mc_voice_btn:
                    Logger.w("mira: --> 点击了音量按钮");
                    if (voiceSeekBar.getVisibility() == View.VISIBLE) {
                        voiceSeekBar.setVisibility(View.INVISIBLE);
                    } else {
                        voiceSeekBar.setVisibility(View.VISIBLE);
                        voiceSeekBar.requestFocus();
                    }
                    break;
            }
        }
    };


    /**
     * Every touch anywhere in the controller, children included, calls show() first, so any touch
     * keeps the controls up; the event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        show();
        return super.dispatchTouchEvent(ev);
    }

    //当拖动滚动条时
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // show() only posts MSG_SHOW_CON, which is handled after this method returns, so by then
        // mDragging is false and the hide countdown is scheduled.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            show();
            mDragging = false;
            // the refresh loop stopped during the drag
            mHandler.removeMessages(MSG_UPDATA_CON);
            mHandler.sendEmptyMessage(MSG_UPDATA_CON);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels any pending hide; with mDragging true, a later MSG_SHOW_CON will not
            // schedule a new one.
            mHandler.removeMessages(MSG_HIDE_CON);
            mDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Only user moves seek; setProgress calls also fire this with fromUser false, and
            // those must not seek. Progress runs on a 0–1000 scale: 250 on a 120000 ms duration
            // seeks to 30000 ms, and the left label updates here because the refresh is paused.
            if (fromUser) {
                long duration = Controll.getDuration();
                long newposition = (duration * progress) / 1000L;
                Controll.seekTo((int) newposition);
                if (tv_time_left != null)
                    tv_time_left.setText(stringForTime((int) newposition));
            }
        }
    };


    /**
     * 将毫秒转化为 00:00:00格式
     */
    private String stringForTime(int timeMs) {
        // Time is cut to whole seconds; under an hour a fixed "00:" is added, so 65000 ms gives
        // 00:01:05, and 3725000 ms gives 1:02:05 with unpadded hours.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to the builder, so it is emptied first; toString copies the result
        // before the builder is reused.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("00:%02d:%02d", minutes, seconds)
                    .toString();
        }
    }

    /**
     * 刷新播放控制条
     */
    private int setProgress() {
        // Returns 0 without touching the views when no backend is set or a drag is in progress.
        if (Controll == null || mDragging) {
            return 0;
        }
        int position = Controll.getCurrentPosition();
        int duration = Controll.getDuration();
        if (mSeekBar != null) {
            // A duration of 0 skips the thumb update, avoiding a division by zero, but the labels
            // are still written; position 30000 of 120000 gives 250.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mSeekBar.setProgress((int) pos);
            }
            // The 0–100 buffer percentage times 10 matches the 0–1000 scale of the progress.
            int percent = Controll.getBufferPercentage();
            mSeekBar.setSecondaryProgress(percent * 10);

        }

        if (tv_time_right != null)
            tv_time_right.setText(stringForTime(duration));
        if (tv_time_left != null)
            tv_time_left.setText(stringForTime(position));

        return position;
    }


    /**
     * 获取动画缓冲图片
     */
    public AnimationDrawable getAnimationDrawable() {
        // Builds a 10-frame loop from loading1.png to loading10.png via BitmapService, 100 ms per
        // frame, so one cycle lasts one second; the caller must attach and start it.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        for (int i = 1; i <= 10; i++) {
            Drawable mBitAnimation = new BitmapDrawable(getResources(),
                    BitmapService.getInstance(mContext).getBitmap("loading" + i + ".png"));
            frameAnimation.addFrame(mBitAnimation, 100);
        }
        return frameAnimation;
    }

    /**
     * Backend contract; stringForTime and the seek math treat positions and durations as
     * milliseconds.
     */
    public interface MediaInterface {

        void start();

        void pause();

        int getDuration();

        void setDuration(int time);

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    /**
     * Replaces any earlier backend and must be set before show(), a touch or MediaPrepared.
     */
    public void setOnControllListener(MediaInterface listener) {
        Controll = listener;
    }

    /**
     * mediaId is the chosen definition's media id for quality switches and null for picks from the
     * description popup.
     */
    public interface ChangeMediaListener {
        public void change(PlayerIntentParams playInfo, String mediaId);
    }

    /**
     * May stay null; both pick callbacks then do nothing.
     */
    public void setOnChangeMediaListener(ChangeMediaListener listener) {
        mChangeMediaListener = listener;
    }
}
