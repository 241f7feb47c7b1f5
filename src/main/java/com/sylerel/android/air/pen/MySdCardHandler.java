/*
 * Runs on the looper it is given and turns each ConnectionState message from the worker into a
 * screen for MySdCardActivity. States can show a progress layout, a no-connection layout with a
 * reason, or the file list. It also forwards row progress to progressAdapter. When every download
 * reaches 100 it closes the dialog and posts refreshRunnable to the worker. Each handled state
 * except an unfinished dialog update is recorded in connectionState.
 */
package com.sylerel.android.air.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

import java.net.URLDecoder;

/**
 * This handler will send all connection messages to GUI (e.g. loading, connection fail)
 *
 */
class MySdCardHandler extends Handler
{
    final MySdCardActivity activity;

    /**
     * Construct a Handler whose handleMessage(Message) method is called
     * on the thread/Looper from which it is passed in.
     *
     */
    public MySdCardHandler(MySdCardActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    /**
     * position and value arrive in arg1 and arg2 of an UPDATE_PROGRESSBAR message.
     */
    private void updateProgress(int position, int value)
    {
        activity.progressAdapter.setProgress(position, value);
    }


    /**
     * Set new layout and refresh file list after that
     *
     * @param message message from worker thread
     */
    @Override
    public void handleMessage(Message message)
    {
        // message.obj must be a ConnectionState; a null value makes the enum switch throw
        // NullPointerException.
        ConnectionState newState = (ConnectionState) message.obj;

        // set the layout for the new state
        switch (newState) {

            case WIFI_CONNECTING:
                // Each setContentView replaces the views, so statusText is found again after every
                // layout change.
                activity.setContentView(R.layout.progressbar);
                activity.statusText = (TextView) activity.findViewById(R.id.text);
                activity.statusText.setText(R.string.str_connecting_pls_wait);
                break;

            case WIFI_CONNECTED_FAIL_1:
                activity.setContentView(R.layout.wifi_noconnected);
                activity.statusText = (TextView) activity.findViewById(R.id.text);
                activity.statusText.setText(R.string.str_no_wifi);
                break;

            case WIFI_CONNECTED_FAIL_2:
                activity.setContentView(R.layout.wifi_noconnected);
                activity.statusText = (TextView) activity.findViewById(R.id.text);
                activity.statusText.setText(R.string.str_not_air);
                break;

            case WIFI_CONNECTED_FAIL_3:
                activity.setContentView(R.layout.wifi_noconnected);
                activity.statusText = (TextView) activity.findViewById(R.id.text);
                activity.statusText.setText(R.string.str_no_storage);
                break;

            // A finished delete or create rebuilds the same list screen as a fresh connection.
            case WIFI_CONNECTE_SUCCESSED:
            case SERVER_FILE_DELETE_SUCCESSED:
            case SERVER_FILE_CREATE_SUCCESSED:
                activity.setContentView(R.layout.mysdcard);
                activity.statusText = (TextView) activity.findViewById(R.id.mPath);
                activity.fileListView = (ListView) activity.findViewById(android.R.id.list);
                // At the root the label becomes "/". Otherwise the root prefix is stripped and the
                // rest URL-decoded; for example, root plus "/My%20Pics" shows "/My Pics".
                if (activity.getCurrentUrl().equals(activity.rootListUrl)) {
                    activity.statusText.setText(activity.getCurrentUrl().replace(activity.rootListUrl, "/"));
                }
                else {
                    activity.statusText.setText(URLDecoder.decode(activity.getCurrentUrl().replace(activity.rootListUrl, "")));
                }
                // The list view is new after setContentView, so the click listener must be
                // attached again.
                activity.fileListView.setOnItemClickListener(activity.itemClickListener);
                activity.showFileList(activity.fileList);
                break;

            case SERVER_FILE_DELETING:
                activity.setContentView(R.layout.progressbar);
                activity.statusText = (TextView) activity.findViewById(R.id.text);
                activity.statusText.setText(R.string.str_connecting_pls_wait);
                break;

            case UPDATE_PROGRESSBAR:
                updateProgress(message.arg1, message.arg2);
                break;

            case UPDATE_DIALOG_PROGRESS:
                boolean allFinished = true;
                // 100 marks a finished entry. The dialog stays until every progressList entry is
                // 100; an empty list passes at once.
                for (int i=0; i < activity.progressList.size(); i++) {
                    if (activity.progressList.get(i) != 100) {
                        allFinished = false;
                    }
                }

                // Returning here also skips the connectionState update at the end of the method.
                if (!allFinished)
                    return; // don't do anything if some of the selected files haven't completed

                activity.progressDialog.dismiss();

                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getText(R.string.str_the_download_is_completed).toString(),
                        Toast.LENGTH_LONG).show();

                // Once all downloads finish, the worker reloads the listing through
                // refreshRunnable.
                activity.workerHandler.post(activity.refreshRunnable);
                break;
        }

        // A state with no case above changes no layout but is still recorded.
        activity.connectionState = newState;
    }
}
