/*
 * Drives the Photos tab through Robolectric, from the folder grid to a folder's photo grid,
 * check-mode download and share, Back handling and the no-Wi-Fi case. Each test starts from a
 * fresh card, which `setUp` prepares, and writes real encoded images onto it with `Device.put`. It
 * then builds `PhotosActivityGroup` and reads the group's current child activity to reach its
 * grid. `Device.waitFor` polls view state, and `PausedExecutorService` holds `AsyncTask` work
 * back, so the tests can observe the moment between a background walk finishing and the UI thread
 * receiving its result.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;

import org.junit.Before;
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * Set by `folders` and read by `tap`, `redraw`, `back` and `shown`, so `folders` must run
     * first in every test.
     */
    private PhotosActivityGroup group;

    @Before
    public void setUp() throws Exception {
        Device.storage();
    }

    /** A real 16×12 image in the given format. */
    private static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes through ImageIO rather than using fixed bytes, so the app's decoder gets a
        // genuine file of each format.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /** Starts the Photos tab's group and waits for its grid of that many folders. */
    private PhotoFoldersActivity folders(int count) throws Exception {
        group = Robolectric.buildActivity(PhotosActivityGroup.class).setup().get();
        // The group hosts its screens through a `LocalActivityManager`, so the folder screen is
        // its current activity rather than the activity Robolectric built.
        PhotoFoldersActivity folders = (PhotoFoldersActivity) group.getLocalActivityManager().getCurrentActivity();
        Device.waitFor(() -> folders.gridView != null && folders.gridView.getCount() == count);
        return folders;
    }

    /** Waits until the grid cell at position shows a loaded 16-pixel-wide thumbnail. */
    private static void waitForThumbnail(GridView grid, int position) throws Exception {
        // Width 16 is the width of every test image, so a placeholder or an unscaled default
        // drawable does not satisfy the wait.
        Device.waitFor(() -> grid.getChildAt(position) != null
                && ((ImageView) grid.getChildAt(position).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) grid.getChildAt(position).findViewById(R.id.image)).getDrawable())
                        .getBitmap().getWidth() == 16);
    }

    /** Taps the folder at position and waits for the photo grid of that many photos. */
    private PhotosActivity tap(PhotoFoldersActivity folders, int position, int count) throws Exception {
        // Both the position and the id passed are the position, so the click listener gets the
        // same index either way.
        folders.gridView.performItemClick(folders.gridView.getChildAt(position), position, position);
        // Read right after the click, this relies on the group switching its current activity
        // synchronously inside the item click.
        PhotosActivity photos = (PhotosActivity) group.getLocalActivityManager().getCurrentActivity();
        Device.waitFor(() -> photos.gridView != null && photos.gridView.getCount() == count);
        return photos;
    }

    @Test
    public void folderGridShowsFoldersHoldingImagesWithTheirFirstThumbnail() throws Exception {
        // Writing b.jpg first and then A.jpg lets the thumbnail check below show that the folder's
        // thumbnail comes from A.jpg, not from the first file written.
        Device.put("Photo/Trip/b.jpg", image("jpg"));
        Device.put("Photo/Trip/A.jpg", image("jpg"));
        // Notes holds only a text file directly, so it must not appear, while its subfolder Deep,
        // which holds an image, must; nesting does not hide a folder.
        Device.put("Photo/Notes/x.txt", "text".getBytes());
        Device.put("Photo/Notes/Deep/c.png", image("png"));
        // Names holding the keywords "size" and "date" are read as names.
        Device.put("Photo/Small size/update.png", image("png"));
        // The three expected folders are Deep, Small size and Trip, in name order.
        PhotoFoldersActivity folders = folders(3);

        GridView grid = folders.gridView;
        assertEquals("Deep", ((FolderProperties) grid.getItemAtPosition(0)).getName());
        assertEquals("Small size", ((FolderProperties) grid.getItemAtPosition(1)).getName());
        assertEquals("Trip", ((FolderProperties) grid.getItemAtPosition(2)).getName());
        waitForThumbnail(grid, 2);
        // The thumbnail is cached under the temp directory, mirroring the card path with a
        // `_Thumbnail.tmp` suffix.
        assertNotNull(ImageIO.read(new File(AirPenConfig.tempDirectory + "/sda1/Photo/Trip/A.jpg_Thumbnail.tmp")));

        Device.put("Photo/New/d.gif", image("gif"));
        // Holding the refresh walk on a paused executor lets the test see the grid emptied before
        // any folder is found.
        PausedExecutorService walk = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(walk);
        // Menu item 1 is the refresh: it clears the grid and queues a new folder walk.
        folders.onOptionsItemSelected(new RoboMenuItem(1));
        Device.waitFor(() -> folders.gridView.getCount() == 0 && walk.hasQueuedTasks());
        walk.runAll();
        // The walk's folders reach the list the grid reads on the UI thread only.
        assertEquals(0, folders.gridView.getAdapter().getCount());
        // After the UI thread receives the results, the new folder New joins the earlier three.
        Device.waitFor(() -> folders.gridView.getCount() == 4);
    }

    @Test
    public void tappingAFolderShowsItsPhotosWithThumbnailsInTheGroup() throws Exception {
        // The later modification time on the second file, plus the expected order below, shows
        // photos sort oldest first, not by name, since "a size update.png" would otherwise come
        // first.
        Device.put("Photo/Trip/b.jpg", image("jpg")).setLastModified(1_600_000_000_000L);
        Device.put("Photo/Trip/a size update.png", image("png")).setLastModified(1_600_000_600_000L);
        Device.put("Photo/Trip/notes.txt", "text".getBytes());
        // Sub/c.jpg sits in a subfolder and notes.txt is not an image, so only two photos are
        // expected.
        Device.put("Photo/Trip/Sub/c.jpg", image("jpg"));
        PhotoFoldersActivity folders = folders(2);

        // Tapped again before its load is shown, the first screen is destroyed and handles
        // none of the messages its load had queued.
        folders.gridView.performItemClick(folders.gridView.getChildAt(0), 0, 0);
        PhotosActivity first = (PhotosActivity) group.getLocalActivityManager().getCurrentActivity();
        // Polls every 50 ms for at most 200 tries (about 10 s) until the first screen's handler
        // holds its queued connect-success message (what 0); only then is the second tap
        // guaranteed to arrive before that message is handled.
        for (int i = 0; i < 200 && !first.uiHandler.hasMessages(0, ConnectionState.WIFI_CONNECTE_SUCCESSED); i++) {
            Thread.sleep(50);
        }
        PhotosActivity photos = tap(folders, 0, 2);
        // `NONE` shows the first screen never processed the connect-success message it had queued.
        assertEquals(ConnectionState.NONE, first.connectState);
        assertEquals("b.jpg", ((FileProperties) photos.gridView.getItemAtPosition(0)).getName());
        assertEquals("a size update.png", ((FileProperties) photos.gridView.getItemAtPosition(1)).getName());
        waitForThumbnail(photos.gridView, 1);
    }

    /** Checks the photo at position in the grid's check mode. */
    private static void check(PhotosActivity photos, int position) {
        // Idling the main looper first lets pending adapter and layout work finish, so the grid
        // child at that position exists and is bound.
        shadowOf(Looper.getMainLooper()).idle();
        photos.gridView.getChildAt(position).findViewById(R.id.checkBox).performClick();
    }

    @Test
    public void downloadCopiesCheckedPhotosIntoACreatedPhoneFolder() throws Exception {
        Device.put("Photo/Trip/b.jpg", image("jpg")).setLastModified(1_600_000_000_000L);
        byte[] png = image("png");
        Device.put("Photo/Trip/a.png", png).setLastModified(1_600_000_600_000L);
        PhotosActivity photos = tap(folders(1), 0, 2);

        // The first selection of menu item 2 enters check mode; the second, once a photo is
        // checked, opens the destination picker.
        photos.onOptionsItemSelected(new RoboMenuItem(2));
        check(photos, 1);
        photos.onOptionsItemSelected(new RoboMenuItem(2));
        // The neutral button opens the create-folder dialog, and its positive button makes the
        // folder and adds it to `folderList`.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.et_creatfolder)).setText("Pics");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int row = 0;
        // Finds the new folder's row in the picker's list, because its position depends on which
        // folders already exist on the phone.
        while (!((FileProperties) photos.folderList.get(row)).getName().equals("Pics")) {
            row++;
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File copy = new File(Environment.getExternalStorageDirectory(), "Pics/a.png");
        Device.waitFor(() -> photos.getString(R.string.str_the_download_is_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(png, Files.readAllBytes(copy.toPath()));
        // A single file in Pics shows that only the checked photo, a.png, was copied and b.jpg was
        // not.
        assertEquals(1, copy.getParentFile().list().length);

        // A photo gone from the card by then is not copied, and the failure is shown.
        photos.onOptionsItemSelected(new RoboMenuItem(2));
        check(photos, 0);
        photos.onOptionsItemSelected(new RoboMenuItem(2));
        // The source is deleted after the picker is shown but before confirming, so the copy fails
        // mid-download.
        new File(System.getProperty("device.storage"), "sda1/Photo/Trip/b.jpg").delete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> photos.getString(R.string.str_not_air).equals(photos.statusView.getText().toString()));
        // Pics still holds only a.png, so nothing partial from the failed copy is left behind.
        assertEquals(1, copy.getParentFile().list().length);
    }

    @Test
    public void cancellingADownloadRemovesTheCopiesOfPhotosStillQueued() throws Exception {
        Device.put("Photo/Trip/b.jpg", image("jpg"));
        Device.put("Photo/Trip/a.png", image("png"));
        PhotosActivity photos = tap(folders(1), 0, 2);
        photos.onOptionsItemSelected(new RoboMenuItem(2));
        check(photos, 0);
        check(photos, 1);
        photos.onOptionsItemSelected(new RoboMenuItem(2));

        // Pausing the executor keeps both copy tasks queued, so the cancel lands while neither has
        // run.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button on the dialog the download raises cancels it before any queued copy
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The queued tasks run only after the cancel, so the assertions below check that their
        // copies are removed or never kept.
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // No folder was picked, and the storage root is where these checks expect copies of a.png
        // and b.jpg to be absent.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "a.png").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "b.jpg").exists());
    }

    /** Checks the second of two photos in share mode and picks the share target (0 e-mail, 1 Facebook). */
    private byte[] share(int target, String folder) throws Exception {
        Device.put("Photo/" + folder + "/b.jpg", image("jpg")).setLastModified(1_600_000_000_000L);
        byte[] png = image("png");
        Device.put("Photo/" + folder + "/a.png", png).setLastModified(1_600_000_600_000L);
        PhotosActivity photos = tap(folders(1), 0, 2);

        // Menu item 3 enters share mode; the target item below is told apart from mode items by
        // its group id 1.
        photos.onOptionsItemSelected(new RoboMenuItem(3));
        check(photos, 1);
        RoboMenuItem item = new RoboMenuItem(target);
        item.setGroupId(1);
        photos.onOptionsItemSelected(item);
        // Returns a.png's bytes so the caller can compare them with the copy handed to the share
        // target.
        return png;
    }

    /** Waits for the next activity the app starts. */
    private static Intent started() throws Exception {
        // A one-slot array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        Device.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the photo grid redraw, and waits for the shared photo's thumbnail. */
    private void redraw() throws Exception {
        GridView grid = ((PhotosActivity) group.getLocalActivityManager().getCurrentActivity()).gridView;
        // Forces every cell to rebind, checking that returning from a share still loads the shared
        // photo's thumbnail.
        grid.invalidateViews();
        waitForThumbnail(grid, 1);
    }

    @Test
    public void shareByEmailSendsCopiesOfTheCheckedPhotos() throws Exception {
        // A folder name with a space checks that the stream Uri's path still points at a readable
        // copy.
        byte[] png = share(0, "My Trip");

        Intent send = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("text/plain", send.getType());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only a.png was checked, so exactly one stream is attached.
        assertEquals(1, streams.size());
        assertArrayEquals(png, Files.readAllBytes(new File(streams.get(0).getPath()).toPath()));
        redraw();
    }

    @Test
    public void shareToFacebookStartsFacebookActivityWithCopiesOfTheCheckedPhotos() throws Exception {
        byte[] png = share(1, "Trip");

        Intent view = started();
        assertEquals(FacebookActivity.class.getName(), view.getComponent().getClassName());
        ArrayList<Uri> photos = view.getParcelableArrayListExtra("FACEBOOKFILEPROPERTIES");
        assertEquals(1, photos.size());
        // The copy is expected under the external storage's appcache/temp tree, mirroring the card
        // path Photo/Trip.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "appcache/temp/Facebook/Photo/Trip/a.png").getPath(),
                photos.get(0).getPath());
        assertArrayEquals(png, Files.readAllBytes(new File(photos.get(0).getPath()).toPath()));
        redraw();
    }

    /** Presses Back on the group, as the tab host hands the key on. */
    private void back() {
        // Calls the group directly rather than the child activity, because the group decides
        // whether Back leaves a mode, returns to the folder grid or asks to leave.
        group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view the group shows. */
    private View shown() {
        // The first child of the group's content frame is the decor view of whichever child
        // activity is showing.
        return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void backLeavesDownloadModeThenWalksBackThenAsksToLeave() throws Exception {
        Device.put("Photo/Trip/b.jpg", image("jpg"));
        PhotoFoldersActivity folders = folders(1);
        PhotosActivity photos = tap(folders, 0, 1);
        photos.onOptionsItemSelected(new RoboMenuItem(2));

        back();
        // The first Back only leaves download mode and keeps the photo grid showing.
        assertFalse(photos.downloadModeFlag);
        assertSame(photos.getWindow().getDecorView(), shown());
        back();
        assertSame(folders.getWindow().getDecorView(), shown());
        back();
        // The third Back, with no screen left to return to, shows a confirm dialog, and its
        // positive button finishes the whole group.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(group.isFinishing());
    }

    @Test
    public void tappingAFolderWithoutWifiSaysSo() throws Exception {
        Device.put("Photo/Trip/b.jpg", image("jpg"));
        PhotoFoldersActivity folders = folders(1);

        // Wi-Fi is switched off only after the folder grid has loaded, so the failure comes from
        // the tap itself.
        Device.wifi(false);
        folders.gridView.performItemClick(folders.gridView.getChildAt(0), 0, 0);
        // The group stays on the folder screen and shows the no-Wi-Fi text in its text view
        // instead of opening the photos.
        assertSame(folders, group.getLocalActivityManager().getCurrentActivity());
        assertEquals(folders.getString(R.string.str_no_wifi),
                ((TextView) folders.findViewById(R.id.text)).getText().toString());
    }
}
