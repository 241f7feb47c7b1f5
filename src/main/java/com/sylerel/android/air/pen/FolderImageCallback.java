/*
 * Receives finished image loads for the folder grid and puts each one into the cell that is still
 * showing that url.
 */
package com.sylerel.android.air.pen;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.air.tools.ImageLoadCallback;

class FolderImageCallback implements ImageLoadCallback
{
    final PhotoFoldersAdapter adapter;

    FolderImageCallback(PhotoFoldersAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url)
    {
        // Cells are found by tags built from the url, so a cell that was recycled for another url
        // is not found and is left unchanged.
        ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(url + "ImageView");
        ProgressBar progressBar = (ProgressBar) adapter.gridView.findViewWithTag(url + "ProgressBar");
        if (imageView != null)
        {
            // A failed load, which passes a null drawable, falls back to the icon_photo
            // placeholder.
            if (drawable != null)
            {
                imageView.setImageDrawable(drawable);
            }
            else
            {
                imageView.setImageResource(R.drawable.icon_photo);
            }
            // Assumes the progress bar tag was set together with the image view tag, since
            // progressBar is not null-checked.
            progressBar.setVisibility(View.GONE);
        }
    }

}
