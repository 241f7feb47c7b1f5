/*
 * Lists videos from the "/sda1/Video" folder and plays the chosen one in an external player. Field
 * initialisers build the list URL from AirPenConfig.ftpHost. onCreate makes a handler on the UI
 * thread and a background HandlerThread, and list refreshes run on the background thread as
 * MovieListPreparer. wifiState gates refreshes: the menu refreshes unless it is WIFI_CONNECTING,
 * and onResume refreshes unless it is WIFI_CONNECTING or WIFI_CONNECTE_SUCCESSED. onDestroy
 * cancels the load, clears pending handler work and stops the worker thread.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.RouterConfigClient;

import java.util.ArrayList;
import java.util.List;

public class MoviesActivity extends ActionBarActivity {

	TextView statusView;
	ListView fileListView;

	List<FileProperties> files = new ArrayList<FileProperties>();
	String serverAddress = AirPenConfig.ftpHost;
	String videoDirectory = "/sda1/Video";
	private String ftpVideoPath = "/tmp/www/ftp"
			+ videoDirectory;
	String listUrl = String.format(
			"http://%s/cgi-bin/wifi_filelist?fn=%s",
			serverAddress, ftpVideoPath);

	private HandlerThread workerThread;
	Handler uiHandler;
	Handler workerHandler;

	ConnectionState wifiState = ConnectionState.NONE;
	
	RouterConfigClient routerClient = new RouterConfigClient();
	/**
	 * One task object is made per activity; an AsyncTask can be executed only once, and cancelLoad
	 * cancels it without replacing it.
	 */
	MovieListTask loadTask = new MovieListTask(this); 
	boolean loading = false;
	
	final private int menuGroup = Menu.NONE;
	final private int refreshItemId = Menu.FIRST;
	
	/* Open selected video */
	void openVideo(String fileURL) {
		/* Open the video from the internet */
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(fileURL), "video/*");
		startActivity(intent);

	}

	void showFileList(List files) {
		fileListView
				.setAdapter(new FTPFileListAdapter(this, new ArrayList()));

	}
	private void cancelLoad()
	{
		// Any status other than FINISHED, whether pending or running, is cancelled; cancel(true)
		// may interrupt a running worker, and loading is cleared first.
		if(loadTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			loading = false;
			loadTask.cancel(true);
		}
	}
	 @Override
	    public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        getSupportActionBar().setTitle("");
	        
	        // onCreate runs on the main thread, so uiHandler delivers MoviesHandler messages
	        // there.
	        Looper uiThreadLooper = Looper.myLooper();
	        uiHandler = new MoviesHandler(this, uiThreadLooper);
	        
	        workerThread = new HandlerThread("MoviesThread");
	        workerThread.start();
	        workerHandler = new Handler(workerThread.getLooper());
	 }
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		  super.onCreateOptionsMenu(menu);

		  menu.add(menuGroup, refreshItemId, 0, R.string.str_refresh);
		  return true;
	 }
	 
	 @Override
	 protected void onDestroy() {

		  super.onDestroy();

		  cancelLoad();
		  if(uiHandler != null)
			  uiHandler.removeCallbacksAndMessages(null);
   	      if(workerHandler != null){
   	    	  workerHandler.removeCallbacksAndMessages(connectRunnable);
   	    	  workerHandler.removeCallbacksAndMessages(refreshRunnable);
   	      }
   	      
   	     // quit stops the worker looper, dropping messages still queued.
   	     if(workerThread != null)
   	    	 workerThread.quit();
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  switch (keyCode) {
		  case KeyEvent.KEYCODE_BACK:
			   			   
			   new AlertDialog.Builder(this)
			   .setMessage(getResources().getText(R.string.str_leave).toString())
			   .setPositiveButton(getResources().getText(R.string.str_ok).toString(),new LeaveMoviesClickListener(this))
			   .setNegativeButton(getResources().getText(R.string.str_cancel).toString(),new StayInMoviesClickListener(this))
			   .show();			   
			
			   // leave only when the user confirms in the dialog
			   return true;
		  }
		  return super.onKeyDown(keyCode, event);
	 }
	 
	 private Runnable refreshRunnable = new MovieListPreparer(this);
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {

		  boolean returnValue;

		  int groupId = item.getGroupId();

		  switch (groupId) {
		  case menuGroup: {

			   int itemId = item.getItemId();

			   switch (itemId) {
			   case refreshItemId:
				   // Refresh is ignored while WIFI_CONNECTING; otherwise any load is cancelled and
				   // the list emptied before the worker rebuilds it.
				   if(wifiState != ConnectionState.WIFI_CONNECTING)
				   {
					   cancelLoad();
			    	   files = new ArrayList<FileProperties>();
		    	       workerHandler.post(refreshRunnable);
				    }
				    break;
			   }
			   // Every item in menuGroup is reported as handled, even an id other than
			   // refreshItemId.
			   returnValue = true;
			   break;
		  }
		  default:
			   returnValue = super.onOptionsItemSelected(item);
			   break;
		  }

		  return returnValue;
	 }
	 
	 Runnable connectRunnable = new MoviesConnectionCheck(this);
	 
	 AdapterView.OnItemClickListener itemClickListener = new MoviesItemClickListener(this);
	 
	 @Override
	    protected void onResume() {  
		 super.onResume();
		 
		 // Unlike the menu, resume also skips the reload when the state is
		 // WIFI_CONNECTE_SUCCESSED.
		 if(wifiState != ConnectionState.WIFI_CONNECTING && wifiState != ConnectionState.WIFI_CONNECTE_SUCCESSED )
		  {
			cancelLoad();
    	    files = new ArrayList<FileProperties>();
		    workerHandler.post(refreshRunnable);
		 }		 
	 }
	 
	 @Override
	    protected void onPause() {  	 
		 
		 super.onPause();
	}
}
