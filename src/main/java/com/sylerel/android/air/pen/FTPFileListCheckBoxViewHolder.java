/*
 * Row cache for FTPFileListCheckBoxAdapter, which can keep one per row view so the three child
 * views are looked up only once.
 */
package com.sylerel.android.air.pen;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon, title and checkbox views of one row.
 */
class FTPFileListCheckBoxViewHolder {
	
	ImageView	icon;
	TextView	title;
	CheckBox	checkBox;
	final FTPFileListCheckBoxAdapter adapter;

	FTPFileListCheckBoxViewHolder(FTPFileListCheckBoxAdapter theAdapter) {
		super();
		adapter = theAdapter;
	}
}
