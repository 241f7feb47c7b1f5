package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener
{
    final PhotosActivity activity;

    DownloadConfirmListener(PhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Index i pairs downloadProgress with selectedFiles, so selectedFiles must be at least as
        // long. Each entry is marked 100 before its downloadFile call.
        for (int i = 0; i < activity.downloadProgress.size(); i++)
        {
            activity.downloadProgress.set(i, 100);
            activity.downloadAdapter.updateProgress(i, 100);
            activity.ftpHelper.downloadFile(activity.getCurrentPath(), ((FileProperties) activity.selectedFiles.get(i)).getName());
        }

        // After the loop every item in the image list is set checked and the list is redrawn.
        activity.imageListAdapter.setAllChecked(true);
        activity.imageListAdapter.notifyDataSetChanged();
    }
}
