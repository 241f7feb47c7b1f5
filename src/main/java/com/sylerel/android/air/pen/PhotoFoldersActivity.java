/*
 * Shows the device's photo folders in a grid and starts or refreshes loading them in the
 * background. Field initialisers build the listing URL from the configured host and the fixed
 * photo path, and each create one connecting runnable and one folder-load runnable that receive
 * this activity. onCreate starts a private HandlerThread, and onResume and the refresh item post
 * the connecting runnable to it. showFolders binds a finished list to the grid. connectState,
 * isLoading and isOffline are shared flags that decide whether a reload may start and which menu
 * items appear.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.RouterConfigClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFoldersActivity extends ActionBarActivity {

	List folderList = null;
	private List pendingList = null;
	List downloadProgress = null;

	DownloadFileListProgressBarAdapter downloadAdapter;
	private HandlerThread workerThread;
	Handler uiHandler, workerHandler;
	private String deviceHost = AirPenConfig.ftpHost;
	private String photoRootPath = "/sda1/Photo";
	private String ftpPhotoPath = "/tmp/www/ftp" + photoRootPath;
	private String listCommandPath = "/cgi-bin/wifi_filelist?fn=";
	String photoListUrl = String.format("http://%s%s%s", deviceHost,
			listCommandPath, ftpPhotoPath);
	GridView gridView = null;
	ConnectionState connectState = ConnectionState.NONE;
	TextView statusView;
	AlertDialog alertDialog;
	String sdCardPath = Environment.getExternalStorageDirectory().getPath();
	private String currentPath = sdCardPath;

	FileBrowser fileBrowser = new FileBrowser();
	RouterConfigClient routerClient = new RouterConfigClient();
	/**
	 * The load task and both runnables are created once per activity instance, and each is given
	 * this activity as its owner.
	 */
	FolderListTask loadTask = new FolderListTask(PhotoFoldersActivity.this);
	boolean isLoading = false;
	/**
	 * Passed to the adapter as its selectable flag, and it also hides the refresh item in
	 * onPrepareOptionsMenu.
	 */
	Boolean isOffline = false;
	Runnable loadRunnable = new PhotoFoldersConnectingTask(PhotoFoldersActivity.this);
	Runnable listLoadRunnable = new FolderLoadTask(PhotoFoldersActivity.this);

	 /**
	  * Each call replaces the grid's adapter, which also resets the adapter's static checked-item
	  * map. When isOffline is true, every cell gets a working checkbox.
	  */
	 void showFolders(List files) {
	 gridView.setAdapter(new PhotoFoldersAdapter(PhotoFoldersActivity.this,
	 files, gridView, isOffline));
	 gridView.setOnItemClickListener(new FolderClickListener(this));
	 gridView.refreshDrawableState();
	 }

	/**
	 * Returns true if anything already exists at path. Otherwise it returns the result of mkdirs,
	 * which is false when the tree could not be created.
	 */
	private boolean createDirectory(String path) {
		File file = new File(path);
		if (file.exists())
			return true;
		else
			return file.mkdirs();
	}

	/**
	 * Only a task that has not finished is cancelled. cancel(true) may interrupt its background
	 * thread, and isLoading is cleared together with the cancel.
	 */
	private void cancelLoadTask() {

		if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			isLoading = false;
			loadTask.cancel(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("");

		Looper mainLooper;
		createDirectory(AirPenConfig.tempDirectory);

		mainLooper = Looper.myLooper();

		// Bound to the main looper, because onCreate runs on the UI thread.
		uiHandler = new PhotoFoldersHandler(PhotoFoldersActivity.this, mainLooper);

		workerThread = new HandlerThread("PhotosAlbumThread");

		// The thread must be started before getLooper, which waits until its looper exists.
		// workerHandler then runs posted runnables off the UI thread.
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.str_refresh);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (uiHandler != null) {
			// All pending UI messages are dropped before the worker thread quits.
			uiHandler.removeCallbacksAndMessages(null);
		}

		if (workerHandler != null) {
			workerHandler.removeCallbacksAndMessages(listLoadRunnable);
			workerHandler.removeCallbacksAndMessages(loadRunnable);
		}
		if (workerThread != null)
			workerThread.quit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean value;
		switch (keyCode) {
		// Back is reported as unhandled, and super is not called, so this activity does not finish
		// itself on back.
		case KeyEvent.KEYCODE_BACK:
			value = false;
			break;

		default:
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value;

		switch (item.getGroupId()) {

		case Menu.NONE:
			switch (item.getItemId()) {
			case 1:
				// A refresh is ignored while a connection attempt is running. Otherwise any load
				// is cancelled, folderList restarts empty, and the connecting runnable is queued
				// on the worker thread.
				if (connectState != ConnectionState.WIFI_CONNECTING) {

					cancelLoadTask();

					folderList = new ArrayList();

					workerHandler.post(loadRunnable);
				}
				break;
			}

			value = true;
			break;
		default:
			value = super.onOptionsItemSelected(item);
			break;
		}

		return value;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every prepare. Offline mode removes the refresh item (id 1).
		// Online mode clears the menu and re-adds refresh in group 0, which equals Menu.NONE and
		// so is handled by onOptionsItemSelected.
		if (isOffline) {
			if (menu.findItem(1) != null)
				menu.removeItem(1);

		} else {
			menu.clear();
			menu.add(0, 1, Menu.NONE, R.string.str_refresh);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading restarts on resume unless a connection is in progress or the last one succeeded,
		// so returning to a loaded screen does not fetch again.
		if (connectState != ConnectionState.WIFI_CONNECTING
				&& connectState != ConnectionState.WIFI_CONNECTE_SUCCESSED) {
			cancelLoadTask();
			workerHandler.post(loadRunnable);
		}

	}

}
