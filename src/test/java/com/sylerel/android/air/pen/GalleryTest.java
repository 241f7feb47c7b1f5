/*
 * Robolectric tests for the photo screens, run against the folder from Device. GalleryActivity
 * caches photos, swipes between them and opens ZoomActivity. ZoomActivity fits, double-tap zooms
 * and pinches an image. FacebookActivity shrinks and re-encodes photos before writing them out.
 * The tests drive real touch events and wait on the main looper, not on fixed sleeps.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.facebook.android.AsyncFacebookRunner;
import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.DisplayHelper;
import com.sylerel.android.air.tools.MyGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Encodes an all-black RGB JPEG of the given size with ImageIO; the tests rely only on its
     * dimensions.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Builds the entry GalleryActivity receives: the name and a thumbNail_android URL under
     * /tmp/www/ftp/sda1/Photo on AirPenConfig.ftpHost, with the remaining FileProperties arguments
     * 0, 0 and false.
     */
    private static FileProperties photo(String name) {
        return new FileProperties(name, "http://" + AirPenConfig.ftpHost
                + "/cgi-bin/thumbNail_android?fn=/tmp/www/ftp/sda1/Photo/" + name, 0L, 0L, false);
    }

    /** Runs the main looper one task a frame; the gallery's scroller reposts itself until time moves on. */
    private static void runFrames(int frames) {
        for (int i = 0; i < frames; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void galleryShowsAndCachesThePhotosSwipesAndTapOpensZoom() throws Exception {
        // Resets the device folder and turns Wi-Fi on.
        Device.storage();
        // The two photos differ in width, 240 against 180, so shownWidth tells which one is on
        // screen.
        Device.put("Photo/gallery1.jpg", jpeg(240, 180));
        Device.put("Photo/gallery2.jpg", jpeg(180, 240));
        final File first = new File(AirPenConfig.tempDirectory + "/sda1/Photo/gallery1.jpg.tmp");
        final File second = new File(AirPenConfig.tempDirectory + "/sda1/Photo/gallery2.jpg.tmp");
        // Clearing old cache files means a non-empty .tmp file proves this run fetched the photo.
        first.delete();
        second.delete();
        ArrayList<FileProperties> photos = new ArrayList<>();
        photos.add(photo("gallery1.jpg"));
        photos.add(photo("gallery2.jpg"));
        // Opens on position 0, the first photo.
        Intent intent = new Intent().putExtra("POSITION", 0).putParcelableArrayListExtra("FILEPROPERTIES", photos);

        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        final MyGallery gallery = (MyGallery) activity.findViewById(R.id.gallery);
        // Passes once the first photo's cache file has data and its 240-wide bitmap is shown.
        Device.waitFor(() -> first.length() > 0 && shownWidth(gallery) == 240);

        // Uses Robolectric's clock so the event times line up with the gallery's.
        long t = SystemClock.uptimeMillis();
        // A left swipe: down at x 300, moves to 250, 200, 150, 100 and 50 at t+50 through t+250,
        // then up at 50 at t+1000.
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 250; x > 0; x -= 50) {
            gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 200, 0));
        // 100 frames of 16 ms, 1.6 s of clock, let the scroller settle on the next item.
        runFrames(100);
        // The second photo must now be selected, cached and shown 180 wide.
        Device.waitFor(() -> gallery.getSelectedItemPosition() == 1 && second.length() > 0 && shownWidth(gallery) == 180);

        // Clicks the selected item, position 1.
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        // The click must start ZoomActivity with IMAGEPATH set to the local cached copy, not the
        // remote URL.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(second.getPath(), zoom.getStringExtra("IMAGEPATH"));

        // Two fingers spreading from 100 to 200 px apart resize the selected photo.
        gallery.dispatchTouchEvent(touch(t + 2000, MotionEvent.ACTION_DOWN, 100, 200));
        // POINTER_DOWN with index 1 in the action's index bits adds the second finger at x 200,
        // 100 px from the first.
        gallery.dispatchTouchEvent(touch(t + 2050, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        gallery.dispatchTouchEvent(touch(t + 2100, MotionEvent.ACTION_MOVE, 100, 200, 300, 200));
        // Worked: 480 * (1 + 100 / 854) = 480 * 1.117 = 536.2, truncated to 536 px.
        assertEquals((int) (480 * (1 + 100f / 854)), gallery.getSelectedView().getLayoutParams().width);
    }

    /** The width of the selected photo as shown, or -1 while it is still loading. */
    private static int shownWidth(MyGallery gallery) {
        // Looks up the ImageView with id image inside the selected item view.
        Drawable shown = ((ImageView) gallery.getSelectedView().findViewById(R.id.image)).getDrawable();
        return shown == null ? -1 : shown.getIntrinsicWidth();
    }

    private static MotionEvent touch(long time, int action, float... xy) {
        // xy holds x, y pairs; each pair becomes one pointer whose id is its index, so pointer 0
        // is the first pair.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down time 0, meta and button state 0, precision 1 on both axes, and device id, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(0, time, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomDoubleTapZoomsInAndBackAndPinchScales() throws Exception {
        // The 640x480 file is placed straight in the cache and passed by path, so this test never
        // needs Device.storage.
        File cached = new File(AirPenConfig.tempDirectory + "/sda1/Photo/zoom.jpg.tmp");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), jpeg(640, 480));
        Intent intent = new Intent().putExtra("IMAGEPATH", cached.getPath());
        ZoomActivity activity = Robolectric.buildActivity(ZoomActivity.class, intent).setup().get();
        // Idling lets layout run, and onLayout fits the image to the view.
        shadowOf(Looper.getMainLooper()).idle();
        MyGallery gallery = (MyGallery) activity.findViewById(R.id.gallery);
        // In ZoomActivity the gallery's selected view is the DisplayHelper itself.
        DisplayHelper image = (DisplayHelper) gallery.getSelectedView();
        float fit = image.getMinScale();
        assertEquals(fit, image.getScale(), 0.001f);
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;

        // Two taps 100 ms apart (up at 1050, down at 1150) make one double tap; the first must
        // reach scale 8 and the second must return to the fit scale.
        for (int tap = 0; tap < 2; tap++) {
            gallery.dispatchTouchEvent(touch(1000, MotionEvent.ACTION_DOWN, x, y));
            gallery.dispatchTouchEvent(touch(1050, MotionEvent.ACTION_UP, x, y));
            gallery.dispatchTouchEvent(touch(1150, MotionEvent.ACTION_DOWN, x, y));
            gallery.dispatchTouchEvent(touch(1200, MotionEvent.ACTION_UP, x, y));
            // 30 frames advance the clock 480 ms so animateZoomTo can finish.
            runFrames(30);
            assertEquals(tap == 0 ? 8f : fit, image.getScale(), 0.001f);
        }

        // One finger goes down, then a second appears 100 px away and moves to 200 px away; the
        // distance doubling should double the scale.
        gallery.dispatchTouchEvent(touch(2000, MotionEvent.ACTION_DOWN, 100, 100));
        gallery.dispatchTouchEvent(touch(2050, MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        gallery.dispatchTouchEvent(touch(2100, MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(2 * fit, image.getScale(), 0.001f);
    }

    @Test
    public void facebookSignsInAndUploadsEachPhotoAsJpegWithin2048AndCloses() throws Exception {
        // Uploads arrive as files in this fresh folder, so the test can read back exactly what was
        // produced.
        AsyncFacebookRunner.uploadFolder = Files.createTempDirectory("facebook").toFile();
        File photo = new File(Environment.getExternalStorageDirectory(), "appcache/temp/Facebook/Photo/big.jpg");
        photo.getParentFile().mkdirs();
        // 4096x1200 is twice 2048 wide, so fitting within 2048 halves both sides to 2048x600.
        Files.write(photo.toPath(), jpeg(4096, 1200));
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(Uri.parse(photo.getPath()));
        // The photo goes in as a Uri list under FACEBOOKFILEPROPERTIES.
        Intent intent = new Intent().putParcelableArrayListExtra("FACEBOOKFILEPROPERTIES", photos);

        ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, intent).setup();
        // The activity finishes itself during setup while the upload keeps running.
        assertTrue(facebook.get().isFinishing());
        // A one-slot array lets the lambda hand the uploaded bytes back out.
        final byte[][] sent = new byte[1][];
        // A JPEG is whole once it ends with its EOI marker FF D9.
        Device.waitFor(() -> "The upload is completed.".equals(ShadowToast.getTextOfLatestToast())
                && AsyncFacebookRunner.uploadFolder.listFiles().length == 1
                && (sent[0] = Files.readAllBytes(AsyncFacebookRunner.uploadFolder.listFiles()[0].toPath())).length > 2
                && sent[0][sent[0].length - 2] == (byte) 0xFF && sent[0][sent[0].length - 1] == (byte) 0xD9);
        // Scans for the FF DB marker; the quality check reads the table that follows it.
        int dqt = 0;
        // After FF DB come two length bytes and one precision-and-table-id byte, so dqt + 5 is the
        // table's first entry.
        while (sent[0][dqt] != (byte) 0xFF || sent[0][dqt + 1] != (byte) 0xDB) {
            dqt++;
        }
        // The first luminance quantiser is 16 * (200 - 2 * 70) / 100 = 10 at quality 70.
        assertEquals(10, sent[0][dqt + 5]);
        // Decoding proves the bytes form a readable image and gives its final size.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(sent[0]));
        assertEquals(2048, image.getWidth());
        assertEquals(600, image.getHeight());
        // Destroying the activity must remove the Facebook/Photo folder under appcache/temp.
        facebook.destroy();
        assertFalse(photo.getParentFile().exists());

        // An upload that fails (no folder can be made inside a file) is reported as failed.
        photo.getParentFile().mkdirs();
        // A small 16x12 photo; only the failing upload matters in this part.
        Files.write(photo.toPath(), jpeg(16, 12));
        AsyncFacebookRunner.uploadFolder = photo;
        // Same intent in a new activity; only the upload target differs.
        Robolectric.buildActivity(FacebookActivity.class, intent).setup();
        // Passes once the failure toast is the latest one shown.
        Device.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
