/*
 * Signs in to Facebook when the activity is created and takes the photo URIs from the intent that
 * started it. Each photo is sent with uploadPhoto as a background POST request. Each answer goes
 * through uploadAnswered, which counts it down in uploadsLeft and, after the last one, shows one
 * toast on the UI thread. The temporary cache folder is deleted when the activity is destroyed.
 */
package com.sylerel.android.air.pen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ThumbnailDecoder;

import java.util.ArrayList;

public class FacebookActivity extends Activity {

	private Facebook facebook = new Facebook(AirPenConfig.facebookAppId);
	ArrayList photoUris = null;
	ThumbnailDecoder bitmapDecoder = new ThumbnailDecoder();
	private String tempPath = Environment.getExternalStorageDirectory().getPath()+"/appcache/temp/Facebook";
	private FileBrowser tempFileCleaner = new FileBrowser();
	/**
	 * Uploads whose answer has not come yet, and whether any answer was a failure.
	 */
	int uploadsLeft;
	private boolean uploadFailed = false;
	
	/**
	 * Counts one upload's answer, on the request's thread; after the last one the UI thread
	 * shows whether every upload went through.
	 */
	final synchronized void uploadAnswered(boolean uploaded) {
		// The |= makes a failure stick, so a later success cannot clear it.
		uploadFailed |= !uploaded;
		// uploadsLeft must be set to the upload count before the first request. For example,
		// starting at 3, the third answer brings it to 0 and the result shows once. Being
		// synchronized keeps answers that arrive together from losing a decrement.
		if (--uploadsLeft == 0)
			runOnUiThread(() -> showUploadResult(!uploadFailed));
	}
	
	
	
	final void showUploadResult(boolean uploaded) {
		if (uploaded){
			Toast.makeText(getApplicationContext(), 
					getResources().getText(R.string.str_the_upload_is_completed).toString(), 
					Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(getApplicationContext(), 
					getResources().getText(R.string.str_fail).toString(),
					Toast.LENGTH_LONG).show();
		}
	}
	
	public void uploadPhoto(String fileName, String caption, byte[] imgBuffer){
		
		Bundle params = new Bundle();	
		
		try{
			params.putString("method", "photos.upload");
			
			params.putByteArray("picture", imgBuffer);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
		// The request runs on another thread and the listener is given this activity; uploadPhoto
		// returns before any answer comes.
		asyncRunner.request(null, params, "POST", new FacebookSrcRequestListener(this), null);
	}
	
	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the login result back to the Facebook object that began authorizing in onCreate.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook);
		
		photoUris = new ArrayList();
		// This replaces the empty list made on the line above.
		photoUris = this.getIntent().getExtras().getParcelableArrayList("FACEBOOKFILEPROPERTIES");
		facebook.authorize(this, 
				new String[]{"email", "publish_stream", "read_stream", 
				"user_photos"}, new FacebookUploadCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		tempFileCleaner.deleteFileOrDirectory(tempPath);
	}

	
}
