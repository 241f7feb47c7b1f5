/*
 * Start-up work run as a separate thread. It clears the temp directory, then waits in 100 ms steps
 * until the splash delay is reached or splashEnabled turns false. Finally it closes the start-up
 * activity and opens TabHostActivity.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;

import com.sylerel.android.air.tools.AirPenConfig;

class StartUpThread extends Thread{
	
	final StartUpActivity activity;
	
	StartUpThread(StartUpActivity theActivity)
	{
		activity=theActivity;
	}
	
	@Override
	public void run() {
		//Init here
		 try
         {
			 //delete temp files
				FileBrowser fileBrowser=new FileBrowser();
				fileBrowser.deleteDirectory(AirPenConfig.tempDirectory);
                 int waited = 0;
                 // Splash screen pause time
                 while (activity.splashEnabled && waited < activity.splashDelayMs) {
                         sleep(100);
                         // Time counts only while splash stays enabled. A 3000 ms delay takes 30
                         // sleeps.
                         if(activity.splashEnabled){
                                 waited += 100;
                         }
                 }

         }
         catch (InterruptedException e)
         {
                 // do nothing
         }
         finally
         {
                 // In finally so that an interrupted sleep still moves on to the tab screen.
                 activity.finish();
                 Intent intent = new Intent();
                 intent.setClass (activity,TabHostActivity.class);
                 activity.startActivity(intent);
         }

	}

}
