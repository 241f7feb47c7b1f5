/*
 * Holds one download-list row's title text, icon and checkbox, together with the adapter passed
 * in.
 */
package com.sylerel.android.air.pen;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FTPFileListDownloadViewHolder {
	
	final FTPFileListDownloadAdapter adapter;
	
	FTPFileListDownloadViewHolder(FTPFileListDownloadAdapter theAdapter)
	{
		adapter=theAdapter;
	}
    TextView title;
    ImageView icon;
    CheckBox checkBox;
}
