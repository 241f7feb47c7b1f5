/*
 * Feeds a list view with one row per entry of fileList, each row showing a name, a type icon and,
 * for plain files, a progress bar. Each FileProperties path is turned into a File to read its name
 * and test for a directory. progressList runs parallel to fileList and holds an Integer percent
 * per position. Callers push updates through setProgress, which redraws the list, and getView
 * reads the stored percent back. The six icons are decoded once in the constructor and shared by
 * every row.
 */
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

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FileListProgressBarAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List fileList;
	private List progressList;
	
	/**
	 * Static, so every instance shares one map, and each new adapter replaces it with an empty
	 * one.
	 */
	static HashMap checkedItems;
	private Bitmap iconFolder;
	private Bitmap iconFile;
	private Bitmap iconMusic;
	private Bitmap iconVideo;
	private Bitmap iconImage;
	private Bitmap iconPdf;
	
	public FileListProgressBarAdapter(Context ctx, List fileList, List progressList){
		inflater = LayoutInflater.from(ctx);
		
		this.fileList = fileList;
		this.progressList = progressList;
		checkedItems = new HashMap();
		
		iconFolder = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.icon_folder);
		iconFile = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.icon_file);
		iconMusic = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.icon_music);
		iconVideo = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.icon_vedio);
		iconImage = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.icon_image);
		iconPdf = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.icon_pdf);
	}
	
	/**
	 * Once a position has reached 100 it is frozen: later values are dropped, so a finished item
	 * can't roll back. The list is redrawn either way. The stored element must be an Integer, and
	 * position must be within progressList.
	 */
	public void setProgress(int position, int progress){
		if((int)(Integer)progressList.get(position)!=100)
		progressList.set(position,progress);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		FileListProgressBarViewHolder viewHolder;
		
		File file = new File(((FileProperties)fileList.get(position)).getPath());
		
		// A new row is inflated on every call, with no passed-in view reused, so each row starts
		// from the layout's defaults.
		view = inflater.inflate(R.layout.file_row_progressbar, null);
		
		viewHolder = new FileListProgressBarViewHolder(this);
				
		viewHolder.title = (TextView)view.findViewById(R.id.text);
		viewHolder.icon = (ImageView)view.findViewById(R.id.icon);		
		viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		view.setTag(viewHolder);
				
		viewHolder.title.setText(file.getName());
		
		//set file icon
		if (file.isDirectory()) {
			viewHolder.icon.setImageBitmap(iconFolder);
		}else{
			String fileName = file.getName();
			// The extension is the text after the last dot, lowercased: "Song.MP3" gives "mp3" and
			// the music icon. With no dot, lastIndexOf returns -1 and the whole name is used, so
			// "README" becomes "readme" and falls through to the generic icon.
			String fileType = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length()).toLowerCase();
			
			//music type
			if (fileType.equals("mp3") || fileType.equals("aac")
					|| fileType.equals("ogg") || fileType.equals("mid")
					|| fileType.equals("mxmf") || fileType.equals("wma")
					|| fileType.equals("rtttl") || fileType.equals("rtx")
					|| fileType.equals("ota") || fileType.equals("imy")
					|| fileType.equals("wav") || fileType.equals("m4a")
					|| fileType.equals("aif") || fileType.equals("aifc")
					|| fileType.equals("aiff") || fileType.equals("xmf")
					|| fileType.equals("ra")) {
				viewHolder.icon.setImageBitmap(iconMusic);
			} // video type
			else if (fileType.equals("3gp") || fileType.equals("mp4")
					|| fileType.equals("avi") || fileType.equals("wmv")
					|| fileType.equals("mpg") || fileType.equals("mpeg")
					|| fileType.equals("vob") || fileType.equals("divx")
					|| fileType.equals("flv") || fileType.equals("f4v")
					|| fileType.equals("mkv") || fileType.equals("xvid")
					|| fileType.equals("avc") || fileType.equals("264")
					|| fileType.equals("mov") || fileType.equals("m4v")
					|| fileType.equals("mts") || fileType.equals("m2ts")
					|| fileType.equals("rmvb") || fileType.equals("3gpp")
					|| fileType.equals("3gpp2")) {
				viewHolder.icon.setImageBitmap(iconVideo);
			} // image type
			else if (fileType.equals("jpg") || fileType.equals("gif")
					|| fileType.equals("png") || fileType.equals("jpeg")
					|| fileType.equals("bmp")) {
				viewHolder.icon.setImageBitmap(iconImage);
			} // pdf type
			else if (fileType.equals("pdf")) {
				viewHolder.icon.setImageBitmap(iconPdf);
			}else{
				viewHolder.icon.setImageBitmap(iconFile);
			}
			// Only non-directory rows set the bar; a folder row keeps whatever the layout gives
			// it. The max of 100 means progressList values are read as percents.
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setMax(100);
			viewHolder.progressBar.setProgress((Integer)progressList.get(position));

		}
		
        return view;
	}
	
}
