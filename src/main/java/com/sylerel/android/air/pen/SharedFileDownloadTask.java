/*
 * Copies one remote file into the email or Facebook share folder, mirroring the file's folder
 * under the device's sda path. The URL is rewritten to a direct port 8080 address, the target is
 * checked to stay under the share root, the folder is created, and bytes are copied while
 * activity.shareMode stays true. On success, or when sharing stops mid-copy, it posts one
 * UPDATE_EMAIL_DOWNLOAD or UPDATE_FACEBOOK_DOWNLOAD, which PhotosHandler counts toward the batch.
 * On failure it posts WIFI_CONNECTED_FAIL_2 instead.
 */
package com.sylerel.android.air.pen;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.sylerel.android.air.tools.ConnectionState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file for sharing. args[0] is the URL, args[1] the file name, and args[2] "EMAIL" or any
 * other value for Facebook.
 */
class SharedFileDownloadTask extends AsyncTask
{

	final PhotosActivity activity;

	SharedFileDownloadTask(PhotosActivity photosactivity)
	{
		super();
		activity = photosactivity;
	}

	/**
	 * Both paths are made canonical so that .. segments are resolved. The separator is appended
	 * before the prefix test, so /x/share/a.jpg passes for /x/share while /x/share2/a.jpg does
	 * not.
	 */
	private static boolean isWithin(String dir, File file) throws IOException
	{
		String base = new File(dir, "").getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	protected String downloadSharedFile(String args[])
	{
		FileOutputStream outputStream = null;
		File file = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try
		{
			URL url;
			String fileUrl; 
			
			fileUrl = args[0].toString().replace("/cgi-bin/thumbNail_android?fn=/tmp/www/ftp", ":8080");
			url = new URL(fileUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			Log.d("PhotosActivity", "url =" + fileUrl);
			String copyFolder;
			if(args[2].toString().equals("EMAIL"))
			{
				copyFolder = activity.emailPath + fileUrl.substring(4 + fileUrl.indexOf("sda"), fileUrl.lastIndexOf("/"));
				Log.d("PhotosActivity", "newurl =" + copyFolder);
				file = new File(copyFolder, args[1]);
				// The check runs before createDirectory, so a name that escapes the share root
				// creates no folder and no file.
				if(!isWithin(activity.emailPath, file))
					throw new IOException("Invalid file name: " + args[1]);
				activity.createDirectory(copyFolder);
				outputStream = new FileOutputStream(file);
			} else
			{
				copyFolder = activity.facebookPath + fileUrl.substring(4 + fileUrl.indexOf("sda"), fileUrl.lastIndexOf("/"));
				Log.d("PhotosActivity", "newurl =" + copyFolder);
				file = new File(copyFolder, args[1]);
				if(!isWithin(activity.facebookPath, file))
					throw new IOException("Invalid file name: " + args[1]);
				activity.createDirectory(copyFolder);
				outputStream = new FileOutputStream(file);
			}
			is = conn.getInputStream();
			byte buffer[] = new byte[1024];
            int len;

	       	/*        Download file process                      */
			while((len = is.read(buffer)) > 0) {
				// shareMode is checked before each 1024-byte chunk. Once the Back key clears it,
				// the loop stops without deleting the partial copy.
				if(activity.shareMode)
					outputStream.write(buffer, 0, len);
				else
					break;
			}
			is.close();
			outputStream.close();
		}
		catch (Exception e)
		{
			// A failed copy is removed and shows the failure screen; it is not counted as shared.
			if(outputStream != null)
				file.delete();
			Message msg = Message.obtain();
			msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
			activity.uiHandler.sendMessage(msg);
			return null;
		}
		finally
		{
			try
			{
				if(is != null)
					is.close();
				if(outputStream != null)
					outputStream.close();
			}
			catch (IOException e)
			{
			}
			if(conn != null)
				conn.disconnect();
		}
		// The message is sent after success or cancel, so the handler's count advances for every
		// file copied or stopped.
		Message msg = Message.obtain();
		if(args[2].toString().equals("EMAIL")){
			msg.obj = ConnectionState.UPDATE_EMAIL_DOWNLOAD;
		}
		else{
			msg.obj = ConnectionState.UPDATE_FACEBOOK_DOWNLOAD;
		}
		activity.uiHandler.sendMessage(msg);
	
		return null;
	}

	protected void onStatus(String result)
	{
	}

	@Override
	protected Object doInBackground(Object params[]) {
		// Arrays.copyOf stores each element into a new String[], so params may be any Object[]
		// whose elements are all Strings. It must hold the URL, the file name and the share
		// target.
		return downloadSharedFile(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		onStatus((String)obj);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
