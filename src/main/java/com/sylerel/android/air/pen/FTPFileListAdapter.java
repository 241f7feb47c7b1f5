/*
 * Renders a browsable remote file list in which each row shows a name and an icon. A row whose
 * name is "back" is drawn as a "Back to .." entry, folders get the folder icon, and other files
 * get an icon picked from their extension. Rows are recycled: a view is inflated once and its text
 * and image views are kept in a holder set as its tag. Later calls only refill them.
 */
package com.sylerel.android.air.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

//Customize File Listview for FTP

public class FTPFileListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private List files;
    private Bitmap backIcon, folderIcon, fileIcon, musicIcon, videoIcon, imageIcon, pdfIcon;
    
    public FTPFileListAdapter(Context context, List files) {
        // The built-in layout handed to ArrayAdapter is not used for drawing, because getView
        // inflates file_row itself. The same list is also kept here for getFile and getCount.
        super(context, android.R.layout.simple_list_item_1,  files);
        inflater = LayoutInflater.from(context);
        this.files = files; //Obtain file information from list
        //initialize all icons
        backIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_back);
        folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
        fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
        musicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
        videoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
        imageIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
        pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
    }
    
    //Get a file with a specific position
    public FileProperties getFile(int position){
        return (FileProperties) files.get(position); 
    }
    
    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder = null;

        // A null convertView means no row is available to recycle, so one is inflated and its
        // child views are looked up once. Otherwise the holder saved in the tag avoids repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_row, null);
            holder = new FileViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        }
        else {
            holder = (FileViewHolder) convertView.getTag();
        }
    
        //Back to ..
        if(((FileProperties) files.get(position)).name.equals("back")){
            holder.nameView.setText("Back to ..");
            holder.iconView.setImageBitmap(backIcon);
        }
        else {

         //Display file or folder name
        holder.nameView.setText(((FileProperties) files.get(position)).getName());

        //Folders get the folder icon
        if(((FileProperties) files.get(position)).isDirectory()){
            holder.iconView.setImageBitmap(folderIcon);
        }
        else{
                       
            String fileName = ((FileProperties) files.get(position)).getName();
            //Display different icons by different file type
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            fileType = fileType.toLowerCase();//file type can be both lower case and upper case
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
        }
        }//end else

        return convertView;
    }
}
