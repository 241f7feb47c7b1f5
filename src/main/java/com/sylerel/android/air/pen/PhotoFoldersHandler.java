package com.sylerel.android.air.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

class PhotoFoldersHandler extends Handler
{
    final PhotoFoldersActivity activity;

    /**
     * Construct a Handler whose handleMessage(Message) method is called
     * on the thread/Looper from which it is passed in.
     *
     */
    public PhotoFoldersHandler(PhotoFoldersActivity folderActivity, Looper looper)
    {
        super(looper);
        activity = folderActivity;
    }

    private void updateProgress(int position, int progress)
    {
        activity.downloadAdapter.updateProgress(position, progress);
    }

    /**
     * Set new layout and refresh file list after that
     *
     * @param msg message from worker thread
     */
    @Override
    public void handleMessage(Message msg)
    {
        ConnectionState state = (ConnectionState) msg.obj;

        // set the layout for the new state
        switch (state) {

            case WIFI_CONNECTING:
                // setContentView discards the old views, so statusView and gridView are looked up
                // again after each layout change.
                activity.setContentView(R.layout.progressbar);
                activity.statusView = (TextView) activity.findViewById(R.id.text);
                activity.statusView.setText(R.string.str_connecting_pls_wait);
                break;

            case WIFI_CONNECTED_FAIL_1:
                activity.setContentView(R.layout.wifi_noconnected);
                activity.statusView = (TextView) activity.findViewById(R.id.text);
                activity.statusView.setText(R.string.str_no_wifi);
                break;

            case WIFI_CONNECTED_FAIL_2:
                activity.setContentView(R.layout.wifi_noconnected);
                activity.statusView = (TextView) activity.findViewById(R.id.text);
                activity.statusView.setText(R.string.str_not_air);
                break;

            // Only the success layout shows the grid of folders; it is rebuilt from folderList as
            // it stands now.
            case WIFI_CONNECTE_SUCCESSED:
                activity.setContentView(R.layout.photos);
                activity.gridView = (GridView) activity.findViewById(R.id.gridview);
                activity.showFolders(activity.folderList);
                break;

            case UPDATE_PROGRESSBAR:
                // arg1 is passed as the adapter id and arg2 as the progress value.
                updateProgress(msg.arg1, msg.arg2);
                break;

            case UPDATE_DIALOG_PROGRESS:
                boolean isAllPositionFinish = true;
                // 100 marks a finished entry. An empty downloadProgress counts as all finished and
                // dismisses the dialog at once.
                for (int i=0; i < activity.downloadProgress.size(); i++) {
                    if (((Integer) activity.downloadProgress.get(i)).intValue() != 100) {
                        isAllPositionFinish = false;
                    }
                }

                // This return also skips the connectState update below.
                if (!isAllPositionFinish)
                    return; // don't do anything if some of the selected files haven't completed

                activity.alertDialog.dismiss();

                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getText(R.string.str_the_download_is_completed).toString(),
                        Toast.LENGTH_LONG).show();
                // isOffline is cleared before the reload is queued on the worker thread.
                activity.isOffline = false;

                activity.workerHandler.post(activity.loadRunnable);
                break;
        }

        // Every handled state is recorded, including progress-bar updates.
        activity.connectState = state;
    }

}
