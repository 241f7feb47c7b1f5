/*
 * Keeps the download adapter's shared static selectedItems map in step with one row's checkbox.
 * Checking stores the row's position with true and unchecking removes that position, so the map
 * holds only checked rows.
 */
package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

class FTPDownloadCheckListener implements CompoundButton.OnCheckedChangeListener{
	final FTPFileListDownloadAdapter adapter;
	/**
	 * Row index fixed at construction and used as the map key.
	 */
	private final int position;
	
	FTPDownloadCheckListener(FTPFileListDownloadAdapter theAdapter,int thePosition)
	{
		adapter=theAdapter;
		position=thePosition;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if( isChecked ){
        	FTPFileListDownloadAdapter.selectedItems.put( position, isChecked);
        }
        else
        	FTPFileListDownloadAdapter.selectedItems.remove( (Integer) position);

    }
}
