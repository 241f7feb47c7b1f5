/*
 * Shares one device folder across every test in a run. storage() starts DeviceStandIn once and
 * records the folder in the device.storage system property, then on each call wipes it back to an
 * empty sda1 with Wi-Fi on. put() writes files under that sda1, wifi() sets Robolectric's active
 * network, and waitFor() pumps the main looper while background work finishes.
 */
package com.sylerel.android.air.pen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import device.DeviceStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The device stand-in for the tests: started once for the run, its card emptied for each test. */
final class Device {

    private Device() {}

    /** The stand-in's storage folder (the device's /tmp/www/ftp), holding an empty sda1. */
    static File storage() throws IOException {
        // The property outlives each test class in the same JVM, so the folder and DeviceStandIn
        // are set up only once.
        String path = System.getProperty("device.storage");
        if (path == null) {
            File folder = Files.createTempDirectory("device").toFile();
            DeviceStandIn.start(folder);
            path = folder.getPath();
            System.setProperty("device.storage", path);
        }
        File storage = new File(path);
        // Only the contents are removed; the folder stays, because DeviceStandIn was started on
        // it.
        delete(storage);
        new File(storage, "sda1").mkdirs();
        // Every test starts connected, even if an earlier test turned Wi-Fi off.
        wifi(true);
        return storage;
    }

    /** A file on the card, with the given bytes. */
    static File put(String sda1Path, byte[] bytes) throws IOException {
        // Reads the folder that storage() recorded, so storage() must have run first.
        File file = new File(System.getProperty("device.storage"), "sda1/" + sda1Path);
        // Creates any missing folders along sda1Path, such as Photo for "Photo/a.jpg".
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Connects the phone to Wi-Fi, or leaves it with no network. */
    static void wifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecker report no network; the connected one is
        // TYPE_WIFI, so isWifiConnected is true as well.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Idling first runs any posted UI work before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static void delete(File folder) {
        File[] files = folder.listFiles();
        // Depth first: each folder is emptied before its own delete, because File.delete fails on
        // a folder that still has entries.
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
            files[i].delete();
        }
    }
}
