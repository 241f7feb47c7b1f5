/*
 * Walks a folder listing fetched through routerClient on a background thread and collects video
 * files, descending into subfolders by recursion. Each matching file is added to activity.files
 * and also published, so onProgressUpdate appends it to the list adapter on the UI thread. The
 * walk returns a ConnectionState, and only a WIFI_CONNECTED_FAIL_2 result is passed to uiHandler.
 * Clearing activity.loading stops the walk at the next line. onPostExecute shows a toast only when
 * the activity's wifiState is already WIFI_CONNECTE_SUCCESSED.
 */
package com.sylerel.android.air.pen;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MovieListTask extends AsyncTask<String, FileProperties, Void> {

	private final MoviesActivity activity;

	MovieListTask(MoviesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Requests the file list at folderUrl and collects the movie files,
	 * descending into folders (Recursive)
	 * 
	 * @param folderUrl
	 *            the movies folder url
	 */
	private Object fetchList(String folderUrl) {
		// The Message is only a holder for the result value and is never sent from here.
		Message msg = Message.obtain();
		String text;
		try {

			text = activity.routerClient.fetchResponse(folderUrl);

			String[] lines = text.split("\n");
			SimpleDateFormat formatter;

			for (int i = 0; i < lines.length; i++) {

				// Checked on every line, so clearing loading ends this level and every enclosing
				// level; the null result is not FAIL_2, so nothing is sent to the UI.
				if (!activity.loading) {
					return null;
				}

				if (lines[i].equals("<filelist>")
						|| lines[i].equals("</filelist>"))
					continue;

				// Each value is read as key="value": the +2 skips the equals sign and opening
				// quote, and the -2 drops the closing quote and the separator before the next key.
				String fileName = lines[i].substring(lines[i].indexOf("name")
						+ "name".length() + 2,
						lines[i].lastIndexOf("size") - 2);
				Log.d("MoviesActivity", "filename =" + fileName);
				// A name without a dot gives lastIndexOf -1, so fileExtension becomes the whole
				// lowercased name.
				String fileExtension = fileName
						.substring(fileName.lastIndexOf(".") + 1,
								fileName.length()).toLowerCase();
				Long size = Long.parseLong(lines[i].substring(lines[i]
						.lastIndexOf("size") + "size".length() + 2, lines[i]
						.lastIndexOf("date") - 2));
				String dateText = lines[i].substring(
						lines[i].lastIndexOf("date") + "date".length() + 2,
						lines[i].lastIndexOf("type") - 2);
				Boolean isFolder = false;
				Date date = null;

				// The type value ends at the line's last quote; any value above 0 marks a folder.
				if (Integer.valueOf(lines[i].substring(
						lines[i].lastIndexOf("type") + "type".length() + 2,
						lines[i].lastIndexOf("\""))) > 0) {
					isFolder = true;
				}

				try {
					formatter = new SimpleDateFormat("MMM dd HH:mm:ss yyyy",
							Locale.US);
					date = formatter.parse(dateText);
				} catch (ParseException e) {
					// An entry whose date does not parse in this US-locale pattern is skipped
					// rather than failing the whole walk.
					continue;
				}

				// Names starting with "." or "$" are skipped, for files and folders alike.
				if (fileName.startsWith(".", 0) || fileName.startsWith("$", 0))
					continue;

				// URLEncoder writes spaces as "+", so they are turned into "%20" for a URL path;
				// "my clip.mp4" becomes "my%20clip.mp4".
				text = URLEncoder.encode(fileName, "UTF-8");
				text = text.replaceAll("\\+", "%20");
				text = folderUrl + "/" + text;

				if (isFolder) {
					// A subfolder's result is returned as soon as it is anything but success,
					// which ends the whole walk.
					msg.obj = fetchList(text);
					if (msg.obj != ConnectionState.WIFI_CONNECTE_SUCCESSED)
						return msg.obj;
				} else {
					if (fileExtension.equals("3gp") || fileExtension.equals("mp4")
							|| fileExtension.equals("avi") || fileExtension.equals("wmv")
							|| fileExtension.equals("mpg") || fileExtension.equals("mpeg")
							|| fileExtension.equals("vob") || fileExtension.equals("divx")
							|| fileExtension.equals("flv") || fileExtension.equals("f4v")
							|| fileExtension.equals("mkv") || fileExtension.equals("xvid")
							|| fileExtension.equals("avc") || fileExtension.equals("264")
							|| fileExtension.equals("mov") || fileExtension.equals("m4v")
							|| fileExtension.equals("mts") || fileExtension.equals("m2ts")
							|| fileExtension.equals("rmvb") || fileExtension.equals("3gpp")
							|| fileExtension.equals("3gpp2")) {
						// The listing URL prefix is swapped for the server address on port 8080
						// plus videoDirectory, so the stored URL differs from the one used for
						// listing.
						text = text.replace(activity.listUrl, "http://"
								+ activity.serverAddress + ":8080"
								+ activity.videoDirectory);
						// activity.files is filled here on the worker thread, while the adapter
						// gets its copy through publishProgress on the UI thread.
						activity.files.add(new FileProperties(fileName, text,
								size, date.getTime(), isFolder));
						publishProgress(new FileProperties(fileName, text,
								size, date.getTime(), isFolder));
					}
				}
			}
			msg.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a bad line that breaks substring, parseLong or
			// Integer.valueOf, turns the whole walk into WIFI_CONNECTED_FAIL_2.
			msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
		}

		return msg.obj;

	}

	/**
	 * logs the current thread name
	 * 
	 * @param msg
	 */
	private void logThread(String msg) {
		Log.d("MoviesActivity", msg + " : Tread is "
				+ Thread.currentThread().getName());
	}

	/**
	 * Shows a toast
	 * 
	 * @param result
	 */
	protected void showDone(Void result) {
		logThread("onPostExecute");
		if (activity.wifiState == ConnectionState.WIFI_CONNECTE_SUCCESSED)
			Toast.makeText(activity, "Done!", Toast.LENGTH_SHORT).show();
	}

	protected Void fetchInBackground(String... params) {
		Message msg = Message.obtain();
		// Success and a null result from a stopped walk are not sent from here; only FAIL_2
		// switches the screen.
		msg.obj = fetchList(params[0].toString());
		if (msg.obj == ConnectionState.WIFI_CONNECTED_FAIL_2)
			activity.uiHandler.sendMessage(msg);
		return null;

	}

	/**
	 * Only the first published item is added; the adapter is assumed to be an ArrayAdapter of
	 * FileProperties.
	 */
	protected void addItem(FileProperties... fileProperties) {
		((ArrayAdapter<FileProperties>) (activity.fileListView.getAdapter()))
				.add(fileProperties[0]);
	}

	@Override
	protected Void doInBackground(String... params) {
		return fetchInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showDone(result);

	}

	@Override
	protected void onProgressUpdate(FileProperties... fileProperties) {
		addItem(fileProperties);
	}
}
