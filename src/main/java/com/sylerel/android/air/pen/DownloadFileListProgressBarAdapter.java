/*
 * Shows a list of download rows, each with the file name, an icon chosen from its extension and a
 * progress bar. The files and progresses lists run in parallel: the progresses entry at a position
 * is the percent for the file at the same position, so the caller must keep both lists the same
 * length. Callers push new values through updateProgress, which writes into progresses and asks
 * the list to redraw. getView then reads the value back into each row's bar.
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

import java.util.HashMap;
import java.util.List;

//Customize Download File Listview

public class DownloadFileListProgressBarAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List files; //Store file information
    /**
     * Holds Integer percents from 0 to 100, one per file. A null entry would fail when getView or
     * updateProgress unboxes it.
     */
    private List progresses;
    /**
     * This map is static, so every instance shares it. Each new adapter replaces it with an empty
     * map.
     */
    static HashMap checkedItems;
    private Bitmap folderIcon, fileIcon, musicIcon, videoIcon, imageIcon, pdfIcon; 

    public DownloadFileListProgressBarAdapter(Context context, List files, List progresses) {
        inflater = LayoutInflater.from(context);
        this.files = files;
        this.progresses = progresses;
        checkedItems = new HashMap();
        //initialize all icons
        folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
        fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
        musicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
        videoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
        imageIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
        pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
    }
    
    /**
     * Once a row reaches 100 its value is frozen, so a late or repeated callback cannot move a
     * finished bar back. For example, with 100 stored, updateProgress(2, 40) leaves it at 100. The
     * redraw request is made even when nothing changed.
     */
    public void updateProgress(int position, int progress){
        if((Integer) progresses.get(position) != 100) {
            progresses.set(position, progress);//Set progresses value for corresponding item
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        
        //file row with a progress bar 
        convertView = inflater.inflate(R.layout.file_row_progressbar, null);
        
        // The row above is inflated anew on every call and any recycled convertView is ignored. So
        // this holder is built each time and the tag is never read back here.
        DownloadFileHolder holder = new DownloadFileHolder(this);
        holder.titleView = (TextView) convertView.findViewById(R.id.text);
        holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        
        convertView.setTag(holder);
    

        String filename = ((FileProperties) files.get(position)).getName();
        // Names may carry URL-encoded spaces, so "My%20Song.mp3" is shown as "My Song.mp3". Only
        // %20 is decoded.
        filename = filename.replaceAll("%20", " ");
        holder.titleView.setText(filename);
        
        //Display different icons by different file type
        String fileType = filename.substring(filename.lastIndexOf(".") + 1, filename.length());
        fileType = fileType.toLowerCase();//file type can be both lower case and upper case
        // The extension is the text after the last dot, so "Clip.Final.MP4" gives "mp4" and the
        // video icon. A name with no dot yields the whole name, which normally falls through to
        // the generic file icon.
        if (fileType.equals("mp3") || fileType.equals("aac") || fileType.equals("ogg") 
            || fileType.equals("mid") || fileType.equals("mxmf") || fileType.equals("wma") 
            || fileType.equals("rtttl") || fileType.equals("rtx") || fileType.equals("ota") 
            || fileType.equals("imy") || fileType.equals("wav") || fileType.equals("m4a") 
            || fileType.equals("aif") || fileType.equals("aifc") || fileType.equals("aiff") 
            || fileType.equals("xmf") || fileType.equals("ra")) {
            holder.iconView.setImageBitmap(musicIcon);
        }
        else if(fileType.equals("3gp") || fileType.equals("mp4") || fileType.equals("avi") 
                || fileType.equals("wmv") || fileType.equals("mpg") || fileType.equals("mpeg") 
                || fileType.equals("vob") || fileType.equals("divx") || fileType.equals("flv") 
                || fileType.equals("f4v") || fileType.equals("mkv") || fileType.equals("xvid") 
                || fileType.equals("avc") || fileType.equals("264") || fileType.equals("mov") 
                || fileType.equals("m4v") || fileType.equals("mts") || fileType.equals("m2ts") 
                || fileType.equals("rmvb") || fileType.equals("3gpp") || fileType.equals("3gpp2")) {
                holder.iconView.setImageBitmap(videoIcon);
        }
        else if(fileType.equals("jpg") || fileType.equals("gif") || fileType.equals("png") 
                || fileType.equals("jpeg")|| fileType.equals("bmp")) {
                holder.iconView.setImageBitmap(imageIcon);
        }
        else if(fileType.equals("pdf")){
                holder.iconView.setImageBitmap(pdfIcon);
        }
        else{
                holder.iconView.setImageBitmap(fileIcon);
        }
    
        // The max of 100 matches the cap checked in updateProgress.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setMax(100);
        // Unboxes the stored percent for this row, which is always at most 100.
        holder.progressBar.setProgress((Integer)progresses.get(position));

        return convertView;
    }
}
