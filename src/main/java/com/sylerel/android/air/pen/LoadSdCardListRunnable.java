/*
 * Worker-thread job for MySdCardActivity that turns network state and listings into a single
 * ConnectionState result. It reads and updates the activity's URL fields: storageListUrl,
 * rootListUrl, rootFileUrl and the current URL. It inspects fileList only after loadFileList has
 * filled it.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.NetworkChecker;

/**
 * Loads the root listing and, on success, the current folder, then sends one result state to the
 * UI handler.
 */
class LoadSdCardListRunnable implements Runnable {
	
	final MySdCardActivity activity;
	
	LoadSdCardListRunnable (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        // A pooled message whose obj carries the ConnectionState result of this run.
        Message message = Message.obtain();
        
        // With no network, nothing is loaded and WIFI_CONNECTED_FAIL_1 is sent.
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) 
        {
        	activity.initSdCardFolders();
        	message.obj = activity.loadFileList(activity.storageListUrl);
        	
        	// Any other root result is sent on unchanged.
        	if (message.obj == ConnectionState.WIFI_CONNECTE_SUCCESSED) {
        		// A root with two or more entries keeps the current URL and just reloads it; a
        		// root with exactly one entry may first move into that entry.
        		if (activity.fileList.size() > 0) {
        			
        			/*
        			 * With a single entry, use it as the root of the listing.
        			 */
	        		if (activity.fileList.size() == 1) {
	            		activity.rootListUrl = activity.fileList.get(0).getPath();
	            		activity.rootFileUrl = String.format("http://%s:8080/%s", activity.serverHost, activity.fileList.get(0).name);
	            		
	            		// The view moves to the single entry only while it still shows the root,
	            		// and a deeper current URL is kept.
	            		if (activity.storageListUrl.equals(activity.getCurrentUrl())) {
	                		activity.setCurrentUrl(activity.rootListUrl);
	                	}
	            	}
	        		
	        	    // The current URL is passed back through its setter unchanged. From here it is
	        	    // either the single entry or whatever was already set.
	        	    activity.setCurrentUrl(activity.getCurrentUrl());
	            	// The current folder is loaded a second time, and that result replaces the
	            	// root result.
	            	message.obj = activity.loadFileList(activity.getCurrentUrl());
        		}
        		else {
        			
        			// An empty root listing reports WIFI_CONNECTED_FAIL_3.
        			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_3;
        		}
        	}
        } 
        else 
        {
            message.obj = ConnectionState.WIFI_CONNECTED_FAIL_1;
        }
        
    	// Sent on every path, so the UI handler gets exactly one result for each run.
    	activity.mainHandler.sendMessage(message);
    }
}
