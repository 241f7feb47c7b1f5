/*
 * Lists the image files of one device folder in a grid and lets the user download or share a
 * checked subset. The listing URL arrives as the PATH extra, and onResume posts a connecting
 * runnable to a private HandlerThread. parseFileList turns the device's line-based listing into
 * FileProperties, and showFileList binds them. downloadModeFlag and shareMode switch between three
 * modes: normal, download (checkboxes, then a local folder picker and a progress dialog) and share
 * (checkboxes, then email or Facebook targets in menu group 1). connectState decides which menu
 * actions may start, and back first leaves a mode before the host may navigate.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.RouterConfigClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotosActivity extends ActionBarActivity {

	List fileList = null;
	/**
	 * selectedFiles and downloadProgress are parallel lists: entry i of downloadProgress holds the
	 * progress of entry i of selectedFiles, starting at 0.
	 */
	List selectedFiles = null;
	List folderList = null;
	List shareFiles = null;
	List downloadProgress = null;
	List thumbnailFiles = null;

	ImageAndTextListAdapter imageListAdapter;
	DownloadFileListProgressBarAdapter downloadAdapter;
	private HandlerThread workerThread;
	Handler uiHandler, workerHandler;
	private String deviceHost = AirPenConfig.ftpHost;
	private String photoRootPath = "/sda1/Photo";
	private String ftpPhotoPath = "/tmp/www/ftp" + photoRootPath;
	private String listCommandPath = "/cgi-bin/wifi_filelist?fn=";
	/**
	 * Overwritten in onCreate by the PATH extra.
	 */
	String photoListUrl = String.format("http://%s%s%s", deviceHost,
			listCommandPath, ftpPhotoPath);
	GridView gridView = null;
	ProgressDialog progressDialog;
	ConnectionState connectState = ConnectionState.NONE;
	TextView statusView;
	AlertDialog alertDialog;
	Boolean downloadModeFlag = false;
	Boolean shareMode = false;
	int downloadedCount = 0;
	String sdCardPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * The folder the download picker currently shows. It starts at the external storage root and
	 * is changed only through setCurrentPath.
	 */
	String currentPath = sdCardPath;
	String emailPath = sdCardPath + "/appcache/temp/Email";
	String facebookPath = sdCardPath + "/appcache/temp/Facebook";
	FileBrowser fileBrowser = new FileBrowser();
	RouterConfigClient routerClient = new RouterConfigClient();
	private FileListLoadTask loadTask = new FileListLoadTask(
			PhotosActivity.this);
	boolean isLoading = false;
	private Runnable loadRunnable = new PhotosConnectingTask(
			PhotosActivity.this);
	Runnable listLoadRunnable = new PhotoLoadTask(PhotosActivity.this);

	/**
	 * Fetches the listing at listUrl and appends image entries to fileList, which must already be
	 * non-null. Any exception yields WIFI_CONNECTED_FAIL_2, and entries added before the failure
	 * stay in the list.
	 */
	Object parseFileList(String listUrl) {
		Message msg = Message.obtain();
		try {
			String response = routerClient.fetchResponse(listUrl);
			// Each line is one entry. The <filelist> and </filelist> wrapper lines are skipped.
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				Date date;
				if (lines[i].equals("<filelist>")
						|| lines[i].equals("</filelist>")) {
					continue;
				}
				// values are cut out by fixed offsets around the name, size,
				// date and type keys
				String fileName = lines[i].substring(
						lines[i].indexOf("name") + 6,
						lines[i].lastIndexOf("size") - 2);
				// Worked example of the offsets: for name="a.JPG" size=..., +6 skips the key and
				// two separator characters and -2 drops the two before size, giving a.JPG, so the
				// extension is jpg. For a name without a dot, lastIndexOf returns -1, so the whole
				// name is compared as the extension.
				String extension = fileName.substring(
						fileName.lastIndexOf(".") + 1,
						fileName.length()).toLowerCase();

				// Size must parse as a long. A non-numeric value throws and ends the whole parse
				// through the outer catch, rather than skipping only this line.
				Long size = Long.parseLong(lines[i].substring(
						lines[i].lastIndexOf("size") + 6,
						lines[i].lastIndexOf("date") - 2));
				String dateString = lines[i].substring(
						lines[i].lastIndexOf("date") + 6,
						lines[i].lastIndexOf("type") - 2);
				// Any type value above 0 marks a directory. The type text runs up to the line's
				// last double quote and must parse as an integer.
				Boolean isDirectory = (Integer.valueOf(lines[i]
						.substring(lines[i].lastIndexOf("type") + 6,
								lines[i].lastIndexOf("\""))) > 0) ? true
						: false;
				// Dates are parsed in US English, e.g. Jan 05 13:20:01 2015. A date that fails to
				// parse skips only this entry, unlike a bad size or type.
				try {
					date = new SimpleDateFormat("MMM dd HH:mm:ss yyyy",
							Locale.US).parse(dateString);
				} catch (ParseException e) {
					continue;
				}

				// Names beginning with . or $ are dropped, but only after the date check.
				if (fileName.startsWith(".", 0)) {
					continue;
				}
				if (fileName.startsWith("$", 0)) {
					continue;
				}
				// URLEncoder turns a literal + into %2B first, so the replace touches only spaces:
				// my pic.jpg becomes my%20pic.jpg.
				String encodedFilename = URLEncoder.encode(fileName, "UTF-8")
						.replaceAll("\\+", "%20"); // URL-encode, spaces as %20
				String downloadPath = listUrl + "/" + encodedFilename;
				// Only plain files with a jpg, jpeg, bmp, png or gif extension are kept, matched
				// case-insensitively. Directories never enter fileList.
				if (!isDirectory
						&& (extension.equals("jpg") || extension
								.equals("jpeg") || extension.equals("bmp")
								|| extension.equals("png") || extension
									.equals("gif"))) {
					// The thumbnail URL is the download URL with every occurrence of the listing
					// command name swapped for the thumbnail command.
					String thumbPath = downloadPath.replace(
							"wifi_filelist", "thumbNail_android");
					fileList.add(new FileProperties(fileName,
							thumbPath, size, date.getTime(), isDirectory));
				}
			}

			// The Message serves only as a holder for the resulting state, which the method
			// returns.
			msg.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
		}

		return msg.obj;
	}

	/**
	 * Each call builds a new adapter, with checkboxes only when downloadModeFlag is set, and
	 * installs a new click listener on the grid.
	 */
	void showFileList(List files) {

		imageListAdapter = new ImageAndTextListAdapter(PhotosActivity.this,
				files, gridView, downloadModeFlag);
		gridView.setAdapter(imageListAdapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		gridView.refreshDrawableState();
	}

	/**
	 * Recurses only into readable, non-hidden directories, so the contents of hidden folders are
	 * never visited. It appends every file whose name contains _Thumbnail.tmp to thumbnailFiles,
	 * which must already exist. listFiles must not return null for rootPath.
	 */
	void scanThumbnails(String rootPath) {

		File root = new File(rootPath);
		File[] files = root.listFiles();
		for (int i = 0; i < files.length; i++) {

			File file = files[i];
			if (file.canRead() && !file.isHidden()) {
				String filename = file.getName();
				if (file.isDirectory()) {
					scanThumbnails(file.getPath());
				} else if (file.isFile()) {
					if (filename.contains("_Thumbnail.tmp")) {
						thumbnailFiles.add(new FileProperties(filename, file
								.getPath(), file.length(), file
								.lastModified(), file.isDirectory()));
					}
				}
			}
		}
	}

	/**
	 * Returns true if anything already exists at dirPath. Otherwise it returns whether mkdirs
	 * created the full tree.
	 */
	final boolean createDirectory(String dirPath) {
		File directory = new File(dirPath);
		if (directory.exists())
			return true;
		else

			return directory.mkdirs();
	}

	/**
	 * Rebuilds folderList for the download picker. Below the storage root, the first entry is
	 * named back and points to the parent path, with null size, date and type; for example, at
	 * <root>/DCIM it points to <root>. After that, only readable, non-hidden subdirectories are
	 * listed, and files are left out.
	 */
	final void loadFolderList(String rootPath) {

		setCurrentPath(rootPath);
		folderList = new ArrayList();
		File root = new File(rootPath);
		File[] files = root.listFiles();

		if (!rootPath.equals(sdCardPath)) {
			folderList.add(new FileProperties("back", root.getParent(), null,
					null, null));
		}

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.canRead() && !file.isHidden()) {
				String filename = file.getName();
				if (file.isDirectory()) {
					folderList.add(new FileProperties(filename, file.getPath(),
							file.length(), file.lastModified(), file
									.isDirectory()));
				}
			}
		}
	}

	private void setCurrentPath(String rootPath) {

		currentPath = rootPath;
	}

	/**
	 * The dialog is built on getParent(), so this activity must be hosted in a parent activity. It
	 * lists folderList, so loadFolderList must run first. A row tap, OK, Create folder and Cancel
	 * each go to their own listener.
	 */
	final void showFolderPicker() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(
				getResources().getText(R.string.str_select_folder).toString())
				.setAdapter(new FileListAdapter(this, folderList),
						new FolderOpenClickListener(this))
				.setPositiveButton(
						getResources().getText(R.string.str_ok).toString(),
						new DownloadStartClickListener(this))
				.setNeutralButton(
						getResources().getText(R.string.str_create_folder)
								.toString(),
						new DownloadFolderCreatePromptListener(this))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new DownloadFolderPickerCancelListener(this)).create()
				.show();
	}

	/**
	 * The inflated createfolder view is passed to the OK listener together with this activity.
	 */
	final void showCreateFolderDialog() {
		View textView = LayoutInflater.from(PhotosActivity.this).inflate(
				R.layout.createfolder, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setMessage(
				getResources().getText(R.string.str_create_folder).toString())
				.setView(textView)

				.setPositiveButton(
						getResources().getText(R.string.str_ok).toString(),
						new DownloadFolderCreateClickListener(this, textView))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new DownloadFolderCreateCancelListener(this)).show();
	}

	final String getCurrentPath() {
		return currentPath;
	}

	/**
	 * Starts one FileDownloadTask per selected file, with its remote path and name, and only then
	 * opens the progress dialog.
	 */
	final void downloadSelected() {

		for (int i = 0; i < selectedFiles.size(); i++) {
			new FileDownloadTask(PhotosActivity.this)
					.execute(((FileProperties) selectedFiles.get(i)).getPath(),
							((FileProperties) selectedFiles.get(i)).getName());
		}
		showDownloadDialog();

	}

	/**
	 * The adapter gets selectedFiles and downloadProgress together, so row i shows file i with
	 * progress i. setCancelable(false) stops back from dismissing the dialog, so closing it is
	 * left to the Cancel button's listener and the key listener.
	 */
	private void showDownloadDialog() {

		downloadAdapter = new DownloadFileListProgressBarAdapter(this,
				selectedFiles, downloadProgress);

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(
				getResources().getText(R.string.str_download).toString())
				.setCancelable(false)
				.setOnKeyListener(new DownloadDialogSearchKeyListener(this))
				.setAdapter(downloadAdapter, new DownloadProgressItemClickListener(this))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new DownloadCancelClickListener(this));

		alertDialog = builder.create();
		alertDialog.show();
	}

	private void cancelLoadTask() {

		// Only an unfinished task is cancelled, and isLoading is cleared along with it.
		if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			isLoading = false;
			loadTask.cancel(true);
		}
	}

	/**
	 * PhotosActivityGroup calls this directly for back, and a true result means the activity used
	 * the key. In download or share mode, back resets both flags and the download count and turns
	 * checkboxes off. Otherwise false lets the host step back a view.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean value;
		Log.d("PhotosActivity",
				"dispatchKeyEvent = " + event.getKeyCode());
		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_BACK:
			Log.d("PhotosActivity",
					"downloadModeFlag = " + downloadModeFlag);
			if (downloadModeFlag || shareMode) {
				downloadedCount = 0;
				downloadModeFlag = false;
				shareMode = false;
				imageListAdapter.setCheckMode(false);
				imageListAdapter.notifyDataSetChanged();
				value = true;
			} else
				value = false;
			break;

		default:
			value = super.dispatchKeyEvent(event);
		}
		return value;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("");
		
		// getExtras must be non-null and hold PATH. Its value replaces the URL built by the field
		// initialisers.
		photoListUrl = getIntent().getExtras().getString("PATH");
		
		Looper mainLooper;
		createDirectory(AirPenConfig.tempDirectory);

		mainLooper = Looper.myLooper();
		uiHandler = new PhotosHandler(PhotosActivity.this, mainLooper);
		workerThread = new HandlerThread("PhotosThread");

		// The modes and the count are reset here, so a new instance always starts in normal mode.
		downloadModeFlag = false;
		shareMode = false;
		downloadedCount = 0;
		// start must come before getLooper, which waits until the thread's looper is ready.
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.str_refresh);
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.str_share);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.str_download);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (uiHandler != null) {
			// All UI messages are removed before the worker thread quits.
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
		Log.d("PhotosActivity", "onKeyDown keyCod = " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In download mode, back leaves the mode by rebinding the grid to fileList with a new
			// adapter built without checkboxes.
			if (downloadModeFlag) {
				downloadModeFlag = false;
				showFileList(fileList);
				value = true;
			} else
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

		// Group 0 equals Menu.NONE and holds the normal and download items (1 refresh, 2 download,
		// 3 share). Group 1 holds the share targets added in share mode.
		switch (item.getGroupId()) {

		case Menu.NONE:
			switch (item.getItemId()) {
			case 1:
				// Refresh is ignored while connecting. Otherwise the load is cancelled, fileList
				// restarts empty, and the connecting runnable is queued on the worker thread.
				if (connectState != ConnectionState.WIFI_CONNECTING) {

					cancelLoadTask();

					fileList = new ArrayList();

					workerHandler.post(loadRunnable);
				}
				break;
			case 2:

				// The second press of download collects every position marked in the adapter's
				// static checked map, in list order, each with progress 0. It opens the folder
				// picker at currentPath only if something is checked. For example, checks at 0 and
				// 3 give selectedFiles [file0, file3] and downloadProgress [0, 0].
				if (downloadModeFlag) {

					selectedFiles = new ArrayList();
					downloadProgress = new ArrayList();
					for (int i = 0; i < fileList.size(); i++) {
						if (ImageAndTextListAdapter.getCheckedItems().get(i) != null) {
							selectedFiles.add(fileList.get(i));
							downloadProgress.add(Integer.valueOf(0));
						}
					}

					if (selectedFiles.size() > 0) {
						loadFolderList(currentPath);
						showFolderPicker();
					}
				} else {
					// The first press enters download mode only after a successful load with at
					// least one file: not connecting and in neither failure state.
					if (connectState != ConnectionState.WIFI_CONNECTING
							&& connectState != ConnectionState.WIFI_CONNECTED_FAIL_1
							&& connectState != ConnectionState.WIFI_CONNECTED_FAIL_2
							&& fileList.size() > 0) {

						downloadModeFlag = true;

						imageListAdapter.setCheckMode(true);

						imageListAdapter.notifyDataSetChanged();

					}
				}
				break;

			case 3:
				// Share mode has the same entry conditions. The next prepared menu then shows only
				// the email and Facebook targets.
				if (connectState != ConnectionState.WIFI_CONNECTING
						&& connectState != ConnectionState.WIFI_CONNECTED_FAIL_1
						&& connectState != ConnectionState.WIFI_CONNECTED_FAIL_2
						&& fileList.size() > 0) {

					shareMode = true;

					imageListAdapter.setCheckMode(true);

					imageListAdapter.notifyDataSetChanged();

				}

				break;

			}

			value = true;
			break;
		// These are the share targets: item 0 is email and item 1 is Facebook, as added in
		// onPrepareOptionsMenu.
		case 1:

			shareFiles = new ArrayList();
			for (int i = 0; i < fileList.size(); i++) {
				if (ImageAndTextListAdapter.getCheckedItems().get(i) != null) {
					shareFiles.add(fileList.get(i));
				}
			}

			// With nothing checked, no dialog or task starts. The progress dialog is shown on the
			// parent activity, can be cancelled, and passes its key events to
			// ShareCancelKeyListener.
			if (shareFiles.size() > 0) {

				progressDialog = new ProgressDialog(PhotosActivity.this
						.getParent());
				progressDialog.setCancelable(true);
				progressDialog
						.setMessage(getString(R.string.str_connecting_pls_wait));

				progressDialog.setOnKeyListener(new ShareCancelKeyListener(this)) ;
				progressDialog.show();
				switch (item.getItemId()) {

				case 0:
					for (int i = 0; i < shareFiles.size(); i++) {

						new SharedFileDownloadTask(PhotosActivity.this)
								.execute(
										((FileProperties) shareFiles.get(i))
												.getPath(),
										((FileProperties) shareFiles.get(i))
												.getName(), "EMAIL");
						// Tasks are started half a second apart. The sleep runs on the thread that
						// handles the menu, so three files take about 1.5 s to start.
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					for (int i = 0; i < shareFiles.size(); i++) {

						new SharedFileDownloadTask(PhotosActivity.this)
								.execute(
										((FileProperties) shareFiles.get(i))
												.getPath(),
										((FileProperties) shareFiles.get(i))
												.getName(), "FACEBOOK");
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					break;
				}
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
		Log.d("PhotosActivity",
				"shareModeFlag = " + shareMode);
		// The menu is rebuilt from the current mode on every prepare. Share mode shows only the
		// two targets in group 1. Download mode shows only download, which is hidden while
		// connectState is UPDATE_DIALOG_PROGRESS. Normal mode shows refresh, share and download in
		// group 0.
		if (shareMode) {
			menu.clear();
			menu.add(1, 0, Menu.NONE, R.string.str_email);
			menu.add(1, 1, Menu.NONE, R.string.str_facebook);
		} else if (downloadModeFlag) {
			menu.clear();
			if (connectState != ConnectionState.UPDATE_DIALOG_PROGRESS) {
				menu.add(0, 2, Menu.NONE, R.string.str_download);
			}
		} else {
			menu.clear();
			menu.add(0, 1, Menu.NONE, R.string.str_refresh);
			menu.add(0, 3, Menu.NONE, R.string.str_share);
			menu.add(0, 2, Menu.NONE, R.string.str_download);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on resume unless connecting or already loaded, and in that case also clears
		// share mode and the download count. Download mode is left as it was.
		if (connectState != ConnectionState.WIFI_CONNECTING
				&& connectState != ConnectionState.WIFI_CONNECTE_SUCCESSED) {
			cancelLoadTask();
			downloadedCount = 0;
			shareMode = false;
			workerHandler.post(loadRunnable);
		}

	}

}
