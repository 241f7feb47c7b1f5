/*
 * Holds a list row's name text and icon views together with the adapter that created them.
 */
package com.sylerel.android.air.pen;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
    FileViewHolder(FTPFileListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
    ImageView iconView;
    
    final FTPFileListAdapter adapter;
}
