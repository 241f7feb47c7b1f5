/*
 * Holds one progress-list row's title text, icon and progress bar, together with the adapter
 * passed in.
 */
package com.sylerel.android.air.pen;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FileListProgressBarViewHolder {
	
	final FileListProgressBarAdapter adapter;
	
	FileListProgressBarViewHolder(FileListProgressBarAdapter theAdapter){
		
		adapter=theAdapter;
	}
    TextView title;
    ImageView icon;
    ProgressBar progressBar;
}
