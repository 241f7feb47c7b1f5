/*
 * Supplies the gallery's pages, one per FileProperties path. Each path is rewritten by replacing a
 * cgi-bin fragment with port 8080. ThumbnailLoader then either returns a cached drawable, which is
 * shown at once with the spinner hidden, or starts a load and is handed an
 * InternetGalleryLoadCallback holding this cell's spinner.
 */
package com.sylerel.android.air.pen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.air.tools.DisplayHelper;
import com.sylerel.android.air.tools.MyGallery;
import com.sylerel.android.air.tools.ThumbnailLoader;

import java.util.List;

public class InternetGalleryAdapter extends BaseAdapter{
	private Context context;
	private List files;
	private ImageView currentImageView;
	private DisplayHelper imageHelper;
	private Display display;
	private ThumbnailLoader imageLoader;
	MyGallery gallery;
	public InternetGalleryAdapter(Context ctx, List files, Display display, MyGallery mygallery){
		this.files = files;
		this.context = ctx;
		this.display = display;
		this.gallery = mygallery;
		imageLoader = new ThumbnailLoader();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.d("InternetGalleryAdapter", "preimageUrl = "+((FileProperties)files.get(position)).getPath());
		String imageUrl = ((FileProperties)files.get(position)).getPath().replace("/cgi-bin/thumbNail_android?fn=/tmp/www/ftp/", ":8080/");
		
		imageHelper = new DisplayHelper(context, display.getWidth(), display.getHeight());
		
		ImageHolder holder;
		
		// A new page is inflated and stores its holder as the tag; a recycled page takes its
		// holder back from the tag.
		if (convertView == null) {
			Log.d("InternetGalleryAdapter","view == null");
			convertView = View.inflate(context, R.layout.galleryitem, null);
			// Each item fills the gallery in both directions.
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,Gallery.LayoutParams.MATCH_PARENT));
			holder = new ImageHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			Log.d("InternetGalleryAdapter","view != null");
			holder = (ImageHolder) convertView.getTag();
		}

		Log.d("InternetGalleryAdapter", "imageUrl = "+imageUrl);
		// currentImageView is overwritten on each call, so it refers to the page bound most
		// recently, not necessarily the one on screen.
		currentImageView = holder.getImageView();
		currentImageView.setTag(imageUrl + "ImageView");
		
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
		Drawable cachedImage = imageLoader.loadDrawable(imageUrl,1,display.getWidth(),display.getHeight(),new InternetGalleryLoadCallback(this, progressBar));
		
		if(cachedImage == null) {
			Log.d("InternetGalleryAdapter","cachedImage = null");
		} else {
			Log.d("InternetGalleryAdapter","cachedImage != null");
			currentImageView.setImageDrawable(cachedImage);
			progressBar.setVisibility(View.GONE);
		}
		return convertView;
	}
}
