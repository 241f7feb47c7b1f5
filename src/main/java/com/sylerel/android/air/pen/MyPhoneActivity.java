/*
 * Pairs a phone file browser with an FTP client for the device. UI messages go through
 * messageHandler on the main looper. Listing and transfer work is posted to workerHandler on a
 * private HandlerThread that lives from onCreate to onDestroy. Local browsing state is localPath
 * and fileItems, device browsing state is currentPath, parentPath and remoteFiles, and an upload
 * batch is transferFiles with progressList indexed alike.
 */
package com.sylerel.android.air.pen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.FtpHelper;
import com.sylerel.android.air.tools.RouterConfigClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The My Phone tab: browses phone storage, uploads checked files to a chosen device folder over
 * FTP, deletes checked files and creates folders on the phone.
 */
public class MyPhoneActivity extends Activity {
	/**
	 * Main-looper handler that receives ConnectionState messages, such as WIFI_CONNECTING from the
	 * upload menu.
	 */
	Handler messageHandler;
	/**
	 * Posts to workerThread, whose single looper runs the refresh, load and delete runnables one
	 * at a time in posting order.
	 */
	Handler workerHandler;
	private HandlerThread workerThread;
	Runnable refreshRunnable = new RefreshListRunnable(this);
	Runnable deleteRunnable = new DeleteSelectedFilesTask(this);
	Runnable loadRunnable = new LoadFileListRunnable(this);
	AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);
	TextView statusView;
	ListView listView;
	/**
	 * Phone rows in display order: an optional "back" row, then folders, then files. The menu
	 * matches checked rows to these positions.
	 */
	List<FileProperties> fileItems = new ArrayList<FileProperties>();
	List<FileProperties> remoteFiles = new ArrayList<FileProperties>();
	/**
	 * The upload batch: entry i here has its progress at entry i of progressList, a pairing
	 * CancelUploadsClickListener relies on.
	 */
	List<FileProperties> transferFiles = new ArrayList<FileProperties>();
	List<Integer> progressList = new ArrayList<Integer>();
	FileListProgressBarAdapter progressAdapter;
	AlertDialog uploadDialog;
	FtpHelper ftpHelper = new FtpHelper();
	RouterConfigClient routerClient = new RouterConfigClient();
	/**
	 * The device folder path is appended directly after fn= without encoding.
	 */
	String listUrl = String.format("http://%s/cgi-bin/wifi_filelist?fn=",
			AirPenConfig.ftpHost);
	/**
	 * Top of the phone browser; Back at this path asks to leave instead of going up.
	 */
	String rootPath = Environment.getExternalStorageDirectory().getPath();
	String localPath = rootPath;
	String remoteDirectoryPath = "/tmp/www/ftp";
	/**
	 * The device folder shown without a "back" row: remoteDirectoryPath, or its single entry once found.
	 */
	String remoteRootPath = remoteDirectoryPath;
	private String currentPath = remoteDirectoryPath;
	private String parentPath = remoteDirectoryPath;

	static void openLocalFile(MyPhoneActivity activity, File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf(".") + 1).toLowerCase());
		if (type == null) {
			type = "*/*";
		}
		intent.setDataAndType(Uri.fromFile(file), type);
		activity.startActivity(intent);
	}

	static void setFileListAdapter(MyPhoneActivity activity, List files) {
		activity.listView.setAdapter(new FileListCheckBoxAdapter(activity, files));
	}

	/**
	 * Lists the phone folder at path, folders first; below rootPath a "back" row leads to its
	 * parent.
	 */
	final void enterDirectory(String path) {
		localPath = path;
		// A new list replaces fileItems, so an adapter built on the old list keeps showing it
		// until setFileListAdapter is called again.
		fileItems = new ArrayList<FileProperties>();
		List<FileProperties> files = new ArrayList<FileProperties>();
		File[] list = new File(path).listFiles();
		for (int i = 0; i < list.length; i++) {
			if (!list[i].isHidden()) {
				FileProperties item = new FileProperties(list[i].getName(),
						list[i].getPath(), list[i].length(),
						list[i].lastModified(), list[i].isDirectory());
				if (list[i].isDirectory()) {
					fileItems.add(item);
				} else {
					files.add(item);
				}
			}
		}
		Collections.sort(fileItems, new FileNameAscComparator(this));
		Collections.sort(files, new FileNameCaseComparator(this));
		fileItems.addAll(files);
		// For /storage/x/y the back row points at /storage/x and is flagged as a folder with null
		// size and time. At rootPath there is no back row, so row 0 is a real entry.
		if (!path.equals(rootPath)) {
			fileItems.add(0, new FileProperties("back", new File(path).getParent(),
					null, null, Boolean.valueOf(true)));
		}
	}

	final String getLocalPath() {
		return localPath;
	}

	/**
	 * mkdirs also creates missing parents, and returns false if the folder already exists or
	 * cannot be made.
	 */
	final boolean createLocalFolder(String path) {
		return new File(path).mkdirs();
	}

	/**
	 * Connects with default settings before each MKD; false covers both a failed connect and a
	 * failed create, so callers cannot tell them apart.
	 */
	final boolean createRemoteFolder(String path) {
		// FtpHelper.makeDirectory sends MKD.
		if (ftpHelper.connectDefault() == true) {
			if (ftpHelper.makeDirectory(path) == true) {
				return true;
			}
		}
		return false;
	}

	final boolean deleteRemoteDirectory(String path) {
		// FtpHelper.removeDirectory sends RMD.
		if (ftpHelper.connectDefault() == true) {
			return ftpHelper.removeDirectory(path);
		}
		return false;
	}

	/**
	 * Lists the device folder at path into remoteFiles, folders first, each entry read by
	 * MySdCardActivity.parseEntry.
	 */
	final ConnectionState loadRemoteList(String path) {
		// remoteFiles is replaced before the fetch, so if the fetch throws the picker gets an
		// empty list rather than the previous folder.
		remoteFiles = new ArrayList<FileProperties>();
		List<FileProperties> list = new ArrayList<FileProperties>();
		try {
			String[] response = routerClient.fetchResponse(listUrl + path).split("\n");
			for (int i = 0; i < response.length; i++) {
				if (!response[i].equals("<filelist>")
						&& !response[i].equals("</filelist>")) {
					FileProperties item = MySdCardActivity.parseEntry(response[i], path);
					if (item == null) {
						continue;
					}
					if (item.isDirectory()) {
						remoteFiles.add(item);
					} else {
						list.add(item);
					}
				}
			}
			Collections.sort(remoteFiles, new FileNameOrderComparator(this));
			Collections.sort(list, new FileNameSortComparator(this));
			remoteFiles.addAll(list);

			// The back row targets getParentPath(), so parentPath must be set before a subfolder
			// is listed.
			if (!path.equals(remoteRootPath)) {
				remoteFiles.add(0, new FileProperties("back", getParentPath(),
						null, null, Boolean.valueOf(true)));
			}
			return ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, whether from the fetch or from parsing, is reported as
			// WIFI_CONNECTED_FAIL_2.
			return ConnectionState.WIFI_CONNECTED_FAIL_2;
		}
	}

	final String getCurrentPath() {
		return currentPath;
	}

	final void setCurrentPath(String path) {
		currentPath = path;
	}

	final String getParentPath() {
		return parentPath;
	}

	final void setParentPath(String path) {
		parentPath = path;
	}

	/**
	 * The device folder chosen in the picker, where the uploads go.
	 */
	final String getDestinationPath() {
		return currentPath;
	}

	/**
	 * Show the device folder picker.
	 */
	final void showFolderSelectDialog() {
		// The picker shows remoteFiles as it stands at this call, so loadRemoteList must run
		// first. OK starts the uploads, the neutral button opens device folder creation, and
		// Cancel goes to RefreshClickListener.
		new AlertDialog.Builder(this)
				.setTitle(R.string.str_select_folder)
				.setAdapter(new FTPFileListAdapter(this, remoteFiles),
						new FileListItemClickListener(this))
				.setPositiveButton(R.string.str_ok,
						new StartUploadsClickListener(this))
				.setNeutralButton(R.string.str_create_folder,
						new ShowCreateRemoteFolderClickListener(this))
				.setNegativeButton(R.string.str_cancel,
						new RefreshClickListener(this))
				.setOnKeyListener(new BackKeyDismissListener(this)).create()
				.show();
	}

	/**
	 * Start one upload per file and show their progress.
	 */
	final void startUploads() {
		// One CopyFileTask per file, each given only that file's phone path.
		for (int i = 0; i < transferFiles.size(); i++) {
			// doInBackground casts its parameters to String[].
			new CopyFileTask(this).execute((Object[]) new String[] { transferFiles
					.get(i).getPath() });
		}
		progressAdapter = new FileListProgressBarAdapter(this, transferFiles,
				progressList);
		// setCancelable(false) keeps Back and outside taps from dismissing it, leaving Cancel as
		// the way to stop the batch.
		uploadDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.str_upload)
				.setCancelable(false)
				.setOnKeyListener(new SearchKeyListener(this))
				.setAdapter(progressAdapter, new SilentCancelListener(this))
				.setNegativeButton(R.string.str_cancel,
						new CancelUploadsClickListener(this)).create();
		uploadDialog.show();
	}

	/**
	 * Show the dialog that creates a folder on the device.
	 */
	final void showCreateRemoteFolderDialog() {
		View createFolderView = LayoutInflater.from(this).inflate(
				R.layout.createfolder, null);
		new AlertDialog.Builder(this)
				.setMessage(R.string.str_create_folder)
				.setView(createFolderView)
				.setPositiveButton(R.string.str_ok,
						new CreateRemoteFolderClickListener(this, createFolderView))
				.setNegativeButton(R.string.str_cancel,
						new ShowFolderSelectClickListener(this))
				.setCancelable(false).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageHandler = new MyPhoneHandler(this, Looper.myLooper());
		// The thread must be started before getLooper(), which otherwise returns null.
		workerThread = new HandlerThread("MyPhoneThread");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		// Builds the list screen of the root folder.
		refreshRunnable.run();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper drops any runnables still queued on the worker.
		workerThread.quit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, R.string.str_upload);
		menu.add(0, 2, 0, R.string.str_delete);
		menu.add(0, 3, 0, R.string.str_create_folder);
		menu.add(0, 4, 0, R.string.str_refresh);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Upload: the batch is rebuilt from the checked rows, taking row i of fileItems when
			// the selection map holds a value for i, each with progress 0.
			transferFiles = new ArrayList<FileProperties>();
			progressList = new ArrayList<Integer>();
			for (int i = 0; i < fileItems.size(); i++) {
				if (FileListCheckBoxAdapter.getSelectedItems().get(i) != null) {
					transferFiles.add(fileItems.get(i));
					progressList.add(Integer.valueOf(0));
				}
			}
			// An empty selection does nothing; otherwise the UI shows the connecting state while
			// loadRunnable runs on the worker.
			if (transferFiles.size() > 0) {
				Message message = Message.obtain();
				message.obj = ConnectionState.WIFI_CONNECTING;
				messageHandler.sendMessage(message);
				workerHandler.post(loadRunnable);
			}
			return true;
		case 2:
			if (FileListCheckBoxAdapter.getSelectedItems().size() > 0) {
				new AlertDialog.Builder(this).setTitle(R.string.str_warning)
						.setMessage(R.string.str_are_you_sure_to_delete)
						.setPositiveButton(R.string.str_ok,
								new DeleteConfirmClickListener(this))
						.setNegativeButton(R.string.str_cancel,
								new DialogCancelListener(this)).show();
			}
			return true;
		case 3:
			View createFolderView = LayoutInflater.from(this).inflate(
					R.layout.createfolder, null);
			new AlertDialog.Builder(this)
					.setMessage(R.string.str_create_folder)
					.setView(createFolderView)
					.setPositiveButton(R.string.str_ok,
							new CreateLocalFolderClickListener(this, createFolderView))
					.setNegativeButton(R.string.str_cancel,
							new PromptCancelListener(this)).show();
			return true;
		case 4:
			// Here the refresh is posted to the worker, whereas onCreate runs it directly on the
			// UI thread.
			workerHandler.post(refreshRunnable);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Below the root Back goes up one folder; at the root it asks to leave.
			if (!localPath.equals(rootPath)) {
				enterDirectory(new File(localPath).getParent());
				workerHandler.post(refreshRunnable);
			} else {
				new AlertDialog.Builder(this)
						.setMessage(R.string.str_leave)
						.setPositiveButton(R.string.str_ok,
								new ExitClickListener(this))
						.setNegativeButton(R.string.str_cancel,
								new NoticeCancelListener(this)).show();
			}
			// Back is always consumed, so the system never finishes the activity by itself.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
