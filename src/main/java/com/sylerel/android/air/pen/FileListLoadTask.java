/*
 * Fetches a folder listing from the router on a background thread and turns each entry line into a
 * FileProperties for the photo grid. Each kept image entry is appended to activity.fileList and
 * also published as progress, so onProgressUpdate refreshes the grid's adapter on the UI thread
 * while parsing continues. The loop polls activity.isLoading between lines and stops early once it
 * is false. Only a failed listing is posted to activity.uiHandler; otherwise, unless the task was
 * cancelled, it ends with a "Done!" toast.
 */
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

	private void logStatus(String message) {
	}

	private Object parseFileList(String listUrl) {
		Message message = Message.obtain();
		try {
			int i;
			// The whole response is read before parsing. Every line other than the two filelist
			// tag lines must carry name, size, date and type markers in that order, or a substring
			// or number parse throws. That fails the whole listing, and any entries already added
			// stay in fileList.
			String lines[] = activity.routerClient.fetchResponse(listUrl).split("\n");
			i = 0;
			while (i < lines.length) {
				// Once activity.isLoading is cleared, parsing stops between lines and null is
				// returned. runListing then posts no message, and onPostExecute still shows the
				// toast.
				if (!activity.isLoading)
					return null;
				if (!lines[i].equals("<filelist>") && !lines[i].equals("</filelist>")) {
					// Each field starts 6 characters after its marker and ends 2 characters before
					// the next marker, so a line with name="a b.jpg" size="10" yields the name a
					// b.jpg. The type field is read up to the line's last quote.
					String name = lines[i].substring(6 + lines[i].indexOf("name"), -2 + lines[i].lastIndexOf("size"));
					// The extension is the lower-cased text after the last dot, so IMG.JPG gives
					// jpg. A name with no dot gives the whole name lower-cased.
					String extension = name.substring(1 + name.lastIndexOf("."), name.length()).toLowerCase();
					Long size = Long.parseLong(lines[i]
							.substring(6 + lines[i].lastIndexOf("size"), -2 + lines[i].lastIndexOf("date")));
					String dateString = lines[i].substring(6 + lines[i].lastIndexOf("date"), -2 + lines[i].lastIndexOf("type"));
					boolean isDirectory;
					Date date;
					// A type value above 0 marks a directory; 0 or below marks a file.
					if (Integer.valueOf(lines[i].substring(6 + lines[i].lastIndexOf("type"), lines[i].lastIndexOf("\"")))
							.intValue() > 0) {
						isDirectory = true;
					} else {
						isDirectory = false;
					}
					try {
						date = (new SimpleDateFormat("MMM dd HH:mm:ss yyyy",
								Locale.US)).parse(dateString);
					} catch (ParseException ex) {
						// An entry whose date does not match the US-locale pattern is skipped. i
						// is advanced here because continue bypasses the increment at the end of
						// the loop.
						++i;
						continue;
					}
					// skip hidden entries, directories and non-image files
					if (!name.startsWith(".", 0) && !name.startsWith("$", 0)) {
						// URLEncoder writes spaces as +, which are turned into %20 for the path,
						// so a b.jpg becomes a%20b.jpg.
						String encodedName = URLEncoder.encode(name, "UTF-8").replaceAll(
								"\\+", "%20");
						String fileUrl = listUrl + "/" + encodedName;
						if (!isDirectory && (extension.equals("jpg") || extension.equals("jpeg")
								|| extension.equals("bmp") || extension.equals("png")
								|| extension.equals("gif"))) {
							// The stored path is the thumbnail URL, which is the listing URL with
							// wifi_filelist replaced by thumbNail_android.
							String thumbnailUrl = fileUrl.replace("wifi_filelist", "thumbNail_android");
							activity.fileList.add(new FileProperties(name, thumbnailUrl, size, Long
									.valueOf(date.getTime()), isDirectory));
							// A separate object with the same values is published. refreshAdapter
							// ignores it and only tells the adapter that fileList has changed.
							FileProperties entries[] = new FileProperties[1];
							entries[0] = new FileProperties(name, thumbnailUrl, size,Long
									.valueOf(date.getTime()), isDirectory);
							publishProgress(entries);
						}
					}
				}
				++i;
			}
			message.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception exception) {
			exception.printStackTrace();
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
		}
		return message.obj;
	}

	protected Void runListing(String urls[]) {
		Message message = Message.obtain();
		message.obj = parseFileList(urls[0].toString());
		// A failure of a listing still wanted goes to the activity's handler for the failure
		// screen; cancelling the task leaves out the "Done!" toast.
		if (message.obj == ConnectionState.WIFI_CONNECTED_FAIL_2 && !isCancelled()) {
			activity.uiHandler.sendMessage(message);
			cancel(false);
		}
		return null;
	}

	protected void onListingDone(Void result) {
		logStatus("onPostExecute");
		Toast.makeText(activity, "Done!", Toast.LENGTH_SHORT).show();
	}

	protected void refreshAdapter(FileProperties entries[]) {
		((BaseAdapter) activity.gridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return runListing((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		onListingDone((Void) obj);
	}

	@Override
	protected void onProgressUpdate(Object values[]) {
		refreshAdapter((FileProperties[]) values);
	}
}
