/*
 * Opens GalleryActivity for a tapped grid cell when Wi-Fi is connected, passing the tapped
 * position and the whole activity.fileList so the gallery can page through every listed photo.
 * Without Wi-Fi it shows the no-Wi-Fi layout instead, as PhotosHandler does for
 * WIFI_CONNECTED_FAIL_1.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final PhotosActivity activity;

	PhotoItemClickListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (NetworkChecker.isWifiConnected(activity.getApplicationContext())) {
			Intent intent = new Intent();
			intent.setClass(activity, GalleryActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.putExtra("POSITION", i);
			// The cast requires fileList to be an ArrayList at run time.
			intent.putParcelableArrayListExtra("FILEPROPERTIES", (ArrayList) activity.fileList);
			activity.startActivity(intent);
		} else {
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_no_wifi);
			return;
		}
	}
}
