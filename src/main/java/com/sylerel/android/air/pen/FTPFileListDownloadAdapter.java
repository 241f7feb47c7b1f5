package com.sylerel.android.air.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter for FTP entries chosen for download. The "back" entry and folders get a plain row;
 * every other file gets a row with a checkbox. files must hold FileProperties objects.
 */
public class FTPFileListDownloadAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List files;
	/**
	 * Static, so all instances share one map, and each new adapter replaces it, which drops
	 * earlier selections. Keys are Integer row positions.
	 */
	static HashMap selectedItems;

	private Bitmap backBitmap, folderBitmap, fileBitmap, musicBitmap, videoBitmap, imageBitmap, pdfBitmap;
		
	/**
	 * Icons are decoded once per adapter so that getView only assigns bitmaps.
	 */
	public FTPFileListDownloadAdapter(Context context, List files) {
		inflater = LayoutInflater.from(context);
		this.files = files;
		selectedItems = new HashMap();
		
		backBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_back);
		folderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
		fileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
		musicBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
		videoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
		imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
		pdfBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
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
		// Ids are positions, so they change whenever the list is reordered or filtered.
		return position;
	}

	// Returns the map of selected item positions
	public static HashMap getSelectedItems() {
        // Returns the live map of the most recently built adapter, not a copy.
        return selectedItems;
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FTPFileListDownloadViewHolder viewHolder;
		View view = convertView;	
		
		// convertView is never reused. A fresh row is inflated on every call, so the holder stored
		// in the tag is never read back here.
		try {
			// Check whether the item is the back item or a folder
			if( ((FileProperties) files.get(position)).getName().equals("back") || ((FileProperties) files.get(position)).isDirectory() ) {
				// If it contains a back item or it is a folder then inflate the view with the file_row.xml layout
				view = inflater.inflate(R.layout.file_row, null);
			} else {
				// If it is not a back item neither a folder then inflate the view with the file_row_checkbox xml layout
				view = inflater.inflate(R.layout.file_row_checkbox, null);
			}	
			
			viewHolder = new FTPFileListDownloadViewHolder(this);
			
			// Look up the TextView @+id/text in the inflated layout
			viewHolder.title = (TextView) view.findViewById(R.id.text); 
			// Look up the ImageView @+id/icon in the inflated layout
			viewHolder.icon = (ImageView) view.findViewById(R.id.icon); 
			// Look up the CheckBox @+id/checkBox in the inflated layout
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			
			// Store the holder value to the tag in the view
			view.setTag(viewHolder); 
				
			if( ((FileProperties) files.get(position)).getName().equals("back") ) {
				// Set the TextView content with "Back to .." if it has a back item
				viewHolder.title.setText("Back to ..");
				// Set the ImageView content with back icon
				viewHolder.icon.setImageBitmap(backBitmap);
			} else {
				// The extension below is the text after the last dot, lowercased. With no dot,
				// lastIndexOf gives -1 and the whole name is used: "Song.MP3" gives "mp3", while
				// "README" gives "readme" and falls to the plain file icon.
				viewHolder.title.setText(((FileProperties) files.get(position)).getName());
				
				// First check whether it is a folder
				if( ((FileProperties) files.get(position)).isDirectory() ) {
					// Set the ImageView content with folder icon image
					viewHolder.icon.setImageBitmap(folderBitmap);
				} else {
					// Store the file name
					String name = ((FileProperties) files.get(position)).getName(); 
					// Get the ext type
					String ext = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
					
					// Definitions of the music file types
					if((ext.equals("mp3")) || (ext.equals("aac")) || (ext.equals("ogg")) || (ext.equals("mid")) || 
						       (ext.equals("mxmf")) || (ext.equals("wma")) || (ext.equals("rtttl")) || (ext.equals("rtx")) || 
						       (ext.equals("ota")) || (ext.equals("imy")) || (ext.equals("wav")) || (ext.equals("m4a")) ||
						       (ext.equals("aif")) ||(ext.equals("aifc")) ||(ext.equals("aiff")) ||(ext.equals("xmf")) ||
						       (ext.equals("ra"))){
							// Set the ImageView content with music icon
							viewHolder.icon.setImageBitmap(musicBitmap); 				
					}
					// Definitions of the video file types
					else if((ext.equals("3gp")) || (ext.equals("mp4")) || (ext.equals("avi")) || (ext.equals("wmv")) || 
			       			(ext.equals("mpg")) || (ext.equals("mpeg")) || (ext.equals("vob")) || (ext.equals("divx")) || 
			       			(ext.equals("flv")) || (ext.equals("f4v")) || (ext.equals("mkv")) || (ext.equals("xvid")) || 
			       			(ext.equals("avc")) || (ext.equals("264")) || (ext.equals("mov")) || (ext.equals("m4v")) || 
			       			(ext.equals("mts")) || (ext.equals("m2ts")) || (ext.equals("rmvb")) || (ext.equals("3gpp")) || 
			       			(ext.equals("3gpp2"))){
							// Set the ImageView content with video icon
							viewHolder.icon.setImageBitmap(videoBitmap); 		
					}
					// Definitions of the image file types
					else if((ext.equals("jpg")) || (ext.equals("gif")) || (ext.equals("png")) || (ext.equals("jpeg")) || 
							(ext.equals("bmp"))){
							// Set the ImageView content with image icon
							viewHolder.icon.setImageBitmap(imageBitmap); 				
					}
					// Definition of the pdf file type
					else if(ext.equals("pdf")) {
							// Set the ImageView content with pdf icon
							viewHolder.icon.setImageBitmap(pdfBitmap); 				
					}
					else {
						// Set the ImageView content with file icon
						viewHolder.icon.setImageBitmap(fileBitmap);
					}
					
					// Only file rows have a check box.
					// The listener is attached before setChecked, so restoring a checked row calls it
					// with true. The fresh box starts unchecked, so setChecked(false) fires nothing.
					viewHolder.checkBox.setOnCheckedChangeListener( new FTPDownloadCheckListener(FTPFileListDownloadAdapter.this, position) );
					// A row counts as selected when the map holds any non-null value under its
					// position.
					viewHolder.checkBox.setChecked(selectedItems.get(position) != null); 
				}
			}				
		} catch (Exception e) {
			// A failure while binding is only logged, and the row as filled so far is still
			// returned.
			e.printStackTrace();
		}	
		
		return view;		
	}	
	
}
