/*
 * Shows a remote file list where plain files can be ticked for selection. Folders and the "back"
 * row use the file_row layout, while files use file_row_checkbox. Ticks are recorded in a static
 * map from row position to true, so every adapter instance and any code reading the field see one
 * selection. The selection lasts across redraws because each getView restores the box from the
 * map.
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

//Customize a file listview with checkbox

public class FTPFileListCheckBoxAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List files;
    /**
     * Keys are list positions as Integer and values are always true; a position is selected
     * exactly when it is present. Because keys are indices, the selection only makes sense against
     * the current files list.
     */
    static HashMap checkedItems;
    private Bitmap backIcon, folderIcon, fileIcon, musicIcon, videoIcon, imageIcon, pdfIcon;

    public FTPFileListCheckBoxAdapter(Context context, List files) {
        inflater = LayoutInflater.from(context);
        this.files = files;
        // A new adapter replaces the static map, clearing the selections.
        checkedItems = new HashMap();

        backIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_back);
        folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
        fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
        musicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
        videoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
        imageIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
        pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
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
        
        // A fresh view is inflated on every call rather than reusing convertView. This also keeps
        // a listener registered for one position from firing for another row.
        if(((FileProperties) files.get(position)).getName().equals("back") || ((FileProperties) files.get(position)).isDirectory())
              convertView = inflater.inflate(R.layout.file_row, null);
        else
        convertView = inflater.inflate(R.layout.file_row_checkbox, null);

        FTPFileListCheckBoxViewHolder holder = new FTPFileListCheckBoxViewHolder(this);
        holder.title = (TextView) convertView.findViewById(R.id.text);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
        // findViewById returns null when the inflated layout has no view with this id. The code
        // below only touches checkBox on the plain-file branch.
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
      
            if(((FileProperties) files.get(position)).isDirectory()){
                  holder.icon.setImageBitmap(folderIcon);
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
                    holder.icon.setImageBitmap(pdfIcon);
                }
                else{
                    holder.icon.setImageBitmap(fileIcon);
                }  
                
                //internal class inside this class
                holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking adds the position and unticking removes it, so toggling a file
                        // several times still leaves at most one entry.
                        if(isChecked){
                            checkedItems.put((Integer) position, true);
                        }
                        else{
                            checkedItems.remove((Integer)position);
                        } 
                    }
                });
                // The listener is attached first, so this setChecked call fires it. It only writes
                // back what the map already says (put when present, remove when absent), leaving
                // the map unchanged.
                holder.checkBox.setChecked(checkedItems.get(position) != null);
            }//end of else      
        }//end of else
        return convertView;
    }
}
