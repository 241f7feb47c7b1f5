/*
 * Puts a loaded image into the gallery view tagged url+"ImageView" and hides the progress bar
 * given at construction.
 */
package com.sylerel.android.air.pen;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.air.tools.ImageLoadCallback;

class InternetGalleryLoadCallback implements ImageLoadCallback {

	final InternetGalleryAdapter adapter;
	
	private final ProgressBar progressBar;
	InternetGalleryLoadCallback(InternetGalleryAdapter theAdapter,ProgressBar theProgressBar){
		adapter = theAdapter;
		progressBar = theProgressBar;
	}

	
	@Override
	public void onImageLoaded(Drawable drawable, String url) {
     
		ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(url+"ImageView");
        if( imageView !=null){
        	imageView.setImageDrawable(drawable);
        }
        // Hidden even when no tagged view is found, so the spinner stops whether or not the image
        // could be shown.
        progressBar.setVisibility(View.GONE);
        

	}
}
