/*
 * Browses a remote file tree served over HTTP by the host in AirPenConfig, shows it in a list, and
 * lets the user open, download, delete or create folders. loadFileList fetches a listing through
 * routerClient, turns each line into a FileProperties with parseEntry, and orders folders before
 * files, with a "back" row added below the root; showFileList then picks an adapter by mode.
 * Navigation is carried by currentUrl and parentUrl, and onKeyDown walks them upward. Reloads are
 * posted as refreshRunnable, mostly to workerHandler on a HandlerThread, which onCreate creates
 * only after the notice preference has been confirmed.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.FtpHelper;
import com.sylerel.android.air.tools.RouterConfigClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.net.ftp.FTPFile;

public class MySdCardActivity extends ActionBarActivity {
	/**
	 * Built for each download dialog over selectedFiles and progressList, so it sees the same list
	 * objects the download tasks are started from.
	 */
	FTPFileListProgressBarAdapter progressAdapter;
	ListView fileListView;
	TextView statusText;
	Handler mainHandler;
	HandlerThread workerThread;
	private boolean noticeConfirmed;
	Handler workerHandler;
	AlertDialog progressDialog;
	/**
	 * Stays null until a download selection is confirmed, when it is rebuilt to run parallel to
	 * selectedFiles.
	 */
	List<Integer> progressList = null;
	/**
	 * The rows currently listed, in display order; positions in the selection adapters index into
	 * this list.
	 */
	List<FileProperties> fileList = new ArrayList();
	/**
	 * Local folders offered as download targets, refilled from fileBrowser each time a download
	 * selection is confirmed.
	 */
	List<FileProperties> folderList = new ArrayList();
	List<FileProperties> selectedFiles = new ArrayList();
	FtpHelper ftpHelper = new FtpHelper();
	String serverHost = AirPenConfig.ftpHost;
	String remoteDirectoryPath = "/tmp/www/ftp";

	/**
	 * Prefix of every listing request; a listing URL is this prefix followed by a remote path, so
	 * removing it gives back the path.
	 */
	String listUrl = String.format("http://%s/cgi-bin/wifi_filelist?fn=",
			serverHost);
	/**
	 * rootListUrl and storageListUrl both start as the root listing URL; comparing against them tells
	 * whether the root is shown.
	 */
	String rootListUrl = String.format("%s%s", listUrl, remoteDirectoryPath);
	String storageListUrl = String.format("%s%s", listUrl, remoteDirectoryPath);
	/**
	 * The listing URL being shown; it starts at the root, and Back moves it to parentUrl.
	 */
	String currentUrl = rootListUrl;
	private String parentUrl = rootListUrl;
	/**
	 * Base URL for reading files directly from the server; it replaces rootListUrl when streaming or
	 * opening pages.
	 */
	String rootFileUrl = String.format("http://%s:8080", serverHost);
	String localRootPath = Environment.getExternalStorageDirectory().getPath();
	private String localPath = localRootPath;
	public String strTestPath = "";
	ConnectionState connectionState = ConnectionState.NONE;
	/**
	 * 0 is plain browsing, 1 shows download checkboxes and 2 shows delete checkboxes, matching
	 * menu item ids 1 and 2.
	 */
	int mode = 0;
	FileBrowser fileBrowser = new FileBrowser();
	RouterConfigClient routerClient = new RouterConfigClient();
	/**
	 * Fallback consulted only when the platform MimeTypeMap knows no type; the scan stops at the
	 * first match, so for a repeated key such as "rmvb" the video entry wins. The last entry never
	 * matches, because getFileExtension never returns an empty extension.
	 */
	public final String[][] MIME_MapTable = {
			{ "264", "video/*" },
			{ "3gp", "video/*" },
			{ "3gpp", "video/*" },
			{ "3gpp2", "video/*" },
			{ "asf", "video/*" },
			{ "avc", "video/*" },
			{ "avi", "video/*" },
			{ "divx", "video/*" },
			{ "f4v", "video/*" },
			{ "flv", "video/*" },
			{ "m4u", "video/*" },
			{ "m4v", "video/*" },
			{ "mkv", "video/*" },
			{ "mov", "video/*" },
			{ "mp4", "video/*" },
			{ "mpe", "video/*" },
			{ "mpeg", "video/*" },
			{ "mpg", "video/*" },
			{ "mpg4", "video/*" },
			{ "mts", "video/*" },
			{ "m2ts", "video/*" },
			{ "rmvb", "video/*" },
			{ "vob", "video/*" },
			{ "wmv", "video/*" },
			{ "xvid", "video/*" },

			{ "aac", "audio/*" },
			{ "aif", "audio/*" },
			{ "aifc", "audio/*" },
			{ "aiff", "audio/*" },
			{ "imy", "audio/*" },
			{ "mid", "audio/*" },
			{ "m3u", "audio/*" },
			{ "m4a", "audio/*" },
			{ "m4b", "audio/*" },
			{ "m4p", "audio/*" },
			{ "mp2", "audio/*" },
			{ "mp3", "audio/*" },
			{ "mpga", "audio/*" },
			{ "mxmf", "audio/*" },
			{ "ogg", "audio/*" },
			{ "ota", "audio/*" },
			{ "rmvb", "audio/*" },
			{ "rtx", "audio/*" },
			{ "rtttl", "audio/*" },
			{ "wav", "audio/*" },
			{ "wma", "audio/*" },
			{ "xmf", "audio/*" },

			{ "bmp", "image/*" }, { "gif", "image/*" }, { "jpeg", "image/*" },
			{ "jpg", "image/*" }, { "png", "image/*" },

			{ "apk", "application/vnd.android.package-archive" },
			{ "bin", "application/octet-stream" }, { "c", "text/plain" },
			{ "conf", "text/plain" }, { "cpp", "text/plain" },
			{ "h", "text/plain" }, { "htm", "text/html" },
			{ "html", "text/html" }, { "java", "text/plain" },
			{ "log", "text/plain" }, { "prop", "text/plain" },
			{ "rc", "text/plain" }, { "sh", "text/plain" },
			{ "txt", "text/plain" }, { "xml", "text/plain" },

			{ "class", "application/octet-stream" },
			{ "doc", "application/msword" },
			{
					"docx",
					"application/vnd.openxmlformats-officedocument.wordprocessingml.document" },

			{ "xls", "application/vnd.ms-excel" },
			{ "xlsx",
					"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },

			{ "exe", "application/octet-stream" },
			{ "gtar", "application/x-gtar" },
			{ "gz", "application/x-gzip" },
			{ "jar", "application/java-archive" },
			{ "js", "application/x-javascript" },
			{ "mpc", "application/vnd.mpohun.certificate" },
			{ "msg", "application/vnd.ms-outlook" },

			{ "pdf", "application/pdf" },
			{ "pps", "application/vnd.ms-powerpoint" },
			{ "ppt", "application/vnd.ms-powerpoint" },
			{
					"pptx",
					"application/vnd.openxmlformats-officedocument.presentationml.presentation" },
			{ "rtf", "application/rtf" }, { ".tar", "application/x-tar" },
			{ "tgz", "application/x-compressed" },
			{ "wps", "application/vnd.ms-works" },
			{ "z", "application/x-compress" },
			{ "zip", "application/x-zip-compressed" }, { "", "*/*" } };
	/**
	 * Each of these helpers is given this activity so it can read and update the shared fields and
	 * views.
	 */
	Runnable refreshRunnable = new WifiConnectingRunnable(this);
	Runnable loadRunnable = new LoadSdCardListRunnable(this);
	AdapterView.OnItemClickListener itemClickListener = new SdCardItemClickListener(this);

	Runnable deleteRunnable = new DeleteSelectedRunnable(this);

	void openFile(FileProperties file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		String type = getMIMEType(file.getName());
		String path = file.getUrl();

		if (type.equals("application/pdf")
				|| type.equals("application/msword")
				|| type.equals("text/plain")
				|| (type
						.equals("application/vnd.android.package-archive"))
				|| type.equals("application/vnd.ms-powerpoint")
				|| type.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
				|| type.equals("application/vnd.ms-excel")
				|| type.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
				|| type.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
				|| type.equals("application/vnd.ms-outlook")
				|| type.equals("application/vnd.ms-works")
				|| type.equals("*/*")) {

			// The temp directory must exist before the download thread writes into it.
			fileBrowser
					.createDirectory(AirPenConfig.tempDirectory);
			new DownloadFileThread(this, file).start();

		} else if (type.substring(0, type.indexOf("/")).equals("image")) {
			ArrayList<FileProperties> images = new ArrayList<FileProperties>();
			// The gallery receives a single-item list whose URL points at the thumbnail script
			// instead of the listing script, so POSITION is always 0.
			String galleryPath = path.replace("wifi_filelist",
					"thumbNail_android");
			images.add(new FileProperties(file.getName(), galleryPath,
					file.getSize(), file.getModifyTime(),
					file.isFolder()));

			intent.setClass(this, GalleryActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("POSITION", 0);
			intent.putParcelableArrayListExtra("FILEPROPERTIES", images);
			this.startActivity(intent);

		} else if (type.substring(0, type.indexOf("/")).equals("video")
				|| type.substring(0, type.indexOf("/")).equals("audio")) {

			intent.setDataAndType(Uri.parse(path.replace(rootListUrl, rootFileUrl)),
					type.substring(0, type.indexOf("/")) + "/*");
			this.startActivity(intent);

		} else if (type.equals("text/html")) {

			String urlStr = file.getUrl();
			urlStr = urlStr.replace(rootListUrl, rootFileUrl);
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(urlStr);
			intent.setData(uri);
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
			this.startActivity(intent);
		}
	}

	/**
	 * Opens a file on local storage with a file URI, typed from its extension in the same way as
	 * remote files.
	 */
	void openLocalFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		String type = getMIMEType(file);

		intent.setDataAndType(Uri.fromFile(file), type);
		this.startActivity(intent);

	}

	void setCurrentUrl(String url) {
		currentUrl = url;
	}

	/**
	 * Creates a new adapter on each call, so switching mode rebuilds the whole list view over the
	 * same files.
	 */
	void showFileList(List files) {
		if (mode == 1) {

			this.fileListView
					.setAdapter(new FTPFileListDownloadAdapter(this, files));
		} else if (mode == 2) {

			fileListView.setAdapter(new FTPFileListDeleteAdapter(this,
					files));
		} else {
			this.fileListView.setAdapter(new FTPFileListAdapter(this,
					files));
		}
	}

	private String getMIMEType(File localFilePath) {
		String type = "";

		String fileName = localFilePath.getName();
		String extension = getFileExtension(fileName);

		MimeTypeMap map = MimeTypeMap.getSingleton();
		type = map.getMimeTypeFromExtension(extension);
		if (type == null) {
			for (int i = 0; i < this.MIME_MapTable.length; i++) {
				if (extension.equals(MIME_MapTable[i][0])) {
					type = MIME_MapTable[i][1];
					break;
				}
			}
		}
		if (type == null) {
			type = "*/*";
		}
		return type;
	}

	void setParentUrl(String url) {
		parentUrl = url;
	}

	/**
	 * One entry line of a wifi_filelist answer, whose path is path + "/" + the URL-encoded name;
	 * null for an entry that is hidden or whose date does not parse.
	 */
	static FileProperties parseEntry(String line, String path)
			throws UnsupportedEncodingException {
		// Each entry line carries quoted name, size, date and type attributes
		String name = line.substring(
				line.indexOf("name") + 6,
				line.lastIndexOf("size") - 2);
		// The +6 offsets skip an attribute word and the two characters after it, and the -2 ends
		// stop before the two characters that precede the next attribute. Size, date and type are
		// found with lastIndexOf, so a name that contains "size" still ends at the real size
		// attribute. A non-numeric size throws NumberFormatException, which loadFileList turns
		// into a failed load.
		Long size = Long.parseLong(line.substring(
				line.lastIndexOf("size") + 6,
				line.lastIndexOf("date") - 2));
		String strDate = line.substring(
				line.lastIndexOf("date") + 6,
				line.lastIndexOf("type") - 2);
		// The type value runs to the last quote in the line, and any value above zero marks a
		// folder.
		Boolean isFolder = Integer.valueOf(
						line.substring(
								line.lastIndexOf("type") + 6,
								line.lastIndexOf("\"")), 10) > 0 ? true
				: false;
		Date modifyTime;
		try {
			// Locale.US keeps English month abbreviations parseable whatever the device language
			// is.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"MMM dd HH:mm:ss yyyy", Locale.US);
			modifyTime = formatter.parse(strDate);

		} catch (ParseException ex) {
			return null;
		}
		// Names starting with "." or "$" are dropped, and their null return is skipped by
		// loadFileList like an unparsable entry.
		if (!name.startsWith(".", 0) && !name.startsWith("$", 0)) {
			return new FileProperties(name, path + "/" + encodeName(name), size,
					Long.valueOf(modifyTime.getTime()), isFolder);
		}
		return null;
	}

	/** A name as it is appended to a device path. */
	static String encodeName(String name) {
		// URLEncoder writes spaces as "+", which are changed to "%20" for use in a path, so "My
		// Song.mp3" becomes "My%20Song.mp3".
		try {
			return URLEncoder.encode(name, "UTF-8").replaceAll(
					"\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e); // every Java platform has UTF-8
		}
	}

	/**
	 * Returns the outcome as a ConnectionState in an Object: WIFI_CONNECTE_SUCCESSED after a full
	 * parse, or WIFI_CONNECTED_FAIL_2 if anything throws. The Message is used only to hold the
	 * value and is never sent. The caller must set currentUrl and parentUrl, because the back row
	 * is built from getParentUrl().
	 */
	final Object loadFileList(String path) {
		Message msg = Message.obtain();
		// fileList is replaced before fetching, so if the request or parsing throws, the list the
		// adapters read is left empty or partly filled.
		fileList = new ArrayList();
		List list = new ArrayList();
		try {
			String[] response = routerClient.fetchResponse(path).split("\n");
			for (int i = 0; i < response.length; i++) {
				// The opening and closing filelist lines wrap the entries and carry no file data.
				if (!response[i].equals("<filelist>")
						&& !response[i].equals("</filelist>")) {
					FileProperties entry = parseEntry(response[i], path);
					if (entry == null) {
						continue;
					}
					// Directories go straight into fileList and files into a separate list, so
					// each group can be sorted with its own comparator before the two are joined.
					if (entry.isDirectory()) {
						fileList.add(entry);
					} else
						list.add(entry);
				}
			}
			// Folders first, then files
			Collections.sort(fileList, new FileNameComparator(this));
			Collections.sort(list, new SdCardFileNameComparator(this));
			for (int i = 0; i < list.size(); i++) {
				fileList.add((FileProperties) list.get(i));
			}

			// Only a listing below the root gets the "back" row at index 0. onKeyDown checks for
			// that row to tell whether going up is possible.
			if (!path.equals(rootListUrl)) {
				fileList.add(0, new FileProperties("back", getParentUrl(),
						null, null, Boolean.valueOf(true)));
			}
			msg.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
		}

		return msg.obj;
	}

	/**
	 * With no dot, lastIndexOf gives -1 and the whole name becomes the extension, so "README"
	 * gives "readme". A trailing dot gives an empty extension, which is replaced by "dat".
	 */
	private String getFileExtension(String fileName) {
		String extension;
		int dotPosition = fileName.lastIndexOf(".");
		extension = fileName.substring(dotPosition + 1, fileName.length())
				.toLowerCase();
		if (extension.equals(""))
			extension = "dat";

		return extension;
	}

	/**
	 * Same lookup as the File overload, keyed by a bare name; used for remote entries.
	 */
	private String getMIMEType(String fileName) {
		String type = "";

		String extension = getFileExtension(fileName);

		MimeTypeMap map = MimeTypeMap.getSingleton();
		type = map.getMimeTypeFromExtension(extension);
		if (type == null) {
			for (int i = 0; i < this.MIME_MapTable.length; i++) {
				if (extension.equals(MIME_MapTable[i][0])) {
					type = MIME_MapTable[i][1];
					break;
				}
			}
		}
		if (type == null) {
			type = "*/*";
		}
		return type;
	}

	/**
	 * True only when both the default connection and the directory creation succeed; either
	 * failure gives false.
	 */
	final boolean makeDirectory(String strFolder) {
		Log.d("MySdCardActivity", "strFolder = " + strFolder);

		if (ftpHelper.connectDefault() == true) {
			if (ftpHelper.makeDirectory(strFolder) == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param localPath
	 *            the localPath to set
	 * @category Setter
	 */
	final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * @return the currentUrl
	 * @category Getter
	 */
	final String getCurrentUrl() {
		return currentUrl;
	}

	/**
	 * @return the parentUrl
	 * @category Getter
	 */
	final String getParentUrl() {
		return parentUrl;
	}

	/**
	 * Asks for a remote folder name; the inflated view is passed to the OK listener so it can read
	 * the entered text.
	 */
	private void showCreateFolderDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View createFolderView = factory.inflate(R.layout.createfolder,
				null);
		new AlertDialog.Builder(this)
				.setMessage(
						getResources().getText(R.string.str_create_folder)
								.toString())
				.setView(createFolderView)
				.setPositiveButton(
						getResources().getText(R.string.str_ok).toString(),
						new CreateFolderClickListener(this, createFolderView))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new CreateFolderCancelListener(this)).show();
	}

	private void showDeleteDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.str_warning)
				.setMessage(R.string.str_are_you_sure_to_delete)
				.setPositiveButton(R.string.str_ok, new DeleteFilesClickListener(this))
						.setNegativeButton(R.string.str_cancel,
								new IgnoreClickListener(this))
						.setOnKeyListener(new DismissOnBackKeyListener(this))
						.create().show();
	}

	/**
	 * Show folder select dialog.
	 */
	final void showFolderSelectDialog() {
		// Lists local folders from folderList. Tapping a row is handled by
		// OpenDirectoryClickListener, OK by StartDownloadsClickListener, and the neutral button
		// opens local folder creation.
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getText(R.string.str_select_folder)
								.toString())
				.setAdapter(
						new FileListAdapter(this, folderList),
						new OpenDirectoryClickListener(this))
				.setPositiveButton(
						getResources().getText(R.string.str_ok).toString(),
						new StartDownloadsClickListener(this))
				.setNeutralButton(
						getResources().getText(R.string.str_create_folder)
								.toString(),
						new ShowCreateLocalFolderClickListener(this))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new KeepClickListener(this))
				.setOnKeyListener(new CloseOnBackKeyListener(this)).create()
				.show();
	}

	/**
	 * The dialog is not cancelable, so it closes only through its key listener or the Cancel
	 * button.
	 */
	private void showDownloadDialog() {
		progressAdapter = new FTPFileListProgressBarAdapter(this, selectedFiles,
				progressList);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
				getResources().getText(R.string.str_download).toString())
				.setCancelable(false)
				.setOnKeyListener(new DownloadDialogKeyListener(this))
				.setAdapter(progressAdapter, new SkipClickListener(this))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new CancelDownloadsClickListener(this));

		progressDialog = builder.create();

		progressDialog.show();
	}

	/**
	 * Start downloads.
	 */
	final void startDownloads() {
		// Starts one DownloadFileTask per selected file, passing its URL and name, and only then
		// shows the progress dialog that follows them.
		for (int i = 0; i < selectedFiles.size(); i++) {
			new DownloadFileTask(this)
					.execute(new String[] { selectedFiles.get(i).getUrl(),
							selectedFiles.get(i).getName() });
		}
		showDownloadDialog();
	}

	/**
	 * @return the localPath
	 * @category Getter
	 */
	final String getLocalPath() {
		return localPath;
	}

	/**
	 * Show create dialog.
	 */
	final void showCreateLocalFolderDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View createFolderView = factory.inflate(R.layout.createfolder,
				null);
		// Cancel here is handled by RefreshDirectoryClickListener rather than a plain dismiss, and
		// the dialog cannot be cancelled by touching outside.
		new AlertDialog.Builder(this)
				.setMessage(
						getResources().getText(R.string.str_create_folder)
								.toString())
				.setView(createFolderView)
				.setPositiveButton(
						getResources().getText(R.string.str_ok).toString(),
						new CreateFolderInCurrentDirListener(this,
								createFolderView))
				.setNegativeButton(
						getResources().getText(R.string.str_cancel).toString(),
						new RefreshDirectoryClickListener(this))
				.setCancelable(false).show();
	}

	/**
	 * Init Sdcard folders.
	 */
	final void initSdCardFolders() {
		// Removing listUrl from the storage URL leaves the remote path, so sdcardPath is
		// "/tmp/www/ftp/sda1/".
		String sdcardPath = storageListUrl.replace(listUrl, "") + "/sda1/";
		if (ftpHelper.connectDefault()) {
			// The results of these calls are not checked, so an existing folder or a failed create
			// does not stop the case fix below.
			ftpHelper.makeDirectory(sdcardPath + "Photo");
			ftpHelper.makeDirectory(sdcardPath + "Music");
			ftpHelper.makeDirectory(sdcardPath + "Video");
			ftpHelper.changeWorkingDirectory(sdcardPath);

			FTPFile[] ftpFiles;
			try {
				// Lists the working directory, which the previous call set to sdcardPath.
				ftpFiles = ftpHelper.ftpClient.listFiles();
				for (int i = 0; i < ftpFiles.length; i++) {
					FTPFile file = ftpFiles[i];
					if (file.isDirectory()) {
						Log.d("MySdCardActivity", "ftpFile.getName() = "
								+ file.getName());
						String folderName = file.getName();
						// Rename through a temporary name to fix the folder's letter case
						if ("photo".equals(folderName.toLowerCase()
								.toString())) {
							// Any case variant, for example "PHOTO", goes to "photopqi" and then
							// to "Photo". A folder already named "Photo" also makes the same round
							// trip and ends unchanged.
							ftpHelper.renameFile(sdcardPath + folderName,
									sdcardPath + "photopqi");
							ftpHelper.renameFile(sdcardPath
									+ "photopqi", sdcardPath + "Photo");
						} else if ("music".equals(folderName.toLowerCase()
								.toString())) {
							ftpHelper.renameFile(sdcardPath + folderName,
									sdcardPath + "Musicpqi");
							ftpHelper.renameFile(sdcardPath
									+ "Musicpqi", sdcardPath + "Music");
						} else if ("video".equals(folderName.toLowerCase()
								.toString())) {
							ftpHelper.renameFile(sdcardPath + folderName,
									sdcardPath + "Videopqi");
							ftpHelper.renameFile(sdcardPath
									+ "Videopqi", sdcardPath + "Video");
						}
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressbar);
		this.getSupportActionBar().setTitle("");
		statusText = (TextView) this.findViewById(R.id.text);
		statusText.setText(R.string.str_connecting_pls_wait);

		LayoutInflater factory = LayoutInflater.from(this);
		final View msgView = factory.inflate(R.layout.notification, null);
		CheckBox cbShowMsg = (CheckBox) msgView.findViewById(R.id.checkBox1);
		
		// Until the "check" flag is stored, the notice dialog is shown and no handlers are created
		// here. Later code that posts to workerHandler is guarded for that case.
		SharedPreferences prefs = getSharedPreferences("pqi_notfication.xml",
				Context.MODE_PRIVATE);
		noticeConfirmed = prefs.getBoolean("check", false);
		if (!noticeConfirmed) {
			cbShowMsg.setChecked(noticeConfirmed);
			new AlertDialog.Builder(this)
					.setView(msgView)
					.setMessage(
							getResources().getText(
									R.string.str_performance_notiforcation)
									.toString())
					.setPositiveButton(
							getResources().getText(R.string.str_ok).toString(),
							new ConfirmPreferenceClickListener(this, msgView))
					.show();

		} else {
			// mainHandler is bound to the UI looper for posting results, while workerHandler runs on its
			// own thread so network loads stay off the UI thread.
			Looper looper = Looper.myLooper();
			mainHandler = new MySdCardHandler(this, looper);
			workerThread = new HandlerThread("MySdCardThread");
			// The thread must be started before getLooper is called, since a HandlerThread's
			// looper exists only once it runs.
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 1 to 4 are the ones onOptionsItemSelected switches on, and onPrepareOptionsMenu
		// rebuilds this menu before each showing.
		menu.add(0, 1, 0, R.string.str_download);
		menu.add(0, 2, 0, R.string.str_delete);
		menu.add(0, 3, 0, R.string.str_create_folder);
		menu.add(0, 4, 0, R.string.str_refresh);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover the case where the notice was never confirmed and no handlers were
		// created.
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
		if (workerHandler != null) {
			workerHandler.removeCallbacksAndMessages(null);
		}
		if (workerThread != null) {
			// Quitting stops the background looper; anything still queued on workerHandler is dropped.
			workerThread.quit();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Leaving a selection mode redraws the same fileList with the plain adapter and does
			// not reload it.
			if (mode != 0) {
				mode = 0;
				showFileList(fileList);
				return true;
			} else {
				// A leave prompt appears while the status shows no Wi-Fi, the wrong device or
				// connecting, or when the first row is not "back", which means the root is shown.
				if (statusText.getText().equals(
						getResources().getText(R.string.str_no_wifi)
								.toString())
						|| statusText
								.getText()
								.equals(getResources().getText(
										R.string.str_not_air).toString())
						|| statusText
								.getText()
								.equals(getResources().getText(
										R.string.str_connecting_pls_wait)
										.toString())
						|| !(fileList.size() > 0 && fileList
								.get(0).getName().equals("back"))) {
					new AlertDialog.Builder(this)
							.setMessage(
									getResources().getText(R.string.str_leave)
											.toString())
							.setPositiveButton(
									getResources().getText(R.string.str_ok)
											.toString(), new LeaveSdCardClickListener(this))
							.setNegativeButton(
									getResources()
											.getText(R.string.str_cancel)
											.toString(),
									new CancelClickListener(this)).show();

				} else {
					// Moves up one level. If parentUrl is ".../ftp/sda1", that becomes currentUrl
					// and parentUrl becomes ".../ftp", the text before the last slash.
					setCurrentUrl(getParentUrl());
					setParentUrl(getCurrentUrl().substring(0,
							getCurrentUrl().lastIndexOf("/")));
					// This reload is posted to mainHandler, which runs on the main looper, not to
					// the background workerHandler.
					mainHandler.post(refreshRunnable);
					return true;
				}
			}
			// The leave dialog decides; Back goes no further.
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getGroupId()) {
		case 0:
			switch (item.getItemId()) {
			case 1:
				// The first tap on Download enters download mode, but only when connected and
				// something is listed. A second tap collects the checked rows.
				if (mode == item.getItemId()) {
					selectedFiles = new ArrayList();
					progressList = new ArrayList();
					for (int i = 0; i < fileList.size(); i++) {
						// The adapter's selection is indexed by fileList position; a non-null
						// entry means that row is checked.
						if ((FTPFileListDownloadAdapter.getSelectedItems()
								.get(i)) != null) {
							selectedFiles.add(new FileProperties(
									fileList.get(i).getName(),
									fileList.get(i).path,
									fileList.get(i).getSize(),
									fileList.get(i).getModifyTime(),
									fileList.get(i).isFolder()));
							// progressList stays parallel to selectedFiles, one progress value per
							// file, starting at 0.
							progressList.add(Integer.valueOf(0));
						}
					}

					// The folder chooser opens only when at least one row is checked; it lists
					// local folders starting from localPath.
					if (selectedFiles.size() > 0) {
						setLocalPath(localPath);
						folderList = fileBrowser
								.listFiles(localPath, localRootPath);
						showFolderSelectDialog();
					}
				} else {
					if (connectionState == ConnectionState.WIFI_CONNECTE_SUCCESSED
							&& fileList.size() > 0) {
						mode = item.getItemId();
						showFileList(fileList);
					}
				}
				break;
			case 2:
				// The first tap enters delete mode; a second tap shows the confirmation only if
				// some row is checked.
				if (mode == item.getItemId()) {
					for (int i = 0; i < fileList.size(); i++) {
						if (FTPFileListDeleteAdapter.getCheckedItems().get(i) != null) {
							// Setting i to the size ends the loop, so one dialog is shown however
							// many rows are checked.
							i = fileList.size();
							showDeleteDialog();
						}
					}
				} else {
					if (connectionState == ConnectionState.WIFI_CONNECTE_SUCCESSED
							&& fileList.size() > 0) {
						mode = item.getItemId();
						showFileList(fileList);
					}
				}
				break;
			case 3:
				// Folder creation is refused while the storage root listing is shown.
				if (connectionState == ConnectionState.WIFI_CONNECTE_SUCCESSED
						&& (!storageListUrl.equals(getCurrentUrl()))) {
					showCreateFolderDialog();
				}
				break;
			case 4:
				// Refresh is skipped while a connection or a delete is in progress, so loads do
				// not overlap.
				if (connectionState != ConnectionState.WIFI_CONNECTING
						&& connectionState != ConnectionState.SERVER_FILE_DELETING) {
					workerHandler.post(refreshRunnable);
				}
				break;
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// After a successful load, create or delete, the menu shows only the action of the current
		// mode, or all four in browse mode. In any other state only Refresh remains.
		if (connectionState == ConnectionState.WIFI_CONNECTE_SUCCESSED
				|| connectionState == ConnectionState.SERVER_FILE_CREATE_SUCCESSED
				|| connectionState == ConnectionState.SERVER_FILE_DELETE_SUCCESSED) {
			menu.clear();
			if (mode == 1) {
				menu.add(0, 1, 0, R.string.str_download);
			} else if (mode == 2) {
				menu.add(0, 2, 0, R.string.str_delete);
			} else {
				menu.add(0, 1, 0, R.string.str_download);
				menu.add(0, 2, 0, R.string.str_delete);
				menu.add(0, 3, 0, R.string.str_create_folder);
				menu.add(0, 4, 0, R.string.str_refresh);
			}
		} else {
			menu.clear();
			menu.add(0, 4, 0, R.string.str_refresh);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A reload is posted on every resume unless a load or delete is in progress or a listing
		// is already loaded.
		if (connectionState != ConnectionState.WIFI_CONNECTING
				&& connectionState != ConnectionState.SERVER_FILE_DELETING
				&& connectionState != ConnectionState.WIFI_CONNECTE_SUCCESSED) {
			// The handlers exist only once the notice has been confirmed, so workerHandler must not be
			// used before then.
			if (noticeConfirmed) {
				workerHandler.post(refreshRunnable);
			}
		}

	}

}
