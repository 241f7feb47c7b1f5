/*
 * Walks the router's folder listing recursively on a background thread. Each listing line is
 * parsed by fixed offsets into name, size, date and type. A folder that holds images gets its
 * first image as thumbnail and is published to the UI thread. The raw AsyncTask callbacks cast
 * Object arguments to FolderProperties and pass them to typed helpers. The walk reads
 * activity.isLoading on every line, and the first non-success result from any subfolder ends the
 * whole walk.
 */
package com.sylerel.android.air.pen;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Walks the folder tree from the given root and publishes each folder with images as it is
 * found; the UI thread appends it to activity.folderList, the list the grid reads.
 */
class FolderListTask extends AsyncTask
{
    final PhotoFoldersActivity activity;

    FolderListTask(PhotoFoldersActivity activity)
    {
        super();
        this.activity = activity;
    }


    private void log(String msg)
    {
    }

    /**
     * This method parses the file list of the folder and its sub folders
     * and adds every folder containing images to the folder list
     *
     * @return the connection state, or null if loading was stopped
     */
    private Object parseFileList(FolderProperties folder)
    {
        // msg only carries the value to return; it is never sent from this method.
        Message msg = Message.obtain();
        ArrayList<FileProperties> dirList = new ArrayList<FileProperties>();
        ArrayList<FileProperties> imgList = new ArrayList<FileProperties>();
        String url = folder.getPath();
        try
        {
            String listing = activity.routerClient.fetchResponse(url);
            String[] lines = listing.split("\n");

            for (int i = 0; i < lines.length; i++)
            {
                if (!activity.isLoading)
                    return null;

                // The opening and closing wrapper lines of the listing carry no entry and are
                // skipped.
                if (lines[i].equals("<filelist>") || lines[i].equals("</filelist>"))
                    continue;

                // The offset 6 skips the text name=" (four letters plus =" ). Subtracting 2 from
                // the position of size drops the closing quote and the space, so name=" then a
                // space and size=" yields just the name. size, date and type use lastIndexOf, so a
                // file name that contains those words still resolves to the later attribute.
                int index = lines[i].indexOf("name") + 6;
                int endIndex = lines[i].lastIndexOf("size") - 2;
                String name = lines[i].substring(index, endIndex);
                // The extension is the text after the last dot, in lower case; a name with no dot
                // yields the whole name.
                String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();

                index = lines[i].lastIndexOf("size") + 6;
                endIndex = lines[i].lastIndexOf("date") - 2;
                // A non-numeric size or type throws outside the inner try, so it ends the whole
                // walk through the outer catch as WIFI_CONNECTED_FAIL_2.
                Long size = Long.parseLong(lines[i].substring(index, endIndex));

                index = lines[i].lastIndexOf("date") + 6;
                endIndex = lines[i].lastIndexOf("type") - 2;
                String dateString = lines[i].substring(index, endIndex);

                index = lines[i].lastIndexOf("type") + 6;
                endIndex = lines[i].lastIndexOf("\"");
                String typeValue = lines[i].substring(index, endIndex);
                Boolean isDir = false;
                // Any positive type value marks a directory.
                if (Integer.valueOf(typeValue).intValue() > 0)
                    isDir = true;

                // The date must match MMM dd HH:mm:ss yyyy with English month names. An entry
                // whose date does not parse is skipped alone and does not fail the walk.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy", Locale.US);
                Date date = null;
                try
                {
                    date = sdf.parse(dateString);
                }
                catch (ParseException e1)
                {
                    continue;
                }

                // Names starting with . or $ are skipped as hidden entries, and so are their
                // subtrees.
                if (name.startsWith(".", 0) || name.startsWith("$", 0))
                    continue;

                // URLEncoder writes spaces as +, which is turned into %20 for the URL path; for
                // example "My Pics" becomes "My%20Pics".
                String encodeName = URLEncoder.encode(name, "UTF-8").replaceAll("\\+", "%20");
                url = folder.getPath() + "/" + encodeName;

                if (isDir)
                    dirList.add(new FileProperties(name, url, size, Long.valueOf(date.getTime()), isDir));
                else
                {
                    if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("bmp") || extension.equals("png")
                            || extension.equals("gif"))
                    {
                        // Image entries point at the thumbnail endpoint by swapping the
                        // wifi_filelist segment; if the segment is absent the url is left as it
                        // is.
                        url = url.replace("wifi_filelist", "thumbNail_android");
                        imgList.add(new FileProperties(name, url, size, Long.valueOf(date.getTime()), isDir));
                    }
                }
            }

            // Images are sorted by name, ignoring case, so imgList.get(0) is the alphabetically
            // first image and becomes the folder thumbnail.
            Collections.sort(dirList, new FolderNameComparator(this));
            Collections.sort(imgList, new ImageNameComparator(this));
            // A folder is published before its subfolders are walked, so parents come before their
            // children in folderList. A folder with no images is not published, but its subfolders
            // are still walked.
            if (imgList.size() > 0)
            {
                folder.thumbnailPath = imgList.get(0).getPath();
                publishProgress(new FolderProperties[]{folder});
            }

            for (int i = 0; i < dirList.size(); i++)
            {
                if (dirList.get(i).isDirectory)
                {
                    FolderProperties newFolder = new FolderProperties(
                            dirList.get(i).getName(),
                            dirList.get(i).getPath(),
                            "",
                            dirList.get(i).getSize(),
                            dirList.get(i).getDate(),
                            dirList.get(i).isDirectory());

                    // Recursion goes as deep as the folders are nested. Any result other than
                    // success, FAIL_2 or null from a stop, skips the remaining siblings and goes
                    // up unchanged.
                    msg.obj = parseFileList(newFolder);
                    if (msg.obj != ConnectionState.WIFI_CONNECTE_SUCCESSED)
                    {
                        return msg.obj;
                    }
                }
            }

            msg.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;

        }
        catch (Exception e)
        {
            // Network errors, bad offsets from substring and number-format errors all become
            // WIFI_CONNECTED_FAIL_2.
            e.printStackTrace();
            msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
        }

