/*
 * Puts a loaded image into the grid cell tagged for its url. The image view is found by the tag
 * url+"ImageView" and the progress bar by url+"ProgressBar". The drawable is set and the bar is
 * hidden only when the image view is found.
 */
package com.sylerel.android.air.pen;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.air.tools.ImageLoadCallback;

class ImageAndTextLoadCallback implements ImageLoadCallback{
		final ImageAndTextListAdapter adapter;
		ImageAndTextLoadCallback(ImageAndTextListAdapter theAdapter){
			adapter=theAdapter;
		}
		@Override
		public void onImageLoaded(Drawable drawable, String url) {
			                        
				ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(url+"ImageView");
				ProgressBar progressBar = (ProgressBar) adapter.gridView.findViewWithTag(url+"ProgressBar");
	            
	            // Null means no view in the grid carries this tag now, so the image is dropped.
	            if( imageView !=null){
	            	imageView.setImageDrawable(drawable);
	            	progressBar.setVisibility(View.GONE);
	            	 
	            }
	           
		                       
		}

}
