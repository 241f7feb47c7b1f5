/*
 * Opens a tapped gallery item in ZoomActivity from its cached local copy. The copy's path is the
 * item path starting at "/sda", under the temp directory with ".tmp" appended. The zoom screen
 * starts only if that file exists and is non-empty.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import com.sylerel.android.air.tools.AirPenConfig;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
	final GalleryActivity activity;
	GalleryItemClickListener(GalleryActivity theActivity)
	{
		activity=theActivity;
		
	}


	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		Log.d("GalleryActivity", "onItemClick = " + position);
		FileProperties file = (FileProperties) (activity.fileList.get(position));
		String imagePath = file.getPath();
		// Keeps everything from the first "/sda" on. For example, "/data/sda1/p.jpg" becomes
		// "/sda1/p.jpg", which gives the cache file tempDirectory + "/sda1/p.jpg.tmp".
		imagePath=imagePath.substring(imagePath.indexOf("/sda"));
		File cachedCopy=new File(AirPenConfig.tempDirectory+imagePath+".tmp");
		Log.d("GalleryActivity","myTempFile = "+cachedCopy.getPath());
		
		//only if not empty then proceed
		if(cachedCopy.exists() && cachedCopy.length()!=0)
		{
			Intent intent=new Intent();
			intent.setClass(activity, ZoomActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.putExtra("IMAGEPATH", cachedCopy.getPath());
			activity.startActivity(intent);
		}
	}

}
