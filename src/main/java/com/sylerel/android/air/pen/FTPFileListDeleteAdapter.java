/*
 * Shows a remote file list for picking entries to delete. Every row except the "back" row has a
 * checkbox, so both folders and files can be ticked. Ticks go into a static map from row position
 * to true, which getCheckedItems hands to callers, and constructing a new adapter starts an empty
 * map. Each getView rebuilds the row and restores its box from the map, and any exception while
 * drawing is caught so the list keeps rendering.
 */
package com.sylerel.android.air.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

//Customize File Delete Listview

public class FTPFileListDeleteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List files;
    /**
     * Maps Integer positions to true, and presence means the row is ticked. It is shared by all
     * instances because it is static.
     */
    static HashMap checkedItems;
    private Bitmap backIcon, folderIcon, fileIcon, musicIcon, videoIcon, imageIcon, pdfIcon;

    public FTPFileListDeleteAdapter(Context context, List files) {
          inflater = LayoutInflater.from(context);
          this.files = files; //Obtain file information from list
          checkedItems = new HashMap();

        //initialize all icons
        backIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_back);
        folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
        fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
        musicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
        videoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
        imageIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
        pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
    }
    
    //Get all checked items for deleting files
    public static HashMap getCheckedItems() {
        return checkedItems;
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
        
        // All of getView sits in this try, so a bad element, such as one that is not a
        // FileProperties or has a null name, only prints a stack trace.
        try {
        if(((FileProperties) files.get(position)).getName().equals("back")){
            // Only the back row is drawn without a checkbox. Folders get file_row_checkbox here,
            // so they can be marked for deletion as well as files.
            convertView = inflater.inflate(R.layout.file_row, null);
        }
        else{
            convertView = inflater.inflate(R.layout.file_row_checkbox, null);
        }
    
        // A new view and holder are built on each call, and the tag is set but not read back
        // within this adapter.
        FTPFileListDeleteViewHolder holder = new FTPFileListDeleteViewHolder(this);
        holder.title = (TextView) convertView.findViewById(R.id.text);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

        convertView.setTag(holder);
        
        //Back to ..
        if(((FileProperties) files.get(position)).getName().equals("back")){
            holder.title.setText("Back to ..");
            holder.icon.setImageBitmap(backIcon);
        }
        else{

            //Display file or folder name
            holder.title.setText(((FileProperties) files.get(position)).getName());
      
            // The folder test comes first, then the extension, so "movie.MKV" gives "mkv" and the
            // video icon, while a folder with a dotted name keeps the folder icon.
            if(((FileProperties) files.get(position)).isDirectory()){
                  holder.icon.setImageBitmap(folderIcon);
            }
            else{   //Display file names and icons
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
                    holder.icon.setImageBitmap(musicIcon);
                }
                else if(fileType.equals("3gp") || fileType.equals("mp4") || fileType.equals("avi") 
                    || fileType.equals("wmv") || fileType.equals("mpg") || fileType.equals("mpeg") 
                    || fileType.equals("vob") || fileType.equals("divx") || fileType.equals("flv") 
                    || fileType.equals("f4v") || fileType.equals("mkv") || fileType.equals("xvid") 
                    || fileType.equals("avc") || fileType.equals("264") || fileType.equals("mov") 
                    || fileType.equals("m4v") || fileType.equals("mts") || fileType.equals("m2ts") 
                    || fileType.equals("rmvb") || fileType.equals("3gpp") || fileType.equals("3gpp2")) {
                    holder.icon.setImageBitmap(videoIcon);
                }
                else if(fileType.equals("jpg") || fileType.equals("gif") || fileType.equals("png") 
                    || fileType.equals("jpeg")|| fileType.equals("bmp")) {
                    holder.icon.setImageBitmap(imageIcon);
                }
                else if(fileType.equals("pdf")){
                    holder.icon.setImageBitmap(this.pdfIcon);
                }
                else{
                    holder.icon.setImageBitmap(fileIcon);
                }
            }//end of the inner else

            //internal class inside this class
            holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                 
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Adds or removes this row's position. Because the listener sits outside the
                    // folder/file branch, folders are recorded too.
                    if(isChecked){
                        checkedItems.put((Integer) position, true);
                    }
                    else{
                        checkedItems.remove((Integer)position);
                    } 
                }
            });
            // setChecked runs after the listener is attached, so it fires the listener with the
            // state already in the map, which leaves the map as it was.
            holder.checkBox.setChecked(checkedItems.get(position) != null);
        }
        } catch (Exception e) {
            // On failure the trace is printed and the method still returns convertView. At this
            // point that may be an inflated but partly filled row, or the view that was passed in.
            e.printStackTrace();
        }
        return convertView;
    }//getView
    
}
