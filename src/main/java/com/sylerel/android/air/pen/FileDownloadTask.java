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
 * Downloads one file into the current folder. as[0] is the source URL and as[1] is the local file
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
	
	protected String downloadToFile(String as[])
	{
		File file = null;
		FileOutputStream fileoutputstream = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try
		{
			// Turns the thumbnail URL into the direct file URL on port 8080.
			String newurl = as[0].toString().replace("/cgi-bin/thumbNail_android?fn=/tmp/www/ftp", ":8080");
				
			URL url = new URL(newurl);
			conn= (HttpURLConnection)url.openConnection();
			is = conn.getInputStream();
			long totalsize = conn.getContentLength();
			file = new File(activity.getCurrentPath(), as[1]);
			// An existing name keeps its extension and gets a timestamp, e.g. "a.jpg" becomes
			// "a_<yyyyMMdd_HHmmss>.jpg"; a name without a dot gets the timestamp at its end.
			if(file.exists()){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timeStamp = sdf.format(new Date());
                int dot = as[1].lastIndexOf(".") < 0 ? as[1].length() : as[1].lastIndexOf(".");
                String fileName = as[1].substring(0, dot);
                String fileExt = as[1].substring(dot);
				file = new File(activity.getCurrentPath(), fileName + "_" + timeStamp +fileExt);
				if(!isWithin(activity.getCurrentPath(), file))
					throw new IOException("Invalid file name: " + as[1]);
				fileoutputstream = new FileOutputStream(file);
			}else{
				if(!isWithin(activity.getCurrentPath(), file))
					throw new IOException("Invalid file name: " + as[1]);
				fileoutputstream = new FileOutputStream(file);
			}
			byte[] buff = new byte[10240];
			int readSize=0;
			int lastIndex = 0;
			int progress_temp=0;
			long downloadedSize = 0;
			
	          while((readSize = is.read(buff)) > 0) {
					downloadedSize += readSize;
					fileoutputstream.write(buff, 0, readSize);	
					// A progress message is sent only when the whole percentage changes, e.g. 5120
					// of 102400 bytes gives 5.
					if(progress_temp!=(int) (downloadedSize * 100 / totalsize)){	
					  // keep the previous index when the file is not in the selection
					  int progress = lastIndex;
					  for(int jx = 0; jx < activity.selectedFiles.size(); jx ++){
						if(((FileProperties) activity.selectedFiles.get(jx)).getPath().equals(as[0].toString())){
						  progress = jx;
						  break;
						}
					  }
						
					// Stops reading once Cancel has marked this slot 100, and removes the copy.
					if (((Integer) activity.downloadProgress.get(progress)).intValue() == 100)
					{
					  file.delete();
					  break;
					}
					progress_temp=(int) (downloadedSize * 100 / totalsize);	
					Message msg = Message.obtain();
					msg.obj = ConnectionState.UPDATE_PROGRESSBAR;
					msg.arg1 = progress;
					msg.arg2 = progress_temp;
					activity.uiHandler.sendMessage(msg);
					lastIndex = progress;
					}
					
			  }
			is.close();
			fileoutputstream.close();
			// The media scan and the dialog check run only when the last reported percentage was
			// exactly 100.
			if(progress_temp==100){//if update completed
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
			if(fileoutputstream != null)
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
				if(fileoutputstream != null)
					fileoutputstream.close();
			}
			catch (IOException e)
			{
			}
			if(conn != null)
				conn.disconnect();
		}
		return null;
	}

	protected void onDownloadResult(String s)
	{
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return downloadToFile(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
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
