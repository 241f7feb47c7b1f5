/*
 * Wraps one grid cell's view and finds its title, image, progress bar and checkbox children by id.
 * Each child is looked up on first request and the reference is reused afterwards.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ImageAndTextViewHolder {
	
  private TextView title;
  private ImageView icon;
  private ProgressBar progressBar;
  private CheckBox checkBox;
  private View view;
  final ImageAndTextListAdapter adapter;
  
  /**
   * The convertView must contain these ids. If findViewById returns null, the field stays null and
   * the lookup is retried on the next call.
   */
  public  ImageAndTextViewHolder(ImageAndTextListAdapter theAdapter,View convertView){
	  adapter=theAdapter;
	  view=convertView;
  }

  public TextView getTitle() {
    if (title == null) {
      title = (TextView) view.
          findViewById(R.id.text);
    }
    return title;
  }
  
  public ImageView getIcon() {
    if (icon == null) {
      icon = (ImageView) view.findViewById(R.id.image);
    }
    return icon;
  }
  public ProgressBar getProgressBar(){
	  if (progressBar == null) {
		  progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
	  }
	  return progressBar;
  }
  public CheckBox getCheckBox(){
	  if(checkBox==null)
	  {
		  checkBox=(CheckBox)view.findViewById(R.id.checkBox);
	  }
	  return checkBox;
  }
}
