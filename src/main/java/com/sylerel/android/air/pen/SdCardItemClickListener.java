/*
 * Handles a tap on a row of MySdCardActivity's list. Based on the fileList entry it goes up a
 * level, enters a folder or opens a file, tracking position with the activity's currentUrl and
 * parentUrl pair. After a move it posts refreshRunnable to mainHandler to redraw. Without a
 * network it swaps in the no-Wi-Fi layout instead.
 */
package com.sylerel.android.air.pen;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class SdCardItemClickListener implements AdapterView.OnItemClickListener {
	
	final MySdCardActivity activity;
	
	SdCardItemClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Log.d("MySdCardActivity", "onItemClick = " + position);
		
		// Checked on every tap, before position is read.
		if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
			/*
    		 * "back" entry: go up one level.
    		 */
			if(activity.fileList.get(position).getName().equals("back")) 
			{
				// The parent becomes current, and the new parent is cut at its last "/". For
				// example, current a/b/c with parent a/b gives current a/b and parent a.
				activity.setCurrentUrl(activity.getParentUrl());
				// Everything after the last "/" is dropped, so the new current URL must contain
				// one.
				activity.setParentUrl(activity.getCurrentUrl().substring(0, activity.getCurrentUrl().lastIndexOf("/")));
				
				// Posted rather than run, so the redraw happens after this click returns.
				activity.mainHandler.post(activity.refreshRunnable);
			}
			else 
				
			/*
			 * As a directory: list it.
			 * As a file: open it.
			 */
			if(activity.fileList.get(position).isDirectory()) 
			{
				// The parent must be saved before the current URL is overwritten.
				activity.setParentUrl(activity.getCurrentUrl());
				activity.setCurrentUrl(activity.fileList.get(position).getPath());
				
				activity.mainHandler.post(activity.refreshRunnable);
			}
			else 
			{
				// Files open only in mode 0, and in other modes a file click does
				// nothing.
				if(activity.mode == 0) 
				{
					// openFile receives the FileProperties entry itself, not its path.
					activity.openFile(activity.fileList.get(position));
				}
			}
		}
		else {
			// With no network, the whole screen is replaced by the no-Wi-Fi layout.
			activity.setContentView(R.layout.wifi_noconnected);
    		// setContentView replaced the old views, so statusText must be looked up again in the
    		// new layout.
    		activity.statusText = (TextView)activity.findViewById(R.id.text);
    		activity.statusText.setText(R.string.str_no_wifi);
		}
	}
}
