/*
 * Handles the confirm button of a dialog that holds a checkbox. It saves the checkbox state as the
 * boolean "check" in the private "pqi_notfication.xml" preferences, then starts the activity's
 * background machinery. That means building mainHandler on the calling thread's looper, starting a
 * worker HandlerThread and posting refreshRunnable to it. After this click the activity's
 * mainHandler, workerThread and workerHandler are set.
 */
package com.sylerel.android.air.pen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

class ConfirmPreferenceClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	ConfirmPreferenceClickListener (MySdCardActivity activity,
			View view) {
		
		this.activity = activity;
		this.view = view;
	}
	
	private final View view;
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
    	CheckBox guideCheckBox;
    	SharedPreferences pref;
    	SharedPreferences.Editor editor;
    	
    	guideCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
    	pref = activity.getSharedPreferences("pqi_notfication.xml", Context.MODE_PRIVATE);
    	editor = pref.edit();
    	
    	// Both branches write the key, so an earlier true is overwritten when the box is left
    	// unchecked.
    	if (guideCheckBox.isChecked()) {
    		
    		editor.putBoolean("check", true);
    	}
    	else {
    		
    		editor.putBoolean("check", false);
    	}
    	
    	// commit writes synchronously, so the choice is stored before the worker starts.
    	editor.commit();
    	
    	Looper looper;

		// This is the looper of the thread running onClick, so mainHandler delivers its messages
		// to that thread.
		looper = Looper.myLooper();

		activity.mainHandler = new MySdCardHandler(activity, looper);
    	activity.workerThread = new HandlerThread("MySdCardThread");
        activity.workerThread.start();
        // getLooper waits until the started thread has its looper, which is why start() has to
        // come first.
        activity.workerHandler = new Handler(activity.workerThread.getLooper()); 
    	activity.workerHandler.post(activity.refreshRunnable);
    }
    
}
