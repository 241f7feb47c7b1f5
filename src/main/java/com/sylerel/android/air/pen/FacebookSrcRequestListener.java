package com.sylerel.android.air.pen;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request listener
 *
 */
public class FacebookSrcRequestListener  extends FacebookRequestErrorListener{
	final FacebookActivity activity;
	public FacebookSrcRequestListener(FacebookActivity theActivity){
		super(theActivity);
		activity=theActivity;
	}
	
	/**
	 * Parses the response and reads its src field; an upload counts as done only with one.
	 */
	@Override
	public void onComplete(String response, Object state) {
		try {
			JSONObject json = Util.parseJson(response);
			// JSON errors, including a missing src field, count as a failed upload.
			json.getString("src");
			activity.uploadAnswered(true);
		} catch (JSONException e) {
			activity.uploadAnswered(false);
		} catch (FacebookError e) {
			activity.uploadAnswered(false);
		}

	}

}
