package com.sylerel.android.air.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for transfer rows showing the name, a type icon and a 0 to 100 progress bar per file.
 */
public class FTPFileListProgressBarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List files;
	/**
	 * Holds one Integer per entry of files, in the same order and of the same size. Both
	 * setProgress and getView index it by position.
	 */
	private List progressValues;
	/**
	 * Static and replaced by each constructor, so all instances share one map.
	 */
	static HashMap selectedItems;
	
    private Bitmap folderBitmap, fileBitmap, musicBitmap, videoBitmap, imageBitmap, pdfBitmap;
		
	public FTPFileListProgressBarAdapter(Context context, List files, List progressValues) {
		inflater = LayoutInflater.from(context);
		this.files = files;
		this.progressValues = progressValues;
		selectedItems = new HashMap();
		
		folderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
		fileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
		musicBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
		videoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
		imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
		pdfBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
	}	
	
	/**
	 * Once an entry reads 100 it stays there, so a later value such as 80 is ignored. The list is
	 * redrawn on every call, whether or not a value changed. i must be a valid index into
	 * progressValues.
	 */
	public void setProgress(int i, int progress){
		if( ((Integer) progressValues.get(i)).intValue() != 100 )
			progressValues.set(i, progress);
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		FTPFileListProgressBarViewHolder viewHolder;
		View view = convertView;	
		
		try {
			// A new row is inflated on every call, and convertView is not reused.
			view = inflater.inflate(R.layout.file_row_progressbar, null);
			
			viewHolder = new FTPFileListProgressBarViewHolder(this);
			
			// Look up the TextView @+id/text in the file_row_progressbar.xml layout
			viewHolder.title = (TextView) view.findViewById(R.id.text); 
			// Look up the ImageView @+id/icon in the file_row_progressbar.xml layout
			viewHolder.icon = (ImageView) view.findViewById(R.id.icon); 
			// Look up the ProgressBar @+id/progressBar in the file_row_progressbar.xml layout
			viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			
			// Store the holder value to the tag in the view
			view.setTag(viewHolder); 
	
			// The extension is the text after the last dot, lowercased. A name without a dot is
			// used whole, so "README" gets the plain file icon.
			viewHolder.title.setText(((FileProperties) files.get(position)).getName());
			
			// First check whether it is a folder
			if( ((FileProperties) files.get(position)).isDirectory() ) {
				// Set the ImageView content with folder icon image
				viewHolder.icon.setImageBitmap(folderBitmap);	
				// Folder rows return here, so their progress bar keeps whatever state the layout
				// gives it.
				return view;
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
			}	
		
		    viewHolder.progressBar.setVisibility(View.VISIBLE);
		    // A maximum of 100 makes the stored values percentages, so 45 fills 45% of the bar.
		    viewHolder.progressBar.setMax(100);
		    viewHolder.progressBar.setProgress(((Integer) progressValues.get(position)).intValue());
		} catch (Exception e) {
			// A failure is only logged, and the partly bound row is still returned.
			e.printStackTrace();
		}	
		
		return view;		
	}	
	
}
