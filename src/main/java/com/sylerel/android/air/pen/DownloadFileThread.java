/*
 * Fetches one remote entry into the shared temp directory on its own thread, then asks the
 * activity to open it. The listing path is mapped to the file URL base, and the name is checked to
 * be a single path part. routerClient then does the transfer. An IOException sends
 * WIFI_CONNECTED_FAIL_2 to the main handler, and any other exception is dropped without a message.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;

import java.io.File;
import java.io.IOException;

class DownloadFileThread extends Thread {
	
	final MySdCardActivity activity;
	
	DownloadFileThread (MySdCardActivity activity, FileProperties node) {
		this.activity = activity;
		this.node = node;
	}
	
	private final FileProperties node;
	
	@Override
	public void run () {
		
		try {
			// Maps the listing path to the HTTP base by replacing rootListUrl with rootFileUrl.
			String remoteFilePath = node.getPath().replace(activity.rootListUrl, activity.rootFileUrl);
            String localPath = AirPenConfig.tempDirectory;
            String localFileName = node.getName();
            if (!isPlainFileName(localFileName)) {
            	// A refused name ends the thread without any message.
            	return;
            }
            activity.routerClient.downloadFile(remoteFilePath, localPath, localFileName);
            // Rebuilt from the same directory and name that were passed to downloadFile.
            File localFile = new File(AirPenConfig.tempDirectory + "/" + node.getName());
            activity.openLocalFile(localFile);
		} catch (IOException e) {
			// A failed download shows as the device not answering.
			Message message = Message.obtain();
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
			activity.mainHandler.sendMessage(message);
		} catch (Exception e) {
			
		}
	}
	
	private static boolean isPlainFileName(String name) {
		// The same test as in DownloadFileTask, with a null check added.
		return name != null && name.length() > 0 && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}
}
