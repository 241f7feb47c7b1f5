/*
 * Robolectric tests for the My Phone tab, which browses the phone's external storage and uploads
 * files to the device's card. Each test creates files under
 * Environment.getExternalStorageDirectory() and, for uploads, on the card under
 * Device.storage()/sda1. It then opens the tab and works the activity through its menu items and
 * the dialogs they show. Dialogs and file work finish later, so the helpers wait for a new dialog
 * or a changed view instead of checking at once. menu records the latest dialog before selecting,
 * so nextDialog can tell the new one apart.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchService;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneActivityTest {

    @Test
    public void browsesFoldersFirstOpensAFileAndBackGoesUpThenAsksToLeave() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "b.txt").createNewFile();
        new File(root, "Docs").mkdirs();
        new File(root, "Docs/note.txt").createNewFile();
        MyPhoneActivity phone = open();
        // At the root the status reads "/", and Docs is listed before b.txt.
        assertEquals("/", phone.statusView.getText().toString());
        assertEquals("Docs", name(phone, 0));
        assertEquals("b.txt", name(phone, 1));

        click(phone, "Docs");
        // The wait covers the list reloading after the click. The status then ends with a slash,
        // and row 0 is the back entry.
        Device.waitFor(() -> "/Docs/".equals(phone.statusView.getText().toString()));
        assertEquals("back", name(phone, 0));
        click(phone, "note.txt");
        // A file is opened by ACTION_VIEW on its file Uri, with type text/plain expected for
        // note.txt.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(root, "Docs/note.txt")), view.getData());
        assertEquals("text/plain", view.getType());

        // Back inside a folder goes up one level. At the root it asks with the leave message and
        // finishes only on the positive button.
        phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.waitFor(() -> "/".equals(phone.statusView.getText().toString()));
        phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(phone.getString(R.string.str_leave), shadowOf(leave).getMessage().toString());
        press(leave, AlertDialog.BUTTON_POSITIVE);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void uploadsACheckedFileIntoAFolderCreatedOnTheDevice() throws Exception {
        // card is the device's sda1 folder, where uploads land.
        File card = new File(Device.storage(), "sda1");
        // With Photo/p.jpg on the card, the picker is expected to list one entry at the card's
        // root.
        Device.put("Photo/p.jpg", new byte[1]);
        byte[] bytes = new byte[100000];
        // Every byte is 7, so a short or zero-filled copy fails the array comparison.
        Arrays.fill(bytes, (byte) 7);
        Files.write(new File(Environment.getExternalStorageDirectory(), "C++ notes.txt").toPath(), bytes);
        Files.write(new File(Environment.getExternalStorageDirectory(), "100% done.txt").toPath(), "done".getBytes());
        new File(Environment.getExternalStorageDirectory(), "empty.txt").createNewFile();
        // b.txt stays unticked, so the upload folder must end with exactly three files, the empty
        // one included.
        new File(Environment.getExternalStorageDirectory(), "b.txt").createNewFile();
        MyPhoneActivity phone = open();
        check(phone, "C++ notes.txt");
        check(phone, "100% done.txt");
        check(phone, "empty.txt");
        // Item 1 opens the destination picker for the ticked files.
        AlertDialog picker = menu(phone, 1);
        assertEquals(1, picker.getListView().getAdapter().getCount());

        // The neutral button asks for a new folder to create on the card.
        press(picker, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.et_creatfolder)).setText("Notes+Ideas 100%");
        // The name holds + and %, which have meanings in URLs, and must reach the card unchanged.
        press(create, AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(card, "Notes+Ideas 100%").isDirectory());
        // The picker shows again with two entries, the new folder first. Clicking that folder
        // opens a fresh picker whose first row is back.
        picker = nextDialog(create);
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("Notes+Ideas 100%", ((FileProperties) picker.getListView().getAdapter().getItem(0)).getName());
        picker.getListView().performItemClick(null, 0, 0);
        picker = nextDialog(picker);
        assertEquals("back", ((FileProperties) picker.getListView().getAdapter().getItem(0)).getName());

        // The positive button uploads into the folder open in the picker, and the upload dialog
        // closes when the work is done.
        press(picker, AlertDialog.BUTTON_POSITIVE);
        Device.waitFor(() -> !phone.uploadDialog.isShowing());
        File folder = new File(card, "Notes+Ideas 100%");
        assertArrayEquals(bytes, Files.readAllBytes(new File(folder, "C++ notes.txt").toPath()));
        assertArrayEquals("done".getBytes(), Files.readAllBytes(new File(folder, "100% done.txt").toPath()));
        assertEquals(0, new File(folder, "empty.txt").length());
        assertEquals(3, folder.list().length);
        assertEquals(phone.getString(R.string.str_the_upload_is_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadThatFailsShowsTheWarning() throws Exception {
        Device.storage();
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.txt");
        gone.createNewFile();
        MyPhoneActivity phone = open();
        check(phone, "gone.txt");
        AlertDialog picker = menu(phone, 1);
        // gone.txt is ticked while it exists and deleted once the picker is open, so the upload
        // finds it missing and the str_not_air warning is expected.
        gone.delete();
        press(picker, AlertDialog.BUTTON_POSITIVE);
        String notAir = phone.getString(R.string.str_not_air);
        Device.waitFor(() -> notAir.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void cancelRemovesTheFinishedAndTheWaitingUploadsOfTheBatch() throws Exception {
        // Uploads run one after another: b.bin waits while a.bin goes, and Cancel comes between.
        File card = new File(Device.storage(), "sda1");
        Files.write(new File(Environment.getExternalStorageDirectory(), "a.bin").toPath(), new byte[100000]);
        Files.write(new File(Environment.getExternalStorageDirectory(), "b.bin").toPath(), new byte[100000]);
        // With the paused executor every AsyncTask waits for runNext, so the test decides when
        // each upload runs.
        PausedExecutorService uploads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(uploads);
        MyPhoneActivity phone = open();
        check(phone, "a.bin");
        check(phone, "b.bin");
        press(menu(phone, 1), AlertDialog.BUTTON_POSITIVE);
        // The first runNext sends a.bin, which is complete on the card before Cancel.
        uploads.runNext();
        Device.waitFor(() -> new File(card, "a.bin").length() == 100000);
        // The watch is registered before Cancel, so a file created on the card afterwards is
        // reported even if it is gone again before the test looks.
        WatchService stored = FileSystems.getDefault().newWatchService();
        card.toPath().register(stored, StandardWatchEventKinds.ENTRY_CREATE);
        // The negative button cancels the batch, and the second runNext lets b.bin's queued task
        // run.
        press(phone.uploadDialog, AlertDialog.BUTTON_NEGATIVE);
        uploads.runNext();
        // The device stores the start of b.bin after the Cancel; then both files must go.
        Device.waitFor(() -> stored.poll() != null);
        // a.bin, finished before Cancel, and b.bin must then both be removed.
        Device.waitFor(() -> card.list().length == 0);
        stored.close();
    }

    @Test
    public void deletesTheCheckedFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "a.txt").createNewFile();
        new File(root, "b.txt").createNewFile();
        new File(root, "keep.txt").createNewFile();
        MyPhoneActivity phone = open();
        check(phone, "a.txt");
        check(phone, "b.txt");
        // Item 2 deletes the ticked files after confirmation, and the wait covers the list screen
        // being built again.
        press(menu(phone, 2), AlertDialog.BUTTON_POSITIVE);
        Device.waitFor(() -> phone.findViewById(R.id.mPath) != null);
        assertArrayEquals(new String[] {"keep.txt"}, root.list());
        // Only keep.txt remains, on disk and in the adapter.
        assertEquals(1, phone.listView.getAdapter().getCount());
    }

    @Test
    public void createsAFolderInTheCurrentPhoneFolder() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        MyPhoneActivity phone = open();
        // Item 3 creates a folder in the phone folder being viewed, here the root.
        AlertDialog create = menu(phone, 3);
        ((EditText) create.findViewById(R.id.et_creatfolder)).setText("New");
        press(create, AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(root, "New").isDirectory());
        // The new folder shows at row 0, followed by a success toast.
        assertEquals("New", name(phone, 0));
        assertEquals(phone.getString(R.string.str_success), ShadowToast.getTextOfLatestToast());
    }

    /** The app as it starts: the tab screen, switched to My Phone. */
    private static MyPhoneActivity open() {
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        // Index 4 is the My Phone tab; the tab is chosen by index, not by tag.
        TabHostActivity.tabHost.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        return (MyPhoneActivity) tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** Selects the menu item and waits for the dialog it opens. */
    private static AlertDialog menu(MyPhoneActivity phone, int item) throws Exception {
        // The latest dialog is taken before the item is selected so the wait can skip it; when no
        // dialog has shown yet, this is null.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        phone.onOptionsItemSelected(new RoboMenuItem(item));
        return nextDialog(shown);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted, such as dismissing this dialog and showing the
        // next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog other than the given one to show. */
    private static AlertDialog nextDialog(AlertDialog shown) throws Exception {
        // Dialogs compare by identity, and the new one must also be showing, since a dialog can
        // exist before it is shown.
        Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void check(MyPhoneActivity phone, String name) {
        int row = row(phone, name);
        // getView with no view to reuse builds a new row; the test relies on its check box
        // listener updating the activity's selection.
        phone.listView.getAdapter().getView(row, null, phone.listView).findViewById(R.id.checkBox).performClick();
    }

    private static void click(MyPhoneActivity phone, String name) {
        int row = row(phone, name);
        // The row index serves as both position and id.
        phone.listView.performItemClick(null, row, row);
    }

    private static int row(MyPhoneActivity phone, String name) {
        // A linear search over fileItems; a missing name fails the test with an AssertionError
        // that names it.
        for (int i = 0; i < phone.fileItems.size(); i++) {
            if (name.equals(name(phone, i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String name(MyPhoneActivity phone, int row) {
        return phone.fileItems.get(row).getName();
    }
}
