/*
 * Worker-thread start of a folder load. It empties folderList, checks Wi-Fi and probes the root
 * listing URL. It sends the resulting state to uiHandler, and on success starts a new
 * FolderListTask on a root folder named "Photo".
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.NetworkChecker;

import java.util.ArrayList;

/**
 * The Runnable executed in thread worker
 *
 */
class FolderLoadTask implements Runnable
{
    final PhotoFoldersActivity activity;

    FolderLoadTask(PhotoFoldersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Message message = Message.obtain();
        // A fresh list means each load rebuilds the grid from empty.
        activity.folderList = new ArrayList<FolderProperties>();
        if (NetworkChecker.isWifiConnected(activity.getApplicationContext()))
        {
            try
            {
                // The response is not used; the call only tests whether the router answers without
                // throwing.
                activity.routerClient.fetchResponse(activity.photoListUrl);
                message.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
                activity.loadTask = new FolderListTask(activity);
                // isLoading must be true before the walk starts, because FolderListTask returns
                // null on the first line it reads while isLoading is false.
                activity.isLoading = true;
            }
            catch (Exception ex)
            {
                message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
            }
        }
        else
        {
            message.obj = ConnectionState.WIFI_CONNECTED_FAIL_1;
        }

        // Success is reported before the folder task starts, since the task adds each folder
        // it publishes to the grid that the message's screen makes.
        boolean connected = message.obj == ConnectionState.WIFI_CONNECTE_SUCCESSED;
        activity.uiHandler.sendMessage(message);
        if (connected)
        {
            FolderProperties folder = new FolderProperties("Photo",
                    activity.photoListUrl, activity.photoListUrl, null, null, true);
            activity.loadTask.execute(new FolderProperties[]{folder});
        }
    }


}
