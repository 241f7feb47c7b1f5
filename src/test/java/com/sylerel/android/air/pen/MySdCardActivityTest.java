/*
 * Robolectric tests for the tab that browses the device's card: listing, opening files,
 * downloading ticked files to the phone, deleting, creating folders, and the no-Wi-Fi and
 * no-storage screens. Each test fills the card with Device.put, then starts MySdCardActivity,
 * confirms the notice it shows first and waits for android.R.id.list. Items 1 and 2 are selected
 * twice: once to show the check boxes, and again to act on the ticked rows. Helpers find rows by
 * FileProperties name, and text and names return null or empty while no screen is shown, so waits
 * can poll them without throwing.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MySdCardActivityTest {

    @Test
    public void browsesTheCardAfterTheNoticeAndAsksBeforeLeaving() throws Exception {
        Device.storage();
        Device.put("b.txt", "b".getBytes());
        // The expected root list puts a.txt before b.txt although b.txt was put first, and leaves
        // out .hidden.
        Device.put("a.txt", "a".getBytes());
        Device.put("c resize update.txt", "c".getBytes());
        Device.put(".hidden", "h".getBytes());
        Device.put("Zed/inner.txt", "i".getBytes());

        // Built through the tab host, whose current activity at start is this one.
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        MySdCardActivity activity = (MySdCardActivity) tabs.getLocalActivityManager().getCurrentActivity();
        // Ticking checkBox1 before confirming stores the choice not to show the notice again,
        // which the fresh activity at the end depends on.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) notice.findViewById(R.id.checkBox1)).setChecked(true);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list view exists only once the notice is confirmed and the listing has loaded.
        Device.waitFor(() -> activity.findViewById(android.R.id.list) != null);
        assertEquals("/", text(activity, R.id.mPath));
        assertEquals(List.of("Music", "Photo", "Video", "Zed", "a.txt", "b.txt", "c resize update.txt"), names(activity));

        // Zed opens as /Zed with back as its first row, and tapping back returns to /.
        tap(activity, "Zed");
        Device.waitFor(() -> "/Zed".equals(text(activity, R.id.mPath)));
        assertEquals(List.of("back", "inner.txt"), names(activity));
        tap(activity, "back");
        Device.waitFor(() -> "/".equals(text(activity, R.id.mPath)));

        tap(activity, "Music");
        Device.waitFor(() -> "/Music".equals(text(activity, R.id.mPath)));
        // Back inside a folder is consumed (true) and goes up one level.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Device.waitFor(() -> "/".equals(text(activity, R.id.mPath)));

        // At the root, Back only shows a dialog; the activity finishes after its positive button.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(activity::isFinishing);

        // "don't show again" was kept: the next start lists at once
        MySdCardActivity again = Robolectric.buildActivity(MySdCardActivity.class).setup().get();
        // No notice is confirmed here, so the list appears only if the stored choice skips the
        // notice.
        Device.waitFor(() -> again.findViewById(android.R.id.list) != null);
    }

    @Test
    public void opensDocumentsImagesMediaAndPages() throws Exception {
        Device.storage();
        Device.put("note.txt", "hello".getBytes());
        Device.put("pic.jpg", new byte[] {1});
        Device.put("song.mp3", new byte[] {2});
        Device.put("page.html", "<p/>".getBytes());
        MySdCardActivity activity = open();
        // Streams and thumbnails are addressed to AirPenConfig.ftpHost.
        String host = AirPenConfig.ftpHost;

        tap(activity, "note.txt");
        Intent document = next(activity);
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("text/plain", document.getType());
        // A document is copied to AirPenConfig.tempDirectory and opened from that copy by file
        // Uri, so the copy must hold the card's content.
        File copy = new File(AirPenConfig.tempDirectory, "note.txt");
        assertEquals(Uri.fromFile(copy), document.getData());
        assertEquals("hello", read(copy));

        // An image opens GalleryActivity at position 0, with a FileProperties path pointing at the
        // thumbnail script for the file's place on the card.
        tap(activity, "pic.jpg");
        Intent image = next(activity);
        assertEquals(GalleryActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(0, image.getIntExtra("POSITION", -1));
        List<FileProperties> images = image.getParcelableArrayListExtra("FILEPROPERTIES");
        assertEquals("http://" + host + "/cgi-bin/thumbNail_android?fn=/tmp/www/ftp/sda1/pic.jpg",
                images.get(0).getPath());

        tap(activity, "song.mp3");
        Intent audio = next(activity);
        assertEquals("http://" + host + ":8080/sda1/song.mp3", audio.getDataString());
        assertEquals("audio/*", audio.getType());

        tap(activity, "page.html");
        Intent page = next(activity);
        assertEquals("http://" + host + ":8080/sda1/page.html", page.getDataString());
        assertEquals("com.android.browser", page.getComponent().getPackageName());
    }

    @Test
    public void downloadsCheckedFilesIntoAFolderMadeInThePicker() throws Exception {
        File card = new File(Device.storage(), "sda1");
        Device.put("C++ a.txt", "aaa".getBytes());
        // The 30000-byte and empty files check that the copies keep their lengths, and c.txt stays
        // unticked.
        Device.put("50% b.txt", new byte[30000]);
        Device.put("empty.txt", new byte[0]);
        Device.put("c.txt", "ccc".getBytes());
        MySdCardActivity activity = open();

        // The first selection of item 1 shows the check boxes; the second, after ticking, opens
        // the destination picker.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        check(activity, "C++ a.txt");
        check(activity, "50% b.txt");
        check(activity, "empty.txt");
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Neutral makes a folder from the picker. The picker then shows again, and Saved is
        // clicked to open it before the positive button downloads into it.
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.et_creatfolder)).setText("Saved");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        // The index is found by name, since the picker's order is not assumed.
        shadowOf(picker).clickOnItem(indexOf(picker.getListView(), "Saved"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String done = activity.getString(R.string.str_the_download_is_completed);
        // Completion shows only as a toast, so the test waits for that text.
        Device.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // Saved is made on the phone's external storage, where the downloads land.
        File saved = new File(Environment.getExternalStorageDirectory(), "Saved");
        assertEquals("aaa", read(new File(saved, "C++ a.txt")));
        assertEquals(30000, new File(saved, "50% b.txt").length());
        assertEquals(0, new File(saved, "empty.txt").length());
        assertFalse(new File(saved, "c.txt").exists());

        // a checked file gone from the card when its download starts: the failure shows
        Device.waitFor(() -> activity.connectionState == ConnectionState.WIFI_CONNECTE_SUCCESSED);
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        check(activity, "c.txt");
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        // c.txt is deleted after the picker opens but before confirming, so the download finds it
        // missing and str_not_air is expected.
        new File(card, "c.txt").delete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String notAir = activity.getString(R.string.str_not_air);
        Device.waitFor(() -> notAir.equals(text(activity, R.id.text)));
    }

    @Test
    public void cancelledDownloadsLeaveNoCopies() throws Exception {
        Device.storage();
        Device.put("a.bin", new byte[50000]);
        Device.put("b.bin", new byte[50000]);
        Device.put("c.bin", new byte[50000]);
        MySdCardActivity activity = open();

        activity.onOptionsItemSelected(new RoboMenuItem(1));
        check(activity, "a.bin");
        check(activity, "b.bin");
        check(activity, "c.bin");
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        // the downloads run one after another: Cancel comes before they start, as with big files
        CountDownLatch busy = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this task, blocked on the latch,
        // holds back the downloads queued after it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> await(busy));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button cancels while no download has run yet. Releasing the latch then lets
        // the queued downloads run after the Cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        busy.countDown();

        // this marker runs when all downloads have ended
        AtomicBoolean ended = new AtomicBoolean();
        // Queued after the downloads on the same serial executor, the marker runs only once they
        // have all ended.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> ended.set(true));
        Device.waitFor(ended::get);
        File phone = Environment.getExternalStorageDirectory();
        assertFalse(new File(phone, "a.bin").exists());
        assertFalse(new File(phone, "b.bin").exists());
        assertFalse(new File(phone, "c.bin").exists());
    }

    @Test
    public void deletesCheckedFilesAndEmptyFolders() throws Exception {
        File card = new File(Device.storage(), "sda1");
        Device.put("C++ notes.txt", "x".getBytes());
        Device.put("50% off.txt", "x".getBytes());
        Device.put("empty.txt", new byte[0]);
        Device.put("keep.txt", "x".getBytes());
        // An empty folder is ticked along with the files and must also be removed.
        new File(card, "Empty").mkdir();
        MySdCardActivity activity = open();

        // Item 2 is used like item 1: once for the boxes, once for the confirm dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        check(activity, "C++ notes.txt");
        check(activity, "50% off.txt");
        check(activity, "empty.txt");
        check(activity, "Empty");
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After deletion the list reloads to the three folders and keep.txt, and a success toast
        // shows.
        Device.waitFor(() -> names(activity).equals(List.of("Music", "Photo", "Video", "keep.txt")));
        assertEquals(activity.getString(R.string.str_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsAFolderOnTheCard() throws Exception {
        File card = new File(Device.storage(), "sda1");
        MySdCardActivity activity = open();

        activity.onOptionsItemSelected(new RoboMenuItem(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_creatfolder)).setText("Notes+Ideas 100%");
        // The name holds + and %, and must be listed and created on the card exactly as typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Device.waitFor(() -> names(activity).contains("Notes+Ideas 100%"));
        assertTrue(new File(card, "Notes+Ideas 100%").isDirectory());
    }

    @Test
    public void showsNoWifiWithoutNetworkAndNoStorageWithoutACard() throws Exception {
        File storage = Device.storage();
        Device.wifi(false);
        MySdCardActivity activity = Robolectric.buildActivity(MySdCardActivity.class).setup().get();
        // With Wi-Fi off, confirming the notice leads to the no-Wi-Fi text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String noWifi = activity.getString(R.string.str_no_wifi);
        Device.waitFor(() -> noWifi.equals(text(activity, R.id.text)));

        Device.wifi(true);
        new File(storage, "sda1").delete();
        // With Wi-Fi back and sda1 deleted, item 4 makes the activity check again, and the
        // no-storage text is expected.
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        String noStorage = activity.getString(R.string.str_no_storage);
        Device.waitFor(() -> noStorage.equals(text(activity, R.id.text)));
    }

    /** Starts the tab's activity, confirms the notice and waits for the card's listing. */
    private static MySdCardActivity open() throws Exception {
        // Built directly, not through the tab host. The notice is confirmed without ticking, so it
        // keeps showing on later starts.
        MySdCardActivity activity = Robolectric.buildActivity(MySdCardActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> activity.findViewById(android.R.id.list) != null);
        return activity;
    }

    private static void tap(MySdCardActivity activity, String name) {
        ListView list = activity.findViewById(android.R.id.list);
        int position = indexOf(list, name);
        // The row index serves as both position and id.
        list.performItemClick(null, position, position);
    }

    /** Ticks the row's check box as the user would. */
    private static void check(MySdCardActivity activity, String name) {
        ListView list = activity.findViewById(android.R.id.list);
        // A new row view from the adapter; setChecked fires the check box listener that the test
        // relies on to record the tick.
        View row = list.getAdapter().getView(indexOf(list, name), null, list);
        ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
    }

    private static Intent next(MySdCardActivity activity) throws Exception {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // out of the lambda. Polling covers intents started after background work.
        Device.waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileProperties) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // A Runnable cannot throw checked exceptions, so an interrupt becomes an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private static String read(File file) throws Exception {
        // Decodes with the platform default charset; the tests compare only ASCII text.
        return new String(Files.readAllBytes(file.toPath()));
    }

    private static String text(MySdCardActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null while the view is absent, so callers put the expected string on the left of
        // equals.
        return view == null ? null : view.getText().toString();
    }

    private static List<String> names(MySdCardActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        // An empty list while the list screen is not shown lets waits keep polling.
        if (list == null) {
            return names;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileProperties) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
