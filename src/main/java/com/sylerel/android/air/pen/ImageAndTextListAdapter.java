/*
 * Fills a grid of FileProperties, giving each cell a thumbnail, a title and, in check mode, a
 * checkbox. Thumbnails come from ThumbnailLoader. A cached drawable is shown at once; otherwise a
 * placeholder and spinner are shown and an ImageAndTextLoadCallback is handed to the load. Checked
 * positions live in the static checkedItems map, which all instances share and which is emptied
 * whenever an adapter is built or check mode changes.
 */
package com.sylerel.android.air.pen;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.air.tools.ThumbnailLoader;

import java.util.HashMap;
import java.util.List;

public class ImageAndTextListAdapter extends ArrayAdapter {
	
	GridView gridView;
	private Boolean checkMode;
	
	static HashMap checkedItems ;
	private ThumbnailLoader imageLoader;
	
	public ImageAndTextListAdapter(Activity ctx, List fileList, GridView gridView, Boolean checkMode){
		
		super(ctx, 0, fileList);
		this.gridView = gridView;
		checkedItems = new HashMap();
		imageLoader = new ThumbnailLoader();
		this.checkMode = checkMode;
		
	}

	public static HashMap getCheckedItems(){
		return checkedItems;
	}
	
	public FileProperties getFileProperties(int position){
		return (FileProperties)super.getItem(position);
	}
	
	/**
	 * Turning check mode on or off always drops any existing selection.
	 */
	public Boolean setCheckMode(Boolean mode){
		
		checkMode = mode;
		checkedItems = new HashMap();
		
		return checkMode;
	}
	
	@Override
	public Object getItem(int position){
		return getFileProperties(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		 Activity activity = (Activity)getContext();
		 CheckBox checkbox;
		 ImageAndTextViewHolder viewHolder;
		 
         // A recycled cell reuses the holder stored in its tag, so every view below is reset for
         // the new position.
         if (convertView == null) {
        	 convertView = activity.getLayoutInflater().inflate(R.layout.griditem_checkbox, null );
        	 viewHolder = new ImageAndTextViewHolder(this, convertView);
        	 convertView.setTag(viewHolder);
         }else{       	 
        	 viewHolder = (ImageAndTextViewHolder)convertView.getTag();
         }

         FileProperties file = getFileProperties(position);
         
         checkbox = viewHolder.getCheckBox();
         
         if(checkMode){
        	 checkbox.setVisibility(View.VISIBLE);   
		     checkbox.setOnCheckedChangeListener(new ImageAndTextCheckListener(this, position));
		     
		     // A position counts as checked when it has any non-null entry in checkedItems; keys
		     // are boxed positions.
		     if(checkedItems.get(position) != null){
		    	 checkbox.setChecked(true);
		     }else{
		    	checkbox.setChecked(false);
		     }
         }else{
        	 checkbox.setVisibility(View.GONE);
         }
         
         String url = file.getPath();
         ImageView iconView = viewHolder.getIcon();
         // Tags built from the path tie these views to this item's file; a recycled cell is
         // retagged with the new file's path.
         iconView.setTag(url + "ImageView");
         
         ProgressBar progressBar = viewHolder.getProgressBar();
         progressBar.setTag(url + "ProgressBar");
         
         Drawable cachedImage = imageLoader.loadDrawable(url,0,0,0,new ImageAndTextLoadCallback(this));
 		
         if (cachedImage == null) {
         	iconView.setImageResource(R.drawable.icon_photo);
         	 progressBar.setVisibility(View.VISIBLE);
 		} else {
 			iconView.setImageDrawable(cachedImage);
 			 progressBar.setVisibility(View.GONE);
 		}
        
         viewHolder.getTitle().setText(file.getName());
		
         return convertView;
	}
	
}