        return msg.obj;
    }

    protected Void loadInBackground(FolderProperties... params)
    {

        Message msg = Message.obtain();
        // Only params[0], the root folder, is walked.
        msg.obj = parseFileList(params[0]);
        // A failure of a walk still wanted goes to the activity's handler for the failure
        // screen; cancelling the task leaves out the "Done!" toast.
        if (msg.obj == ConnectionState.WIFI_CONNECTED_FAIL_2 && !isCancelled())
        {
            activity.uiHandler.sendMessage(msg);
            cancel(false);
        }

        return null;
    }

    protected void showResult(Void result)
    {
        log("onPostExecute");
        Toast.makeText(activity, "Done!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the published folder to folderList on the UI thread and tells the grid adapter to
     * redraw.
     */
    protected void refreshAdapter(FolderProperties... values)
    {
        // Runs on the UI thread, so folders are appended in the order they were published.
        activity.folderList.add(values[0]);
        BaseAdapter adapter = (BaseAdapter) activity.gridView.getAdapter();
        adapter.notifyDataSetChanged();
    }


    @Override
    protected Object doInBackground(Object... params)
    {
        // The raw AsyncTask hands over Object varargs; an element that is not a FolderProperties
        // throws ClassCastException here.
        FolderProperties[] param = new FolderProperties[params.length];
        for (int i=0; i < params.length; i++)
            param[i] = (FolderProperties) params[i];

        return loadInBackground(param);
    }


    @Override
    protected void onPostExecute(Object result)
    {
        // Not reached after a failure or a stop, which cancel the task, so "Done!" shows after
        // success only.
        showResult((Void) result);
    }


    @Override
    protected void onProgressUpdate(Object... values)
    {
        FolderProperties[] param = new FolderProperties[values.length];
        for (int i=0; i < values.length; i++)
            param[i] = (FolderProperties) values[i];

        refreshAdapter(param);
    }
}
