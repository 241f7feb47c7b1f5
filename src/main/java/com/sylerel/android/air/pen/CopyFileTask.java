package com.sylerel.android.air.pen;

import android.os.AsyncTask;
import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.FtpHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Uploads the local file whose path is in params[0] to the FTP server and reports whole-percentage
 * progress through the activity's handler.
 */
class CopyFileTask extends AsyncTask {
	final MyPhoneActivity activity;
	
	CopyFileTask (MyPhoneActivity activity) {
		this.activity = activity;
	}

	protected String copyFile(String... params) {
		// copy from android local folder to server
		FtpHelper ftpHelper = new FtpHelper();
		String encodedName = null;
		BufferedInputStream input = null;
		OutputStream output = null;
		try 
		{
			// If the default connection fails, nothing is uploaded and the failure is reported below.
			if (ftpHelper.connectDefault() == true) 
			{
				File localFile = new File(params[0].toString());
				encodedName = MySdCardActivity.encodeName(localFile.getName());

				ftpHelper.configure();
				long totalReadBytes = 0;

				long fileSize = localFile.length();
				input = new BufferedInputStream(new FileInputStream(localFile));
				output = ftpHelper.openOutputStream(activity.getDestinationPath() + "/" + encodedName);

				// Progress is sent only when the whole percentage changes. For a 1,000,000-byte
				// file, one 20,480-byte read moves it from 0 to 2, so at most about 100 messages
				// go out.
				byte buffer[] = new byte[20480];
				int count = 0;
				int progress = 0;
				// keeps the last matched index when the file is not found in the list
				int index = 0;

				// The first pass reads nothing, so an empty file reaches 100 there.
				do
				{
					totalReadBytes += count;
					output.write(buffer, 0, count);
					int percent = fileSize == 0 ? 100 : (int)(totalReadBytes * 100 / fileSize);

					if(progress != percent)
					{
						for (int i = 0; i < activity.transferFiles.size(); i++) {
							
							if (activity.transferFiles.get(i).getPath().equals(params[0].toString())) {
								index = i;
								break;
							}
						}
						
						int storedProgress = activity.progressList.get(index).intValue();
						
						// A progressList entry of 100 ends the upload early, before progress is
						// updated.
						if (storedProgress == 100) {

							break;
						}
					   	
						progress = percent;

						Message message = Message.obtain();
                    	message.obj = ConnectionState.UPDATE_PROGRESSBAR;
                    	message.arg1 = index;
                    	message.arg2 = progress;
                    	
                        activity.messageHandler.sendMessage(message); 
					}
				}
				while ((count = input.read(buffer)) > 0);
				
				input.close();
				output.close();
				// A cancelled upload removes what it stored, even when the Cancel came before it
				// started; deleteFile sends DELE.
				if (progress != 100) {
					ftpHelper.deleteFile(activity.getDestinationPath() + "/" + encodedName);
				}
				ftpHelper.disconnect();
				
				// The dialog update is sent only when the transfer reached 100 percent.
				if (progress == 100) {
					
					Message message = Message.obtain();
                	message.obj = ConnectionState.UPDATE_DIALOG_PROGRESS;
                    activity.messageHandler.sendMessage(message); 
				}
			}
			else
			{
				throw new IOException("no FTP connection");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failed upload shows as the device not answering, and what it stored is removed as
			// for a cancel.
			if (output != null) {
				try {
					output.close();
				} catch (IOException e1) {
				}
				ftpHelper.deleteFile(activity.getDestinationPath() + "/" + encodedName);
			}
			Message message = Message.obtain();
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
			activity.messageHandler.sendMessage(message);
		}
		finally
		{
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
			if (ftpHelper.ftpClient != null) {
				ftpHelper.disconnect();
			}
		}

		return null;
    }
	
	protected void onCopyResult(String result) {
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return copyFile((String[]) params);
	}
	
	@Override
    protected void onPostExecute(Object obj) {
		
		onCopyResult((String) obj);
	}
	
	@Override
    protected void onPreExecute() {
		
        super.onPreExecute();
    }
}
