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
 * Downloads one file for sharing. as[0] is the URL, as[1] the file name, and as[2] "EMAIL" or any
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

	private static boolean isWithin(String dir, File file) throws IOException
	{
		String base = new File(dir, "").getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	protected String downloadSharedFile(String as[])
	{
		FileOutputStream fileoutputstream = null;
		File file = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try
		{
			URL url;
			String newurl; 
			
			newurl = as[0].toString().replace("/cgi-bin/thumbNail_android?fn=/tmp/www/ftp", ":8080");
			url = new URL(newurl);
			conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			Log.d("PhotosActivity", (new StringBuilder("url =")).append(newurl).toString());
			String s;
			if(as[2].toString().equals("EMAIL"))
			{
				// Mirrors the remote folder under emailPath, e.g. ".../sda1/DCIM/a.jpg" gives the
				// directory emailPath + "/DCIM".
				s = (new StringBuilder(String.valueOf(activity.emailPath))).append(newurl.substring(4 + newurl.indexOf("sda"), newurl.lastIndexOf("/"))).toString();
				Log.d("PhotosActivity", (new StringBuilder("newurl =")).append(s).toString());
				file = new File(s, as[1]);
				// The containment check runs before the directory is created, so a rejected name
				// creates nothing.
				if(!isWithin(activity.emailPath, file))
					throw new IOException("Invalid file name: " + as[1]);
				activity.createDirectory(s);
				fileoutputstream = new FileOutputStream(file);
			} else
			{
				s = (new StringBuilder(String.valueOf(activity.facebookPath))).append(newurl.substring(4 + newurl.indexOf("sda"), newurl.lastIndexOf("/"))).toString();
				Log.d("PhotosActivity", (new StringBuilder("newurl =")).append(s).toString());
				file = new File(s, as[1]);
				if(!isWithin(activity.facebookPath, file))
					throw new IOException("Invalid file name: " + as[1]);
				activity.createDirectory(s);
				fileoutputstream = new FileOutputStream(file);
			}
			is = conn.getInputStream();
			byte abyte0[] = new byte[1024];
            int len;

	       	/*        Download file process                      */
			while((len = is.read(abyte0)) > 0) {
				// Clearing shareMode stops the copy at the next 1 KB chunk and leaves a partial
				// file.
				if(activity.shareMode)
					fileoutputstream.write(abyte0, 0, len);
				else
					break;
			}
			is.close();
			fileoutputstream.close();
		}
		catch (Exception e)
		{
			// A failed copy is removed and shows the failure screen; it is not counted as shared.
			if(fileoutputstream != null)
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
				if(fileoutputstream != null)
					fileoutputstream.close();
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
		if(as[2].toString().equals("EMAIL")){
			msg.obj = ConnectionState.UPDATE_EMAIL_DOWNLOAD;
		}
		else{
			msg.obj = ConnectionState.UPDATE_FACEBOOK_DOWNLOAD;
		}
		activity.uiHandler.sendMessage(msg);
	
		return null;
	}

	protected void onStatus(String s)
	{
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return downloadSharedFile(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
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
