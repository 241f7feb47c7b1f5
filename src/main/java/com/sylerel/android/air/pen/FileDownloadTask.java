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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Downloads one file into the current folder. args[0] is the source URL and args[1] is the local file
 * name.
 */
class FileDownloadTask extends AsyncTask
{

	final PhotosActivity activity;

	FileDownloadTask(PhotosActivity photosactivity)
	{
		super();
		activity = photosactivity;
	}

	/**
	 * True only when the file's canonical path lies inside dir. Canonicalising resolves ".." in
	 * the name. The added separator stops a sibling such as "/a/bc" from matching the base "/a/b".
	 */
	private static boolean isWithin(String dir, File file) throws IOException
	{
		String base = new File(dir, "").getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	protected String downloadToFile(String args[])
	{
		File file = null;
		FileOutputStream outputStream = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try
		{
			// Turns the thumbnail URL into the direct file URL on port 8080.
			String fileUrl = args[0].toString().replace("/cgi-bin/thumbNail_android?fn=/tmp/www/ftp", ":8080");
				
			URL url = new URL(fileUrl);
			conn= (HttpURLConnection)url.openConnection();
			is = conn.getInputStream();
			long totalSize = conn.getContentLength();
			file = new File(activity.getCurrentPath(), args[1]);
			// An existing name keeps its extension and gets a timestamp, e.g. "a.jpg" becomes
			// "a_<yyyyMMdd_HHmmss>.jpg"; a name without a dot gets the timestamp at its end.
			if(file.exists()){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timeStamp = sdf.format(new Date());
                int dot = args[1].lastIndexOf(".") < 0 ? args[1].length() : args[1].lastIndexOf(".");
                String fileName = args[1].substring(0, dot);
                String fileExt = args[1].substring(dot);
				file = new File(activity.getCurrentPath(), fileName + "_" + timeStamp +fileExt);
				if(!isWithin(activity.getCurrentPath(), file))
					throw new IOException("Invalid file name: " + args[1]);
				outputStream = new FileOutputStream(file);
			}else{
				if(!isWithin(activity.getCurrentPath(), file))
					throw new IOException("Invalid file name: " + args[1]);
				outputStream = new FileOutputStream(file);
			}
			byte[] buff = new byte[10240];
			int readSize=0;
			int lastIndex = 0;
			int percent=0;
			long downloadedSize = 0;
			
	          while((readSize = is.read(buff)) > 0) {
					downloadedSize += readSize;
					outputStream.write(buff, 0, readSize);	
					// A progress message is sent only when the whole percentage changes, e.g. 5120
					// of 102400 bytes gives 5.
					if(percent!=(int) (downloadedSize * 100 / totalSize)){	
					  // keep the previous index when the file is not in the selection
					  int position = lastIndex;
					  for(int j = 0; j < activity.selectedFiles.size(); j ++){
						if(((FileProperties) activity.selectedFiles.get(j)).getPath().equals(args[0].toString())){
						  position = j;
						  break;
						}
					  }
						
					// Stops reading once Cancel has marked this slot 100, and removes the copy.
					if (((Integer) activity.downloadProgress.get(position)).intValue() == 100)
					{
					  file.delete();
					  break;
					}
					percent=(int) (downloadedSize * 100 / totalSize);	
					Message msg = Message.obtain();
					msg.obj = ConnectionState.UPDATE_PROGRESSBAR;
					msg.arg1 = position;
					msg.arg2 = percent;
					activity.uiHandler.sendMessage(msg);
					lastIndex = position;
					}
					
			  }
			is.close();
			outputStream.close();
			// The media scan and the dialog check run only when the last reported percentage was
			// exactly 100.
			if(percent==100){//if update completed
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));	
			Message msg = Message.obtain();
			msg.obj = ConnectionState.UPDATE_DIALOG_PROGRESS;
			activity.uiHandler.sendMessage(msg);	
			}	
		}
		catch (Exception e)
		{
			// A failed download removes its partial copy and shows the failure screen, as a
			// failed listing does.
			if(outputStream != null)
				file.delete();
			Message msg = Message.obtain();
			msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
			activity.uiHandler.sendMessage(msg);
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
		return null;
	}

	protected void onDownloadResult(String result)
	{
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return downloadToFile(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		onDownloadResult((String)obj);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
