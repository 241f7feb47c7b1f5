package com.sylerel.android.air.pen;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FileListLoadTask extends AsyncTask {

	final PhotosActivity	activity;

	FileListLoadTask(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	private void logStatus(String s) {
	}

	/**
	 * Reads one entry per line. Each value sits between its keyword and the next one: +6 skips
	 * `name="` and -2 drops the closing quote and space, so `name="a.jpg" size=...` gives "a.jpg".
	 */
	private Object parseFileList(String s) {
		Message message = Message.obtain();
		try {
			int i;
			String as[] = activity.routerClient.fetchResponse(s).split("\n");
			i = 0;
			while (i < as.length) {
				// Stops as soon as loading is cleared and returns null instead of a state.
				if (!activity.isLoading)
					return null;
				if (!as[i].equals("<filelist>") && !as[i].equals("</filelist>")) {
					String s2 = as[i].substring(6 + as[i].indexOf("name"), -2 + as[i].lastIndexOf("size"));
					// The extension is lowercased, so "A.JPG" matches "jpg".
					String s3 = s2.substring(1 + s2.lastIndexOf("."), s2.length()).toLowerCase();
					Long long1 = Long.parseLong(as[i]
							.substring(6 + as[i].lastIndexOf("size"), -2 + as[i].lastIndexOf("date")));
					String s4 = as[i].substring(6 + as[i].lastIndexOf("date"), -2 + as[i].lastIndexOf("type"));
					boolean flag;
					Date date;
					if (Integer.valueOf(as[i].substring(6 + as[i].lastIndexOf("type"), as[i].lastIndexOf("\"")))
							.intValue() > 0) {
						flag = true;
					} else {
						flag = false;
					}
					// Entries whose date does not parse in this US-locale format are skipped.
					try {
						date = (new SimpleDateFormat("MMM dd HH:mm:ss yyyy",
								Locale.US)).parse(s4);
					} catch (ParseException ex) {
						++i;
						continue;
					}
					// skip hidden entries, directories and non-image files
					if (!s2.startsWith(".", 0) && !s2.startsWith("$", 0)) {
						// Spaces become %20 rather than "+", so the path works in a URL.
						String s5 = URLEncoder.encode(s2, "UTF-8").replaceAll(
								"\\+", "%20");
						String s6 = (new StringBuilder(String.valueOf(s))).append(
								"/").append(s5).toString();
						// Only entries whose type is 0 or less and whose extension is listed are
						// added.
						if (!flag && (s3.equals("jpg") || s3.equals("jpeg")
								|| s3.equals("bmp") || s3.equals("png")
								|| s3.equals("gif"))) {
							String s7 = s6.replace("wifi_filelist", "thumbNail_android");
							activity.fileList.add(new FileProperties(s2, s7, long1, Long
									.valueOf(date.getTime()), flag));
							// Each accepted entry is published at once so the grid refreshes as
							// files arrive.
							FileProperties afileproperties[] = new FileProperties[1];
							afileproperties[0] = new FileProperties(s2, s7, long1,Long
									.valueOf(date.getTime()), flag);
							publishProgress(afileproperties);
						}
					}
				}
				++i;
			}
			message.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any parse or server failure yields WIFI_CONNECTED_FAIL_2.
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
		}
		return message.obj;
	}

	protected Void runListing(String as[]) {
		Message message = Message.obtain();
		message.obj = parseFileList(as[0].toString());
		// A failure of a listing still wanted goes to the activity's handler for the failure
		// screen; cancelling the task leaves out the "Done!" toast.
		if (message.obj == ConnectionState.WIFI_CONNECTED_FAIL_2 && !isCancelled()) {
			activity.uiHandler.sendMessage(message);
			cancel(false);
		}
		return null;
	}

	protected void onListingDone(Void void1) {
		logStatus("onPostExecute");
		Toast.makeText(activity, "Done!", 0).show();
	}

	protected void refreshAdapter(FileProperties afileproperties[]) {
		((BaseAdapter) activity.gridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return runListing((String[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		onListingDone((Void) obj);
	}

	@Override
	protected void onProgressUpdate(Object aobj[]) {
		refreshAdapter((FileProperties[]) aobj);
	}
}
