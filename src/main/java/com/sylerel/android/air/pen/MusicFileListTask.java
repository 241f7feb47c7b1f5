/*
 * Walks a remote folder listing recursively in the background, collecting audio files into the
 * activity's fileList and adding each to the list view as it is found. parseFileList fetches a
 * folder, cuts name, size, date and type out of each line, recurses into subfolders and rewrites
 * each audio file's URL into a stream URL. The activity's loading flag is checked per line, so
 * clearing it stops the walk. The raw AsyncTask callbacks only forward to typed helpers.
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

class MusicFileListTask extends AsyncTask {
	final MusicActivity activity;

	MusicFileListTask(MusicActivity activity) {
		this.activity = activity;
	}

	private void logWithThread(String label) {
		Log.d("MusicActivity", label + " : " + "Tread is "
				+ Thread.currentThread().getName());
	}

	// Load remote file list
	private Object parseFileList(String folderUrl) {
		// Returns WIFI_CONNECTE_SUCCESSED once this folder and its subfolders are parsed,
		// WIFI_CONNECTED_FAIL_2 on any exception, or null once loading is cleared.
		Message message = Message.obtain();
		try {
			String[] lines = activity.routerClient.fetchResponse(folderUrl).split("\n");

			for (int i = 0; i < lines.length; i++) {
				// A null result from a subfolder is not the success state, so it is handed back up
				// and ends the whole walk.
				if (activity.loading == false) {
					return null;
				}

				// The wrapper tag lines are skipped. Every other line must hold name, size, date
				// and type attributes in that order.
				if (lines[i].equals("<filelist>")
						|| lines[i].equals("</filelist>"))
					continue;

				// Each value is cut by keyword offsets: +6 skips the keyword plus =" and -2 drops
				// the closing quote and space. For example, name="a.mp3" size="10" yields "a.mp3"
				// and 10.
				String name = lines[i].substring(lines[i]
						.indexOf("name") + 6, lines[i].lastIndexOf("size") - 2);
				// The extension is the text after the last dot, in lowercase. A name without a dot
				// gives index -1 + 1 = 0, so the whole name becomes the extension.
				String extension = name.substring(name.lastIndexOf(".") + 1,
						name.length()).toLowerCase();
				Long size = Long.parseLong(lines[i].substring(
						lines[i].lastIndexOf("size") + 6,
						lines[i].lastIndexOf("date") - 2));
				String dateText = lines[i].substring(lines[i]
						.lastIndexOf("date") + 6, lines[i].lastIndexOf("type") - 2);
				String type = lines[i].substring(lines[i].lastIndexOf("type") + 6,
						lines[i].lastIndexOf("\""));
				// Any positive type marks a directory. A type that isn't numeric throws
				// NumberFormatException, which the outer catch turns into FAIL_2.
				Boolean isDirectory = Integer.valueOf(type) > 0;

				Date date = null;
				// A date that doesn't fit the US-locale pattern skips only that entry and doesn't
				// fail the folder.
				try {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"MMM dd HH:mm:ss yyyy", Locale.US);
					date = formatter.parse(dateText);
				} catch (ParseException e) {
					continue;
				}

				// Names starting with "." or "$" are skipped, and that includes folders, which are
				// then never walked.
				if (!name.startsWith(".", 0) && !name.startsWith("$", 0)) {
					// URLEncoder writes spaces as "+", so they become %20 for a URL path, e.g. "my
					// song.mp3" becomes "my%20song.mp3".
					String encodedName = URLEncoder.encode(name, "UTF-8");
					encodedName = encodedName.replaceAll("\\+", "%20");// "+" = %20
					String entryUrl = folderUrl + "/" + encodedName;

					if (isDirectory) {
						// The walk stops at the first subfolder that doesn't report success and
						// returns that state.
						message.obj = parseFileList(entryUrl);
						if (message.obj != ConnectionState.WIFI_CONNECTE_SUCCESSED) {
							return message.obj;
						}
					} else {
						if (extension.equals("mp3")
								|| extension.equals("aac")
								|| extension.equals("ogg")
								|| extension.equals("mid")
								|| extension.equals("mxmf")
								|| extension.equals("rtttl")
								|| extension.equals("rtx")
								|| extension.equals("ota")
								|| extension.equals("imy")
								|| extension.equals("wav")
								|| extension.equals("m4a")
								|| extension.equals("xmf")
								|| extension.equals("aif")
								|| extension.equals("aifc")
								|| extension.equals("aiff")) {
							// The listing URL prefix is replaced by the host's port-8080 address
							// plus musicDir, which turns a listing URL into a stream URL.
							String streamUrl = entryUrl.replace(
									activity.listUrl,
									"http://" + activity.host + ":8080"
											+ activity.musicDir);
							// The entry is stored in fileList, and a second object goes to
							// publishProgress so the UI thread adds it to the list view.
							activity.fileList.add(new FileProperties(
									name, streamUrl, size,
									date.getTime(), isDirectory));
							publishProgress(new FileProperties[] { new FileProperties(
									name, streamUrl, size,
									date.getTime(), isDirectory) });
						}
					}
				}
			}
			message.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
		} catch (Exception e) {
			e.printStackTrace();
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
		}
		return message.obj;
	}

	/**
	 * Only FAIL_2 is forwarded to mainHandler. Success and the null from a stopped walk send
	 * nothing.
	 */
	protected Void loadInBackground(String... params) {
		Message message = Message.obtain();
		message.obj = parseFileList(params[0].toString());
		if (message.obj == ConnectionState.WIFI_CONNECTED_FAIL_2)
			activity.mainHandler.sendMessage(message);
		return null;
	}

	protected void showDone(Void result) {
		logWithThread("onPostExecute");
		// The toast depends on the activity's connectState, not on this task's result.
		if (activity.connectState == ConnectionState.WIFI_CONNECTE_SUCCESSED)
			Toast.makeText(activity, "Done!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs on the UI thread through onProgressUpdate. It casts the list view's adapter to
	 * ArrayAdapter and adds the one published item.
	 */
	protected void addProgressItem(FileProperties... values) {
		((ArrayAdapter)activity.fileListView.getAdapter()).add(values[0]);
	}

	/**
	 * The raw AsyncTask overrides below only cast their arguments and forward them to the typed
	 * helpers above.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return loadInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showDone((Void)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		addProgressItem((FileProperties[])values);
	}
}
