/*
 * Drives the app's screens under Robolectric: it opens the home page through MainPagesTest, taps a
 * grid film or live channel, builds the next activity from the intent that tap started, and polls
 * with the Screens helpers until content loaded in the background appears. The player part reads
 * the address given to the VideoView shadow, fires the prepared listener itself, and advances the
 * clock to see the controls hide.
 */
package com.torteren.guangxi.news;

import static com.torteren.guangxi.news.MainPagesTest.home;
import static com.torteren.guangxi.news.MainPagesTest.homeGrid;
import static com.torteren.guangxi.news.Screens.advance;
import static com.torteren.guangxi.news.Screens.find;
import static com.torteren.guangxi.news.Screens.texts;
import static com.torteren.guangxi.news.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import com.dalmenia.widget.player.MController;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.InfomationItem;
import com.dalnorix.core.domain.PlayerIntentParams;
import com.dalnorix.core.domain.SearchListItem;
import com.torteren.guangxi.news.widget.DateWidget;
import com.torteren.guangxi.news.widget.VoiceSeekBar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/** Film details and the player, from a film or channel tapped on a main page. */
@RunWith(RobolectricTestRunner.class)
public class DetailsAndPlayerTest {

    /** Details of the home grid's film at position. */
    private static FilmInfos details(MainActivity activity, int position) {
        // The tap's started intent is captured and used to build FilmInfos, so the details screen
        // gets the extras the grid sent.
        homeGrid(activity).performItemClick(null, position, position);
        return Robolectric.buildActivity(FilmInfos.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private static ListView rows(View root) {
        // Both the details list and the player's recommendation list carry this id; rows is also
        // used on an MController.
        return find(root, ListView.class, l -> l.getId() == R.id.film_desc_list).get(0);
    }

    /** The list's rows: topic items by title, related films by name. */
    private static List<String> rowNames(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Any adapter item that is not a topic item is cast as a related film.
            out.add(item instanceof InfomationItem ? ((InfomationItem) item).title : ((SearchListItem) item).name);
        }
        return out;
    }

    private static MPlayer player(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early when the last started activity is not the player.
        assertEquals(MPlayer.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MPlayer.class, intent).setup().get();
    }

    private static VideoView video(MPlayer player) {
        return find(player.getWindow().getDecorView(), VideoView.class, v -> true).get(0);
    }

    private static String playing(MPlayer player) {
        ShadowVideoView shadow = shadowOf(video(player));
        // The address is not set at once, so this polls until the shadow records a URI.
        waitFor("play address", () -> shadow.getVideoURIString() != null);
        return shadow.getVideoURIString();
    }

    /** The host's part: the media is prepared. */
    private static void prepared(MPlayer player) {
        // Invokes the prepared listener the player registered, with a null MediaPlayer, as the
        // media framework would once the stream is ready.
        shadowOf(video(player)).getOnPreparedListener().onPrepared(null);
    }

    @Test
    public void onDemandDetailsShowTitleAndRecommendationsOrElseRelatedFilms() {
        MainActivity activity = home();
        FilmInfos infos = details(activity, 0);
        View root = infos.getWindow().getDecorView();
        // Polls until both the title text and three recommendation rows are present.
        waitFor("title and recommendations", () -> texts(root).contains("广西新闻联播") && rows(root).getCount() == 3);
        assertEquals(List.of("桂林山水", "北部湾之夏", "钦州港"), rowNames(rows(root)));
        assertTrue(texts(root).contains("精彩片段"));

        // 南宁夜景 has no topic items: the films of its kind stand in
        FilmInfos other = details(activity, 2);
        View otherRoot = other.getWindow().getDecorView();
        waitFor("related films", () -> rows(otherRoot).getCount() == 6);
        assertEquals(List.of("桂林山水", "漓江渔火", "北部湾之夏", "德天瀑布", "北海银滩", "龙脊梯田"), rowNames(rows(otherRoot)));

        // a related film's row opens the player with it
        rows(otherRoot).performItemClick(null, 1, 1);
        Intent intent = shadowOf(other).getNextStartedActivity();
        // Position 1 is 漓江渔火, the second related film, whose id is v04.
        assertEquals("v04", ((PlayerIntentParams) intent.getBundleExtra("player").getSerializable("video_infos")).video_id);
    }

    @Test
    public void liveDetailsShowSevenDaysAndPlayOnlyBegunProgrammes() {
        MainActivity activity = home();
        // Switches the home page to its live tab before the channel list is read.
        activity.findViewById(R.id.NaviRadioButtonLive).performClick();
        ListView channels = activity.findViewById(R.id.live_listview);
        waitFor("channels", () -> channels.getCount() > 0);
        channels.performItemClick(null, 0, 0);
        FilmInfos infos = Robolectric.buildActivity(FilmInfos.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View root = infos.getWindow().getDecorView();
        // Eight programme rows and at least one laid-out row view are needed before the row texts
        // can be read.
        waitFor("playbill", () -> rows(root).getCount() == 8 && rows(root).getChildCount() > 0);

        DateWidget days = find(root, DateWidget.class, d -> true).get(0);
        // Seven day tabs with today last, at index 6, drawn in 0xFF197CC0 and selected as
        // yyyyMMdd.
        assertEquals(7, days.getChildCount());
        TextView today = (TextView) days.getChildAt(6);
        assertEquals("今天", today.getText().toString());
        assertEquals(0xFF197CC0, today.getCurrentTextColor());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), days.getCurrentDay());
        // The first row reads as start time, name and length; its 21600 seconds show as 360分钟.
        assertEquals(List.of("    00:00:00", "广西卫视 夜间剧场  ", "360分钟   "), texts(rows(root)).subList(0, 3));

        // a programme not begun yet opens nothing (there is one unless it is past 23:45)
        String now = new SimpleDateFormat("HHmmss").format(new Date());
        String[] begins = {"000000", "060000", "080000", "120000", "130000", "190000", "200000", "234500"};
        // Walks back from the last programme while its start, as HHmmss text, is later than now;
        // equal-width digit strings compare like times. Row 0 at 000000 has always begun, so i > 0
        // stops there.
        for (int i = begins.length - 1; i > 0 && begins[i].compareTo(now) > 0; i--) {
            rows(root).performItemClick(null, i, i);
            assertNull(shadowOf(infos).getNextStartedActivity());
        }

        rows(root).performItemClick(null, 0, 0);
        MPlayer player = player(infos);
        PlayerIntentParams par = (PlayerIntentParams) player.getIntent().getBundleExtra("player").getSerializable("video_infos");
        // The player receives the selected day with the row's begin and its length in seconds, 6
        // hours being 21600.
        assertEquals(days.getCurrentDay(), par.nns_day);
        assertEquals("000000", par.nns_beginTime);
        assertEquals(21600, par.nns_timeLen);
        // the channel's .ts address is played as .m3u8 with the time-shift parameters
        assertEquals("http://203.0.113.10/live/c1/c1-0-std.m3u8?nns_video_id=c1&nn_day=" + par.nns_day
                + "&nn_begin=000000&nn_time_len=21600", playing(player));

        // a channel the portal keeps no playbill for: no days and no rows
        FilmItem bare = new FilmItem();
        // A FilmItem with only an id and video_type 1 takes the live path.
        bare.video_id = "c9";
        bare.video_type = 1;
        Bundle extras = new Bundle();
        extras.putParcelable("film_item", bare);
        // Old log lines are cleared so the wait below sees only this activity's completion
        // message.
        ShadowLog.clear();
        View bareRoot = Robolectric.buildActivity(FilmInfos.class, new Intent().putExtra("film_infos", extras))
                .setup().get().getWindow().getDecorView();
        waitFor("the empty playbill", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("构建节目单OK")));
        // Lets UI work queued after that log line run before the views are checked.
        advance(100);
        assertEquals(0, find(bareRoot, DateWidget.class, d -> true).get(0).getChildCount());
        assertEquals(0, rows(bareRoot).getCount());
    }

    @Test
    public void playerPlaysShowsControlsAndSwitchesDefinitionAndFilm() {
        FilmInfos infos = details(home(), 1);
        waitFor("film info", () -> texts(infos.getWindow().getDecorView()).contains("桂林山水"));
        // The details screen's play button starts the player with the film.
        infos.findViewById(R.id.FilmInfosWidget_btPlay).performClick();
        MPlayer player = player(infos);
        // 桂林山水 offers STD and LOW; LOW is played first
        assertEquals("http://203.0.113.10/vod/v02/v02-0-low.m3u8?nns_video_id=v02", playing(player));
        View bottom = player.findViewById(R.id.mc_seekbar);
        VideoView video = video(player);
        // Controls stay hidden until the media is prepared.
        assertFalse(bottom.isShown());

        prepared(player);
        assertTrue(video.isPlaying());
        assertTrue(bottom.isShown());
        // After 3400 ms in all the controls are hidden again.
        advance(3000);
        advance(400);
        assertFalse(bottom.isShown());

        // play/pause
        Button play = player.findViewById(R.id.mc_bt_play);
        // Each click toggles between paused and playing.
        play.performClick();
        assertFalse(video.isPlaying());
        play.performClick();
        assertTrue(video.isPlaying());

        // the volume panel is a vertical bar: a drag upwards raises the music stream's volume
        player.findViewById(R.id.mc_voice_btn).performClick();
        VoiceSeekBar volume = find(player.getWindow().getDecorView(), VoiceSeekBar.class, v -> true).get(0);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(volume.isShown());
        // Taller than wide confirms the turned measurement.
        assertTrue(volume.getHeight() > volume.getWidth());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
        // The press is three quarters down the bar and the drag ends a quarter down; the track
        // runs bottom to top, so moving up raises progress.
        int x = volume.getWidth() / 2, low = volume.getHeight() * 3 / 4, high = volume.getHeight() / 4;
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, low, 0));
        // Read after the press, which already sets a volume from its position, so the comparison
        // measures the drag alone.
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, high, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, high, 0));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
        // Bar and stream agree after each touch, as every touch event writes the volume.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());

        // the definition panel offers the film's definitions; STD resumes where LOW was
        player.findViewById(R.id.mc_definition_btn).performClick();
        // 桂林山水 has no HD, so that button is disabled.
        assertFalse(player.findViewById(R.id.Player_btn_definition_hd).isEnabled());
        assertTrue(player.findViewById(R.id.Player_btn_definition_low).isEnabled());
        // 120 s is reached on the LOW stream before switching.
        video.seekTo(120_000);
        player.findViewById(R.id.Player_btn_definition_std).performClick();
        waitFor("STD address", () -> playing(player).contains("v02-0-std.m3u8"));
        video.seekTo(0); // the new stream starts at its beginning
        prepared(player);
        // After preparation the player seeks the new stream to the position kept from LOW.
        assertEquals(120_000, video.getCurrentPosition());

        // a recommendation row switches the film
        player.findViewById(R.id.mc_recommend_btn).performClick();
        MController controller = find(player.getWindow().getDecorView(), MController.class, c -> true).get(0);
        ListView recommended = rows(controller);
        // This film has two recommendations.
        waitFor("recommendations", () -> recommended.getCount() == 2);
        // Row 0 is 南宁夜景, whose address holds /vod/v03/.
        recommended.performItemClick(null, 0, 0);
        waitFor("the recommended film", () -> playing(player).contains("/vod/v03/"));
        // 南宁夜景 offers STD alone: LOW is no longer offered
        assertTrue(player.findViewById(R.id.Player_btn_definition_std).isEnabled());
        assertFalse(player.findViewById(R.id.Player_btn_definition_low).isEnabled());

        // Back from the player finishes the activity.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }
}
