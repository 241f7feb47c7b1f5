/*
 * Keeps the checkbox adapter's shared static selectedItems map in step with one row's checkbox.
 * Checking stores the row's fixed position with true and unchecking removes it, so only checked
 * rows remain.
 */
package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

// check_box listener
class FileListCheckListener implements CompoundButton.OnCheckedChangeListener{
		
	final FileListCheckBoxAdapter adapter;
	private final int position;
	
	FileListCheckListener(FileListCheckBoxAdapter theAdapter,int thePosition)
	{
		adapter=theAdapter;
		position=thePosition;
	}
        
		@Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if( isChecked ){
            	FileListCheckBoxAdapter.selectedItems.put( position, isChecked);
            }
            else
            	FileListCheckBoxAdapter.selectedItems.remove( (Integer) position);
 
        }
}
