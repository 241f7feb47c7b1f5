/*
 * Cancels every photo download when the progress dialog's cancel button is pressed. Each local
 * copy is removed from the current path, and the image list is returned to check mode and redrawn.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadCancelClickListener implements DialogInterface.OnClickListener
{
    final PhotosActivity activity;

    DownloadCancelClickListener(PhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Index i pairs downloadProgress with selectedFiles, so selectedFiles must be at least as
        // long. Each entry is marked 100, which stops its task, before its copy is deleted.
        for (int i = 0; i < activity.downloadProgress.size(); i++)
        {
            activity.downloadProgress.set(i, 100);
            activity.downloadAdapter.updateProgress(i, 100);
            // The entry is cast to FileProperties to get the name of the file to remove.
            activity.fileBrowser.deleteFileInDirectory(activity.getCurrentPath(), ((FileProperties) activity.selectedFiles.get(i)).getName());
        }

        // After the loop the image list stays in check mode with its checks cleared, and is redrawn.
        activity.imageListAdapter.setCheckMode(true);
        activity.imageListAdapter.notifyDataSetChanged();
    }
}
