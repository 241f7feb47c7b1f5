/*
 * Robolectric tests for the Music and Movies tabs. Each test stores files through Device, starts
 * the tab screen and waits for the tab's list. It then drives the activity through row clicks,
 * buttons, menu items and key events. Before a row is clicked, the music tests register each
 * stream URL with ShadowMediaPlayer. They then move the main looper's clock forward, so progress
 * updates and track ends happen without real waiting. The shared helpers read list counts, texts
 * and button icons from whichever activity the tab returns.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import com.sylerel.android.air.tools.ConnectionState;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicMoviesTest {

    /** Starts the tab screen and switches to the tab with the given tag, as the user does. */
    private static Activity openTab(String tag) {
        // setup() takes the tab screen through its whole start, so the tab host exists before the
        // tab is switched.
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        // tabHost is reached through the class, so it is the host of the screen just built.
        TabHostActivity.tabHost.setCurrentTabByTag(tag);
        // Idling runs the work posted by the tab switch, so the tab's activity has started before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Returns -1 while the list or its adapter is absent, so a wait for an exact count keeps
     * waiting during loading instead of throwing.
     */
    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is absent, so it is used only on a screen that is shown.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the button's image came from, so icons
        // compare by R.drawable id.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String song(MusicActivity music, String name, int durationMs) {
        // The URL must match the one the activity builds for the row (port 8080, under
        // sda1/Music), because the shadow player looks up media info by data source.
        String url = "http://" + music.host + ":8080/sda1/Music/" + name;
        // MediaInfo(10000, 0), for example, gives a ten-second track with no preparation delay, so
        // a click starts playback at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return url;
    }

    @Test
    public void musicTabListsTheAudioFilesUnderMusicAndRefreshReloads() throws Exception {
        Device.storage();
        Device.put("Music/a.mp3", new byte[10]);
        Device.put("Music/My Songs/b.ogg", new byte[10]);
        Device.put("Music/notes.txt", new byte[10]);
        Device.put("Music/.hidden.mp3", new byte[10]);
        Device.put("Music/size.mp3", new byte[10]);
        final MusicActivity music = (MusicActivity) openTab("Music");
        // Waiting for the load task to finish, as well as for the count, keeps a load that is
        // still running from changing the list after the checks.
        Device.waitFor(() -> rows(music) == 3 && music.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        String folder = "http://" + music.host + ":8080/sda1/Music/";
        // Five files are stored but only three rows are expected, and the listing reaches into the
        // My Songs subfolder. The space there appears as %20, and that file is expected before
        // a.mp3.
        assertEquals(folder + "My%20Songs/b.ogg", ((FileProperties) music.fileList.get(0)).getUrl());
        assertEquals(folder + "a.mp3", ((FileProperties) music.fileList.get(1)).getUrl());

        Device.put("Music/c.wav", new byte[10]);
        // Menu.FIRST is the refresh item: after c.wav is added, the list must reload to four rows.
        music.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
        Device.waitFor(() -> rows(music) == 4);

        // Back does not finish at once; it shows a dialog whose positive button finishes the
        // activity, and idling runs the click's posted work.
        music.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isFinishing());
    }

    @Test
    public void playbackControlsRepeatAndAutoAdvance() throws Exception {
        Device.storage();
        Device.put("Music/a.mp3", new byte[10]);
        Device.put("Music/b.mp3", new byte[10]);
        final MusicActivity music = (MusicActivity) openTab("Music");
        Device.waitFor(() -> rows(music) == 2);
        // Both songs last 10000 ms, so the times below can be traced from the clock.
        DataSource a = DataSource.toDataSource(song(music, "a.mp3", 10000));
        DataSource b = DataSource.toDataSource(song(music, "b.mp3", 10000));
        ShadowMediaPlayer player = shadowOf(music.mediaPlayer);

        ListView list = (ListView) music.findViewById(android.R.id.list);
        // Clicking row 0 loads a.mp3 and starts it, and while it plays the pause button shows the
        // pause icon.
        list.performItemClick(null, 0, 0);
        assertEquals(a, player.getDataSource());
        assertEquals(State.STARTED, player.getState());
        assertEquals("a.mp3", text(music, R.id.musicname));
        assertEquals(R.drawable.pause_select, icon(music, R.id.pause));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The elapsed 2100 ms shows as 00:02 in whole seconds, and the 10000 ms duration shows as
        // 00:10.
        assertEquals("00:02", text(music, R.id.currenttime));
        assertEquals("00:10", text(music, R.id.totaltime));
        // a ends: b plays next
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        // 2100 + 8000 = 10100 ms passes a's 10000 ms end, so the activity has moved on to b by
        // itself.
        assertEquals(b, player.getDataSource());
        assertEquals(State.STARTED, player.getState());
        assertEquals("b.mp3", text(music, R.id.musicname));

        // The pause button toggles: one click pauses and shows the play icon, and the next click
        // resumes.
        music.findViewById(R.id.pause).performClick();
        assertEquals(State.PAUSED, player.getState());
        assertEquals(R.drawable.play_select, icon(music, R.id.pause));
        music.findViewById(R.id.pause).performClick();
        assertEquals(State.STARTED, player.getState());
        // Stop also resets the current time to 00:00.
        music.findViewById(R.id.stop).performClick();
        assertEquals(State.STOPPED, player.getState());
        assertEquals("00:00", text(music, R.id.currenttime));
        // Next from b, the last row, wraps to a, and Prev from a wraps back to b and starts it.
        music.findViewById(R.id.next).performClick();
        assertEquals(a, player.getDataSource());
        music.findViewById(R.id.prev).performClick();
        assertEquals(b, player.getDataSource());
        assertEquals(State.STARTED, player.getState());

        SeekBar seekBar = (SeekBar) music.findViewById(R.id.musicseekbar);
        // The activity's own listener is called directly, because setProgress alone reports no
        // touch.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Playback is paused before the seeks, yet the player is expected to be STARTED after
        // them.
        music.findViewById(R.id.pause).performClick();
        seek.onStartTrackingTouch(seekBar);
        // Start, move, stop mirrors a drag; progress is in milliseconds, so 3000 gives position
        // 3000.
        seekBar.setProgress(3000);
        seek.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, music.mediaPlayer.getCurrentPosition());
        seek.onStartTrackingTouch(seekBar);
        seekBar.setProgress(6000);
        seek.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6000, music.mediaPlayer.getCurrentPosition());
        assertEquals(State.STARTED, player.getState());

        // Repeat toggles off. The icon, the airdrive.pref preference and a newly created
        // MusicActivity all show the off state, so the setting outlives the instance.
        music.findViewById(R.id.repeat).performClick();
        assertEquals(R.drawable.repeat_off, icon(music, R.id.repeat));
        assertFalse(music.getSharedPreferences("airdrive.pref", Context.MODE_PRIVATE)
                .getBoolean("music_repeat_on_off", true));
        assertFalse(Robolectric.buildActivity(MusicActivity.class).create().get().repeatAll);
        // b, the last, ends: with Repeat off nothing more plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // From 6000 ms, 4100 ms more reaches 10100, past b's end. With Repeat off, the index
        // returns to 0, nothing plays and the play icon shows.
        assertEquals(0, music.currentIndex);
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_select, icon(music, R.id.pause));
    }

    @Test
    public void moviesTabListsTheVideosAndTapSendsTheStreamToAPlayer() throws Exception {
        Device.storage();
        Device.put("Video/a.mp4", new byte[10]);
        Device.put("Video/Trip/b.mkv", new byte[10]);
        Device.put("Video/c.txt", new byte[10]);
        Device.put("Video/size.mp4", new byte[10]);
        final MoviesActivity movies = (MoviesActivity) openTab("Movies");
        // Four files are stored and three rows are expected, the one in Trip coming first.
        Device.waitFor(() -> rows(movies) == 3 && movies.loadTask.getStatus() == AsyncTask.Status.FINISHED);

        ListView list = (ListView) movies.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://" + movies.serverAddress + ":8080/sda1/Video/Trip/b.mkv"), intent.getData());
        assertEquals("video/*", intent.getType());

        movies.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(movies.isFinishing());
    }

    @Test
    public void musicTabWithoutWifiShowsTheNoWifiScreen() throws Exception {
        Device.storage();
        // With Wi-Fi off, the activity's state ends at WIFI_CONNECTED_FAIL_1 and its text view
        // shows the no-Wi-Fi string.
        Device.wifi(false);
        final MusicActivity music = (MusicActivity) openTab("Music");
        Device.waitFor(() -> music.connectState == ConnectionState.WIFI_CONNECTED_FAIL_1);
        assertEquals(music.getString(R.string.str_no_wifi), text(music, R.id.text));
    }
}
