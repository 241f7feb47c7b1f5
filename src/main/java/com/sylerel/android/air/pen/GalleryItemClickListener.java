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
		FileProperties fp = (FileProperties) (activity.fileList.get(position));
		String demo = fp.getPath();
		// The path must contain "/sda", e.g. "/mnt/sda1/a.jpg" becomes "/sda1/a.jpg"; otherwise
		// substring(-1) throws.
		demo=demo.substring(demo.indexOf("/sda"));
		// The preview is taken from a cached copy at tempDirectory plus that suffix plus ".tmp".
		File myTempFile=new File(AirPenConfig.tempDirectory+demo+".tmp");
		Log.d("GalleryActivity","myTempFile = "+myTempFile.getPath());
		
		//only if not empty then proceed
		if(myTempFile.exists() && myTempFile.length()!=0)
		{
			Intent intent=new Intent();
			intent.setClass(activity, ZoomActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.putExtra("IMAGEPATH", myTempFile.getPath());
			activity.startActivity(intent);
		}
	}

}
