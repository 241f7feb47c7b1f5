/*
 * Answers the Facebook dialog. Cancelling only closes the activity, and a dialog or Facebook error
 * shows a failed result first. On completion each photo URI is decoded through the activity's
 * bitmapDecoder with limits 2048 and 2048, compressed to JPEG and passed to uploadPhoto.
 */
package com.sylerel.android.air.pen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;

/**
 * dialog listener
 *
 */
class FacebookUploadCallback implements Facebook.DialogListener{
	final FacebookActivity activity;
	FacebookUploadCallback(FacebookActivity theActivity){
		activity = theActivity;
	}
	@Override
	public void onCancel() {
		activity.finish();
	}


	@Override
	public void onError(DialogError error) {
		activity.showUploadResult(false);
		activity.finish();
	}


	@Override
	public void onFacebookError(FacebookError error) {
		activity.showUploadResult(false);
		activity.finish();
	}


	@Override
	public void onComplete(Bundle values) {
		// The counter is set to the full photo count before the first upload is issued.
		activity.uploadsLeft = activity.photoUris.size();
		for(int i=0;i<activity.photoUris.size();i++){
			Log.d("FacebookActivity","fileList.get("+i+").toString()="+(activity.photoUris.get(i)).toString());
			Bitmap bitmap =activity.bitmapDecoder.decodeSampledBitmap(activity.photoUris.get(i).toString(),2048,2048);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 70 on the 0–100 scale. The resulting bytes go to uploadPhoto with an empty
			// first argument and the fixed text "Upload Photo".
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
			byte[] data = bos.toByteArray();
			activity.uploadPhoto("","Upload Photo",data);
		}
		
		// The result is shown once every upload has answered (FacebookActivity.uploadAnswered).
		activity.finish();
	}

	
	
}
