/*
 * Worker-thread load of one photo folder's listing. It empties fileList, and if Wi-Fi is up it
 * parses photoListUrl through the activity. Only on success does it rescan local thumbnails and
 * sort fileList. The resulting state is always sent to uiHandler.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.NetworkChecker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Runnable executed in thread worker
 *
 */
class PhotoLoadTask implements Runnable
{
    final PhotosActivity activity;

    PhotoLoadTask(PhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Message message = Message.obtain();
        activity.fileList = new ArrayList<FileProperties>();
        if (NetworkChecker.isWifiConnected(activity.getApplicationContext()))
        {
            // The state returned by parseFileList becomes the message, so any failure it reports
            // reaches the UI unchanged.
            message.obj = activity.parseFileList(activity.photoListUrl);
            if (message.obj == ConnectionState.WIFI_CONNECTE_SUCCESSED)
            {
                // thumbnailFiles is reset and the temp directory scanned only after a successful
                // parse.
                activity.thumbnailFiles = new ArrayList<FileProperties>();
                activity.scanThumbnails(AirPenConfig.tempDirectory);
                // Sorting happens after fileList is filled and before the UI is told, so the list
                // shows in comparator order.
                Collections.sort(activity.fileList, new FilePropertiesComparator(this));
            }
        }
        else
        {
            // Without Wi-Fi nothing is fetched and fileList stays empty.
            message.obj = ConnectionState.WIFI_CONNECTED_FAIL_1;
        }

        activity.uiHandler.sendMessage(message);
    }

}
