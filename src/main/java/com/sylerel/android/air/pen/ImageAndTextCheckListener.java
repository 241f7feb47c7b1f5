/*
 * Keeps the image adapter's shared static checkedItems map in step with one cell's checkbox.
 * Checking stores the cell's fixed position with true and unchecking removes it, so only checked
 * cells remain.
 */
package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

class ImageAndTextCheckListener implements CompoundButton.OnCheckedChangeListener{
    	
		final ImageAndTextListAdapter adapter;
	    private final int position;
	    
	    ImageAndTextCheckListener(ImageAndTextListAdapter theAdapter,int thePosition){
	    	adapter=theAdapter;
	        position=thePosition;
	    }
	    
	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        if( isChecked ){
	        	ImageAndTextListAdapter.checkedItems.put( position, isChecked);
	        }
	        else
	        	ImageAndTextListAdapter.checkedItems.remove( (Integer) position);
	 
	    }

}
