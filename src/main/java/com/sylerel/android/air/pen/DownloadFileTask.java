/*
 * Downloads one remote file over HTTP into the activity's local path in the background and reports
 * percent progress to the activity's main handler. doInBackground takes the remote listing URL and
 * a bare file name. The URL is mapped from rootListUrl to rootFileUrl and the body is streamed in
 * 10 KB chunks. Each progress message carries the entry's index in selectedFiles, and a
 * progressList value of 100 for that entry acts as a stop signal. On completion it asks the media
 * scanner to index the file and sends UPDATE_DIALOG_PROGRESS. On any exception it removes a partly
 * written file and sends WIFI_CONNECTED_FAIL_2.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadFileTask extends AsyncTask {
	final MySdCardActivity activity;
	
	DownloadFileTask (MySdCardActivity activity) {
		this.activity = activity;
	}

	protected String downloadFile(String... params) {
		HttpURLConnection connection = null;
		File localFile = null;
		FileOutputStream output = null;
		try 
        {
			// Stays 0 when the URL is not found in selectedFiles, so progress is then reported for
			// the first entry.
			int index = 0;
			String urlAddress = params[0].toString();
			String localFileName = params[1].toString();
			
			// Empty names, ".", ".." and names with a directory part are refused before any
			// connection is opened, so the file always lands directly in the local path.
			if (!isPlainFileName(localFileName)) {
				return null;
			}
			
			// A "/" is added after rootFileUrl when it replaces rootListUrl.
			String remoteFilePath = urlAddress.replace(activity.rootListUrl, activity.rootFileUrl + "/");
        	connection = (HttpURLConnection) new URL(remoteFilePath).openConnection();
            
        	InputStream inputStream = connection.getInputStream();
            
            // getContentLength returns an int and gives -1 when the length is unknown or does not
            // fit in an int.
            long fileSize = connection.getContentLength();
            localFile = new File(activity.getLocalPath(), localFileName);
            output = new FileOutputStream(localFile);  
            int bufferSize = 10240;
            int count = 0;
            byte[] buffer = new byte[bufferSize];
            long totalReadBytes = 0;
            
            /*
             * Update only when the percentage changes.
             */
			int progress = 0;

            // The first pass reads nothing, so an empty file, or one whose length the server does
            // not send (-1), reaches 100 there.
            do
            {
            	totalReadBytes += count;
                output.write(buffer, 0, count);
                // Example: with fileSize 2048 and 1024 bytes read, 1024*100/2048 gives 50; the
                // product is a long, so large files do not overflow.
                int percent = fileSize <= 0 ? 100 : (int)(totalReadBytes * 100 / fileSize);
                
                // Only a changed percentage triggers the list scan and a message, so at most one
                // message is sent per percent step.
                if(progress != percent)
                {
                	// find the matched object.
                	for (int i = 0; i < activity.selectedFiles.size(); i++) {
                		
                		if (activity.selectedFiles.get(i).getPath().equals(params[0].toString())) {
                			index = i;
                			break;
                		}
                	}
                	
                	// progressList is read at the same index as selectedFiles, so the two lists
                	// must stay parallel.
                	int storedProgress = activity.progressList.get(index).intValue();
                	
                	// A progressList entry of 100 ends the download early, before progress is
                	// updated, and removes the copy, which Cancel may not have found yet.
                	if (storedProgress == 100) {
                		localFile.delete();
                		break;
                	}
                	
                    progress = percent;
                    
                    Message message = Message.obtain();
                    
                    message.obj = ConnectionState.UPDATE_PROGRESSBAR;
                    message.arg1 = index;
                    message.arg2 = progress;
                    activity.mainHandler.sendMessage(message);
                	
                }
            }
            while ((count = inputStream.read(buffer)) > 0);
            
			inputStream.close();
			output.close();
			
            // progress reaches 100 only when the whole announced length was read; a stop or a
            // short body leaves it lower, and then no scan or completion message is sent.
            if (progress == 100) {
            	
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(localFile)));
                
                Message message = Message.obtain();
                message.obj = ConnectionState.UPDATE_DIALOG_PROGRESS;
                activity.mainHandler.sendMessage(message);
            }
            
        }
		catch(Exception e)
		{
			// A failed download shows as the device not answering, and its partial copy is removed
			// as for a stop.
			if (output != null) {
				// localFile is assigned before output, so it is never null here.
				localFile.delete();
			}
			Message message = Message.obtain();
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
			activity.mainHandler.sendMessage(message);
		}
		finally
		{
			// Disconnecting also closes the input stream.
			if (connection != null) {
				connection.disconnect();
			}
			try {
				if (output != null) {
					// Runs even after the normal close; closing a FileOutputStream a second time
					// has no effect.
					output.close();
				}
			} catch (IOException e) {
			}
		}
		
		// Always null, so onDownloadResult always receives null.
		return null;
    }
	
	protected void onDownloadResult(String result) {
		
	}
	
	/**
	 * Example: "a.txt" passes, while "dir/a.txt" and "../a.txt" fail because getName keeps only
	 * the last path part.
	 */
	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return downloadFile((String[]) params);
	}
	
	@Override
    protected void onPostExecute(Object obj) {
		
		// obj is always null here, as downloadFile returns null.
		onDownloadResult((String) obj);
	}
	
	@Override
    protected void onPreExecute() {
		
        super.onPreExecute();
    }
}
