/*
 * Records one row's checkbox state in the adapter class's static checkedItems map, keyed by the
 * row's position. A check adds the position and an uncheck removes it, so only checked positions
 * are present.
 */
package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

class PositionCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final FTPFileListCheckBoxAdapter adapter;
	
	PositionCheckListener(FTPFileListCheckBoxAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private final int position;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			
            // The map is static, so it is shared by every adapter instance and outlives any one
            // list.
            FTPFileListCheckBoxAdapter.checkedItems.put(position, isChecked);
        } else {
        	
            FTPFileListCheckBoxAdapter.checkedItems.remove(Integer.valueOf(position));
        }
	}
}
