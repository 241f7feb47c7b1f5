/*
 * Binds a list of FolderProperties to grid cells, each showing a thumbnail, a progress spinner,
 * the folder name and, when selectable, a checkbox. Cells are recycled through a FolderViewHolder
 * stored as the cell's tag. Thumbnails are requested from a ThumbnailLoader, which is given a
 * FolderImageCallback for this adapter.
 */
package com.sylerel.android.air.pen;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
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

public class PhotoFoldersAdapter extends ArrayAdapter {

	private ThumbnailLoader imageLoader;
	/**
	 * Static, so every adapter instance shares one map of checked positions. Each constructor
	 * replaces the map, which clears earlier checks. A position counts as checked when its value
	 * is not null.
	 */
	static HashMap checkedItems;
	GridView gridView;
	private Boolean selectable;

	public PhotoFoldersAdapter(Activity context, List data, GridView gridView,
			Boolean selectable) {

		super(context, 0, data);

		this.gridView = gridView;
		checkedItems = new HashMap();
		imageLoader = new ThumbnailLoader();
		this.selectable = selectable;

	}

	public FolderProperties getFolder(int position) {

		// The cast is unchecked, so the list must hold only FolderProperties, or a
		// ClassCastException follows.
		return (FolderProperties) super.getItem(position);
	}

	@Override
	public Object getItem(int position) {

		return getFolder(position);
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		final Activity context = (Activity) getContext();
		FolderViewHolder holder;

		if (itemView == null) {

			LayoutInflater inflater = context.getLayoutInflater();
			itemView = inflater.inflate(R.layout.photo_folder_griditem, null);

			holder = new FolderViewHolder(this, itemView);
			itemView.setTag(holder);
		}

		else {

			holder = (FolderViewHolder) itemView.getTag();
		}

		final FolderProperties folder = getFolder(position);

		// The listener for this position is attached before setChecked. When a recycled box
		// changes state to match the map, the new listener is the one notified.
		if (selectable) {
			CheckBox itemCheckBox = holder.getCheckBox();
			itemCheckBox
					.setOnCheckedChangeListener(new PhotoFolderCheckListener(this,
							position));

			itemCheckBox.setChecked(checkedItems.get(position) != null);
		}

		String thumbPath = folder.getThumbnailPath();

		ImageView imageView = holder.getImageView();
		// Each tag is the thumbnail path plus a suffix for the view kind, so the image and the
		// spinner of one path carry different tags.
		imageView.setTag(thumbPath + "ImageView");

		ProgressBar progressBar = holder.getProgressBar();
		progressBar.setTag(thumbPath + "ProgressBar");

		// The loader is asked every time the cell binds. A null result keeps the placeholder icon
		// with a visible spinner.
		Drawable thumbnail = imageLoader.loadDrawable(thumbPath, 0, 0, 0,
				new FolderImageCallback(this));

		if (thumbnail == null) { // thumbnail not loaded

			imageView.setImageResource(R.drawable.icon_photo);
			progressBar.setVisibility(View.VISIBLE);

		}

		else {
			imageView.setImageDrawable(thumbnail);
			progressBar.setVisibility(View.GONE);
		}

		holder.getTextView().setText(folder.getName());

		return itemView;
	}

}
