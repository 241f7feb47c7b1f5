/*
 * Opens a clicked photo folder when Wi-Fi is connected. It starts PhotosActivity inside the
 * PhotosActivityGroup's local activity manager, passing the folder path as the "PATH" extra, and
 * shows that activity's decor view in the group. Without Wi-Fi, the current activity's content is
 * swapped for the no-Wi-Fi screen instead.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class FolderClickListener implements AdapterView.OnItemClickListener
{
    final PhotoFoldersActivity activity;

    FolderClickListener(PhotoFoldersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View view, int position, long id)
    {
        if (NetworkChecker.isWifiConnected(activity.getApplicationContext()))
        {

            Intent intent = new Intent(activity, PhotosActivity.class);
            // The grid position indexes folderList directly, so folderList must hold the folders
            // in the order the grid shows them.
            intent.putExtra("PATH", ((FolderProperties) activity.folderList.get(position)).path);
            // Every folder is started under the same id "PhotosActivity". With
            // FLAG_ACTIVITY_CLEAR_TOP the local activity manager restarts that activity with the
            // new intent rather than reusing the old one.
            @SuppressWarnings("deprecation")
            Window w = PhotosActivityGroup.instance.getLocalActivityManager()
            .startActivity("PhotosActivity", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            View nextView = w.getDecorView();
            PhotosActivityGroup.instance.replaceView(nextView);
        }
        else
        {
            activity.setContentView(R.layout.wifi_noconnected);
            // setContentView discards the previous views, so statusView must be looked up again in
            // the new layout.
            activity.statusView = (TextView) activity.findViewById(R.id.text);
            activity.statusView.setText(R.string.str_no_wifi);
        }
    }


}
