/*
 * Row cache for FileListAdapter; title and icon start null and are set after construction, since
 * the constructor fills only the adapter link.
 */
package com.sylerel.android.air.pen;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title and icon views of one row in the plain file list.
 */
class LocalFileViewHolder {
	
	final FileListAdapter adapter;
	
	LocalFileViewHolder(FileListAdapter theAdapter)
	{
		adapter=theAdapter;
	}

    TextView title;
    ImageView icon;
}
