/*
 * Applies UI changes on behalf of the background tasks. Each message carries a ConnectionState in
 * obj, and the switch uses it to swap layouts, update download progress, or finish a download or
 * share batch. SharedFileDownloadTask sends one message per shared file, and this handler counts
 * them in activity.downloadedCount until the batch is complete. At the end the handled state is
 * stored in activity.connectState.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;

import java.util.ArrayList;

class PhotosHandler extends Handler {

	final PhotosActivity activity;

	public PhotosHandler(PhotosActivity photosactivity, Looper looper) {
		super(looper);
		activity = photosactivity;
	}

	/**
	 * position is the row in the download list and progress is a percent from 0 to 100, as
	 * FileDownloadTask sends them in arg1 and arg2.
	 */
	private void updateProgress(int position, int progress) {
		activity.downloadAdapter.updateProgress(position, progress);
	}

	public void handleMessage(Message message) {
		// Every message sent here must carry a non-null ConnectionState in obj, since switching on
		// a null enum throws NullPointerException.
		ConnectionState connectionState = (ConnectionState) message.obj;
		switch (connectionState) {
		case WIFI_CONNECTING:
			activity.setContentView(R.layout.progressbar);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_connecting_pls_wait);
			break;
		case WIFI_CONNECTED_FAIL_1:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_no_wifi);
			break;
		case WIFI_CONNECTED_FAIL_2:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_not_air);
			break;
		case WIFI_CONNECTE_SUCCESSED:
			// The photo layout is inflated anew, so gridView must be looked up again before
			// showFileList fills it from fileList. thumbnailFiles starts empty.
			activity.setContentView(R.layout.photos);
			activity.gridView = (GridView) activity.findViewById(R.id.gridview);
			activity.thumbnailFiles = new ArrayList<>();
			activity.showFileList(activity.fileList);
			break;
		case UPDATE_PROGRESSBAR:
			updateProgress(message.arg1, message.arg2);
			break;
		case UPDATE_DIALOG_PROGRESS:
			// wait until every selected file has finished downloading
			for (int i = 0; i < activity.downloadProgress.size(); i++)
				if (((Integer) activity.downloadProgress.get(i)).intValue() != 100)
					return;

			// Reached only when every downloadProgress entry is 100. The early return above also
			// skips the connectState update at the end.
			activity.alertDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.str_the_download_is_completed).toString(), Toast.LENGTH_LONG).show();
			// Download and share modes both end here, and the grid leaves check mode, so the
			// selection boxes disappear on the refresh.
			activity.downloadModeFlag = false;
			activity.shareMode = false;
			Log.d("PhotosActivity", "UPDATE_DIALOG_PROGRESS shareModeFlag = " + String.valueOf(activity.shareMode));
			activity.downloadedCount = 0;
			activity.imageListAdapter.setCheckMode(false);
			activity.imageListAdapter.notifyDataSetChanged();
			break;
		case UPDATE_EMAIL_DOWNLOAD:
			// While sharing, each message counts one finished file. After sharing has stopped,
			// each message instead deletes the email copies of all shareFiles. The copy path is
			// emailPath plus the part after sda and one more character, so .../sda1/DCIM/a.jpg
			// maps to emailPath/DCIM/a.jpg.
			if (activity.shareMode) {
				activity.downloadedCount = 1 + activity.downloadedCount;
			} else {
				for (int k = 0; k < activity.shareFiles.size(); k++) {
					String remotePath = ((FileProperties) activity.shareFiles.get(k)).getPath();
					String copyPath = activity.emailPath + remotePath.substring(4 + remotePath.indexOf("sda"));
					activity.fileBrowser.deleteFile(copyPath);
				}

			}
			// The share intent starts only when every file has reported. shareMode is cleared
			// right after, so the batch launches once.
			if (activity.downloadedCount == activity.shareFiles.size() && activity.shareMode) {
				activity.progressDialog.dismiss();
				Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
				ArrayList<Uri> imageUris = new ArrayList<Uri>();
				for (int fileIndex = 0; fileIndex < activity.shareFiles.size(); fileIndex++) {
					// The device URL prefix is swapped for emailPath, then the last segment, which
					// may be URL-encoded, is replaced by the entry's plain name. For example,
					// .../sda1/DCIM/a%20b.jpg gives emailPath/DCIM/a b.jpg.
					String path = ((FileProperties) activity.shareFiles.get(fileIndex)).getPath().replace("http://" + AirPenConfig.ftpHost + "/cgi-bin/thumbNail_android?fn=/tmp/www/ftp/sda1", activity.emailPath);
					String copyFilePath = path.substring(0, 1 + path.lastIndexOf("/")) + ((FileProperties) activity.shareFiles.get(fileIndex)).getName();
					Log.d("PhotosActivity", "filepath = " + copyFilePath);
					// The copy's folder keeps the device path's %20, so the Uri's path is copyFilePath as it is.
					imageUris.add(new Uri.Builder().path(copyFilePath).build());
				}
				activity.shareMode = false;
				shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
				shareIntent.setType("text/plain");
				activity.startActivity(shareIntent);
			}
			break;
		case UPDATE_FACEBOOK_DOWNLOAD:
			// Mirrors the email case using facebookPath, but hands the copies to FacebookActivity
			// under FACEBOOKFILEPROPERTIES, built with Uri.parse instead of a Uri builder.
			if (activity.shareMode) {
				activity.downloadedCount = 1 + activity.downloadedCount;
			} else {
				for (int j = 0; j < activity.shareFiles.size(); j++) {
					String remotePath = ((FileProperties) activity.shareFiles.get(j)).getPath();
					String copyPath = activity.facebookPath + remotePath.substring(4 + remotePath.indexOf("sda"));
					activity.fileBrowser.deleteFile(copyPath);
				}

			}
			if (activity.downloadedCount == activity.shareFiles.size() && activity.shareMode) {
				activity.progressDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(activity, FacebookActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				ArrayList<Uri> imageUris = new ArrayList<Uri>();
				for (int fileIndex = 0; fileIndex < activity.shareFiles.size(); fileIndex++) {
					Log.d("PhotosActivity", "FilePAth = " + ((FileProperties) activity.shareFiles.get(fileIndex)).getPath());
					String path = ((FileProperties) activity.shareFiles.get(fileIndex)).getPath().replace("http://" + AirPenConfig.ftpHost + "/cgi-bin/thumbNail_android?fn=/tmp/www/ftp/sda1", activity.facebookPath);
					Log.d("PhotosActivity", "NewFilePAth = " + path);
					String copyFilePath = path.substring(0, 1 + path.lastIndexOf("/")) + ((FileProperties) activity.shareFiles.get(fileIndex)).getName();
					Log.d("PhotosActivity", "filepath = " + copyFilePath);
					imageUris.add(Uri.parse(copyFilePath));
				}
				activity.shareMode = false;
				intent.putParcelableArrayListExtra("FACEBOOKFILEPROPERTIES", imageUris);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
		activity.connectState = connectionState;
	}
}
